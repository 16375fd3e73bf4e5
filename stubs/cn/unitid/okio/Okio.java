// Stand-in for cn.unitid.okio.Okio, the vendor's repackaged okio: buffering is the real okio's.
package cn.unitid.okio;

import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

public final class Okio {
    private Okio() {
    }

    /**
     * Unlike the repackaged okio, which buffers itself, this stub delegates to Square's okio.
     */
    public static BufferedSource buffer(okio.Source source) {
        okio.BufferedSource buffered = okio.Okio.buffer(source);
        return new BufferedSource() {
            @Override
            public String readUtf8() throws IOException {
                return buffered.readUtf8();
            }

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                return buffered.read(sink, byteCount);
            }

            @Override
            public Timeout timeout() {
                return buffered.timeout();
            }

            @Override
            public void close() throws IOException {
                buffered.close();
            }
        };
    }
}
