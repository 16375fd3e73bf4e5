/*
 * Immutable value for one subscription offer sent to Dart: its base plan and offer ids, its token,
 * its tags, its pricing phases and its installment terms.
 */
package app.billing.callbacks;

import java.util.List;

/** One subscription offer of a product, as sent to Dart. */
public final class SubscriptionOffer {
    public final String basePlanId;
    public final String offerId;
    public final String offerToken;
    public final List<String> offerTags;
    public final List<PushClient> pricingPhases;
    /**
     * Committed and subsequent payment counts; stored as given, like every field here, with no
     * null check.
     */
    public final IntroPrice installmentPlanDetails;

    public SubscriptionOffer(String basePlanId, String offerId, String offerToken, List<String> offerTags,
            List<PushClient> pricingPhases, IntroPrice installmentPlanDetails) {
        this.basePlanId = basePlanId;
        this.offerId = offerId;
        this.offerToken = offerToken;
        this.offerTags = offerTags;
        this.pricingPhases = pricingPhases;
        this.installmentPlanDetails = installmentPlanDetails;
    }
}
