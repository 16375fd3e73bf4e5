// Stand-in for the R8-merged class com.alibaba.sdk.android.vod.upload.v2.core.f_2 in its Walle channel-info role.
package com.alibaba.sdk.android.vod.upload.v2.core;

public final class f_2 {
    /** The channel name read from the APK's Walle block. */
    public String a;
}
