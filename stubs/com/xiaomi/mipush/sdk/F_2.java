// Stand-in for the R8-merged class com.xiaomi.mipush.sdk.F_2 in its Aliyun VOD role: the STS credentials of one upload.
package com.xiaomi.mipush.sdk;

public final class F_2 {
    /** AccessKeySecret. */
    public final String a;
    /** SecurityToken. */
    public final String b;
    /** Expiration, in the GMT/ISO-8601 form the auth carries. */
    public final String c;
    /** AccessKeyId. */
    public final String d;

    public F_2(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.d = accessKeyId;
        this.a = accessKeySecret;
        this.b = securityToken;
        this.c = expiration;
    }
}
