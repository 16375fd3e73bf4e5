// Stand-in for the R8-merged class com.android.billingclient.api.l0_2 (here: Honor push init options).
package com.android.billingclient.api;

public final class l0_2 {
    /** Whether the SDK initializes itself automatically. */
    public boolean a;
    /** Application context. */
    public Object b;
}
