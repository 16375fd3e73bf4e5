/*
 * Immutable value for one subscription pricing phase sent to Dart: the price in micros with its
 * display text and currency, and how the phase recurs.
 */
package app.billing.callbacks;

/** A subscription pricing phase sent to Dart (the first commit names this class PushClient). */
public final class PushClient {
    public final long priceAmountMicros;
    public final PhaseRecurrence recurrenceMode;
    /**
     * Read together with recurrenceMode; the constructor stores it as given and never checks it
     * against the mode.
     */
    public final long billingCycleCount;
    public final String billingPeriod;
    public final String formattedPrice;
    public final String priceCurrencyCode;

    public PushClient(long priceAmountMicros, PhaseRecurrence recurrenceMode, long billingCycleCount,
            String billingPeriod, String formattedPrice, String priceCurrencyCode) {
        this.priceAmountMicros = priceAmountMicros;
        this.recurrenceMode = recurrenceMode;
        this.billingCycleCount = billingCycleCount;
        this.billingPeriod = billingPeriod;
        this.formattedPrice = formattedPrice;
        this.priceCurrencyCode = priceCurrencyCode;
    }
}
