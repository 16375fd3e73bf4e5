// Stand-in for Play Billing's ProductDetails.PricingPhases.
package pricing;

import com.android.billingclient.api.r_2;

import java.util.List;

public final class PricingPhaseGroup {
    public List<r_2> phases;
}
