package com.sollania.tvbaw.paymentlib.model.IAB;

/**
 * Store SKU details with the price kept in micro-units.
 */
public class SkuDetails {
    public String type;
    public String description;
    public String title;
    public String sku;
    public String priceText;
    public long priceAmountMicros;
    public String priceCurrencyCode;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    /**
     * Example: 1990000 micros gives 1.99.
     */
    public float getPriceValue() {
        // priceAmountMicros holds the price in micro-units, 1,000,000 per currency unit
        return (float) (priceAmountMicros / 1000000.0);
    }
}
