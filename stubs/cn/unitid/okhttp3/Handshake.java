// Stand-in for cn.unitid.okhttp3.Handshake, the vendor's repackaged OkHttp TLS handshake (over the real one).
package cn.unitid.okhttp3;

public final class Handshake {
    final okhttp3.Handshake real;

    Handshake(okhttp3.Handshake real) {
        this.real = real;
    }
}
