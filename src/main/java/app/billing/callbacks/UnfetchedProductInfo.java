package app.billing.callbacks;

/** A product id that the billing service could not fetch. */
public final class UnfetchedProductInfo {
    public final String productId;

    public UnfetchedProductInfo(String productId) {
        this.productId = productId;
    }
}
