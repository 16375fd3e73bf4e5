package app.billing.callbacks;

/** Installment plan terms of a subscription offer: committed and subsequent payment counts. */
public final class IntroPrice {
    public final long commitmentPaymentsCount;
    public final long subsequentCommitmentPaymentsCount;

    public IntroPrice(long commitmentPaymentsCount, long subsequentCommitmentPaymentsCount) {
        this.commitmentPaymentsCount = commitmentPaymentsCount;
        this.subsequentCommitmentPaymentsCount = subsequentCommitmentPaymentsCount;
    }
}
