// Stand-in for cn.unitid.okhttp3.ResponseBody, the vendor's repackaged OkHttp response body.
package cn.unitid.okhttp3;

import java.io.Closeable;
import java.io.IOException;

import cn.unitid.okio.BufferedSource;
import cn.unitid.okio.Okio;

public abstract class ResponseBody implements Closeable {
    public abstract MediaType contentType();

    public abstract long contentLength();

    public abstract BufferedSource source();

    /** The whole body as UTF-8; the body is closed afterwards. */
    public final String string() throws IOException {
        try {
            // Unlike the library, which honours a charset in the content type, this stub always
            // decodes UTF-8.
            return source().readUtf8();
        } finally {
            close();
        }
    }

    @Override
    public void close() {
        try {
            source().close();
        } catch (IOException ignored) {
        }
    }

    /** The body of a response the real OkHttp received. */
    static ResponseBody of(okhttp3.ResponseBody real) {
        return new ResponseBody() {
            private BufferedSource source;

            @Override
            public MediaType contentType() {
                okhttp3.MediaType type = real.contentType();
                return type == null ? null : new MediaType(type);
            }

            @Override
            public long contentLength() {
                return real.contentLength();
            }

            @Override
            public BufferedSource source() {
                if (source == null) {
                    source = Okio.buffer(real.source());
                }
                return source;
            }

            @Override
            public void close() {
                real.close();
            }
        };
    }
}
