// Stand-in for the R8-merged class com.xiaomi.mipush.sdk.m_2 in its Aliyun VOD role: the auth result of one upload.
package com.xiaomi.mipush.sdk;

import com.alibaba.sdk.android.vod.upload.v2.core.OssObjectTarget;

public final class m_2 {
    /** The STS credentials. */
    public final F_2 a;
    /** Where the file goes in OSS. */
    public final OssObjectTarget b;
    /** The VOD video id (null for images). */
    public final String c;
    /** The image URL (images only). */
    public final String d;

    public m_2(F_2 credentials, OssObjectTarget target, String videoId, String imageUrl) {
        this.a = credentials;
        this.b = target;
        this.c = videoId;
        this.d = imageUrl;
    }
}
