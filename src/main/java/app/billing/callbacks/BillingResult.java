package app.billing.callbacks;

/**
 * Outcome of a billing Flutter-API call; exception is null on success.
 */
public final class BillingResult {
    public final Throwable exception;

    public BillingResult(Throwable exception) {
        this.exception = exception;
    }
}
