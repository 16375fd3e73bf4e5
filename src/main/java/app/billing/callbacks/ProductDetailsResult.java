package app.billing.callbacks;

import java.util.List;

/** The reply to a product details query: status, fetched details and unfetched ids. */
public final class ProductDetailsResult {
    public final BillingStatus billingResult;
    public final List productDetails;
    public final List unfetchedProducts;

    public ProductDetailsResult(BillingStatus billingResult, List productDetails, List unfetchedProducts) {
        this.billingResult = billingResult;
        this.productDetails = productDetails;
        this.unfetchedProducts = unfetchedProducts;
    }
}
