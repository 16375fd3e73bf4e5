/*
 * Immutable record of one product's details as the billing plugin hands them to Dart; the
 * constructor only assigns its arguments, with no checks.
 */
package app.billing.callbacks;

import java.util.List;

/** One product's details as sent to Dart. */
public final class ProductDetailsItem {
    public final String description;
    public final String name;
    public final String productId;
    public final PurchaseType productType;
    public final String title;
    public final PriceInfo oneTimePurchaseOfferDetails;
    /**
     * Held next to the single offer above; both list and object references are stored as passed,
     * not copied.
     */
    public final List<PriceInfo> oneTimePurchaseOfferDetailsList;
    /**
     * Each SubscriptionOffer brings its own token, tags and pricing phases.
     */
    public final List<SubscriptionOffer> subscriptionOfferDetails;

    public ProductDetailsItem(String description, String name, String productId, PurchaseType productType,
            String title, PriceInfo oneTimePurchaseOfferDetails, List<PriceInfo> oneTimePurchaseOfferDetailsList,
            List<SubscriptionOffer> subscriptionOfferDetails) {
        this.description = description;
        this.name = name;
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
        this.oneTimePurchaseOfferDetailsList = oneTimePurchaseOfferDetailsList;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }
}
