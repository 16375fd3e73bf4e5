// Stand-in for Play Billing's ProductDetails.InstallmentPlanDetails.
package offerterms;

public final class OfferTerms {
    /** installment plan commitment payments count */
    public int amount;
    /** subsequent installment plan commitment payments count */
    public int count;
}
