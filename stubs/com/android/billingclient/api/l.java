// Stand-in for Play Billing's BillingResult (obfuscated name l).
package com.android.billingclient.api;

public final class l {
    /** Response code (0 = OK). */
    public int a;
    /** Sub-response code of onPurchasesUpdated. */
    public int b;
    /** Debug message. */
    public String c;
}
