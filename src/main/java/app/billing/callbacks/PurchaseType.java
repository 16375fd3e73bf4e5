package app.billing.callbacks;

/** Product type sent to Dart: "inapp" or "subs". */
public enum PurchaseType {
    INAPP,
    SUBS
}
