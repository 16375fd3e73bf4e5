/*
 * Immutable price of one one-time offer for Dart.
 */
package app.billing.callbacks;

/** A one-time purchase offer price, amounts in micros. */
public final class PriceInfo {
    /**
     * Millionths of the currency unit: 1990000 is 1.99 in priceCurrencyCode.
     */
    public final long priceAmountMicros;
    public final String formattedPrice;
    public final String priceCurrencyCode;

    public PriceInfo(long priceAmountMicros, String formattedPrice, String priceCurrencyCode) {
        this.priceAmountMicros = priceAmountMicros;
        this.formattedPrice = formattedPrice;
        this.priceCurrencyCode = priceCurrencyCode;
    }
}
