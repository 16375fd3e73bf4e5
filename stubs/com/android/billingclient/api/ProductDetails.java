// Stand-in for Play Billing's ProductDetails (fields by their obfuscated names).
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {
    /** productId */
    public String c;
    /** productType ("inapp" or "subs") */
    public String d;
    /** title */
    public String e;
    /** name */
    public String f;
    /** description */
    public String g;
    /** subscription offer details */
    public List<s_2> j;
    /** one-time purchase offer details list */
    public List<q_2> k;

    /** The first one-time purchase offer, or null when there is none. */
    public q_2 a() {
        return k == null || k.isEmpty() ? null : k.get(0);
    }
}
