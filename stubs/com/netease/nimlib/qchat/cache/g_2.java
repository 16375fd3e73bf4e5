// Stand-in for the R8-merged class com.netease.nimlib.qchat.cache.g_2; here the Flutter engine's image generator handle.
package com.netease.nimlib.qchat.cache;

public final class g_2 {
    /** The native image generator's address, which the header callback reports to. */
    public final long b;

    public g_2(long address) {
        this.b = address;
    }
}
