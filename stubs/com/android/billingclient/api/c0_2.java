// Stand-in for the R8-merged class com.android.billingclient.api.c0_2 in its FlexBuffers ReadBuf role.
package com.android.billingclient.api;

/** The bytes a FlexBuffers vector reads from. */
public final class c0_2 {
    public final byte[] a;

    public c0_2(byte[] data) {
        this.a = data;
    }
}
