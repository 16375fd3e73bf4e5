// Stand-in for Play Billing's ProductDetails.SubscriptionOfferDetails (obfuscated name s_2).
package com.android.billingclient.api;

import offerterms.OfferTerms;
import pricing.PricingPhaseGroup;

import java.util.List;

public final class s_2 {
    /** basePlanId */
    public String a;
    /** offerId */
    public String b;
    /** offerToken */
    public String c;
    /** pricing phases */
    public PricingPhaseGroup d;
    /** offerTags */
    public List<String> e;
    /** installment plan details */
    public OfferTerms f;
}
