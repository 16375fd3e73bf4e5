// Stand-in for cn.unitid.okhttp3.Request, the vendor's repackaged OkHttp request (over the real okhttp3.Request).
package cn.unitid.okhttp3;

public final class Request {
    final okhttp3.Request real;

    Request(okhttp3.Request real) {
        this.real = real;
    }

    public HttpUrl url() {
        return new HttpUrl(real.url());
    }

    /**
     * Only a URL can be set, so every request is a GET.
     */
    public static final class Builder {
        private final okhttp3.Request.Builder real = new okhttp3.Request.Builder();

        public Builder url(String url) {
            real.url(url);
            return this;
        }

        public Request build() {
            return new Request(real.build());
        }
    }
}
