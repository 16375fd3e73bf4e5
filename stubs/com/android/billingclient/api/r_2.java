// Stand-in for Play Billing's ProductDetails.PricingPhase (obfuscated name r_2).
package com.android.billingclient.api;

public final class r_2 {
    /** formattedPrice */
    public String a;
    /** billingCycleCount */
    public int b;
    /** priceCurrencyCode */
    public String c;
    /** billingPeriod */
    public String d;
    /** priceAmountMicros */
    public long e;
    /** recurrenceMode */
    public int f;
}
