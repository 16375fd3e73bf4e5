// Stand-in for cn.unitid.okhttp3.MediaType, the vendor's repackaged OkHttp media type (over the real one).
package cn.unitid.okhttp3;

public final class MediaType {
    final okhttp3.MediaType real;

    MediaType(okhttp3.MediaType real) {
        this.real = real;
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
