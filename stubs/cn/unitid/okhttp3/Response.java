// Stand-in for cn.unitid.okhttp3.Response, the vendor's repackaged OkHttp response (over the real okhttp3.Response).
package cn.unitid.okhttp3;

public final class Response {
    final okhttp3.Response real;
    private final ResponseBody body;

    Response(okhttp3.Response real, ResponseBody body) {
        this.real = real;
        this.body = body;
    }

    static Response of(okhttp3.Response real) {
        return new Response(real, real.body() == null ? null : ResponseBody.of(real.body()));
    }

    public int code() {
        return real.code();
    }

    public Request request() {
        return new Request(real.request());
    }

    public ResponseBody body() {
        return body;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * Unlike the library, only the body can be replaced; the code and request stay those of the
     * wrapped response.
     */
    public static final class Builder {
        private final okhttp3.Response real;
        private ResponseBody body;

        Builder(Response response) {
            this.real = response.real;
            this.body = response.body;
        }

        public Builder body(ResponseBody body) {
            this.body = body;
            return this;
        }

        public Response build() {
            return new Response(real, body);
        }
    }
}
