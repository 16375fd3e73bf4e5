package app.billing.callbacks;

import com.android.billingclient.api.ProductDetails;

import java.util.HashMap;

/** Billing plugin state: the native product details fetched so far, by product id. */
public final class BillingState {
    public final HashMap<String, ProductDetails> productDetails = new HashMap<>();
}
