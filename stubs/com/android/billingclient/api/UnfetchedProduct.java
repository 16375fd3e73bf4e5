// Stand-in for Play Billing's UnfetchedProduct.
package com.android.billingclient.api;

public final class UnfetchedProduct {
    /** productId */
    public String b;
}
