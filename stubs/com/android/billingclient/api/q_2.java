// Stand-in for Play Billing's ProductDetails.OneTimePurchaseOfferDetails (obfuscated name q_2).
package com.android.billingclient.api;

public final class q_2 {
    /** formattedPrice */
    public String a;
    /** priceAmountMicros */
    public long b;
    /** priceCurrencyCode */
    public String c;
}
