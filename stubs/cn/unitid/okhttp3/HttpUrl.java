// Stand-in for cn.unitid.okhttp3.HttpUrl, the vendor's repackaged OkHttp URL (over the real okhttp3.HttpUrl).
package cn.unitid.okhttp3;

public final class HttpUrl {
    final okhttp3.HttpUrl real;

    HttpUrl(okhttp3.HttpUrl real) {
        this.real = real;
    }

    public String host() {
        return real.host();
    }

    public int port() {
        return real.port();
    }

    public boolean isHttps() {
        return real.isHttps();
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
