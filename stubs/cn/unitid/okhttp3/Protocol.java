// Stand-in for cn.unitid.okhttp3.Protocol, the vendor's repackaged OkHttp protocol names.
package cn.unitid.okhttp3;

public enum Protocol {
    HTTP_1_0, HTTP_1_1, SPDY_3, HTTP_2, H2_PRIOR_KNOWLEDGE, QUIC;

    static Protocol of(okhttp3.Protocol real) {
        return real == null ? null : valueOf(real.name());
    }
}
