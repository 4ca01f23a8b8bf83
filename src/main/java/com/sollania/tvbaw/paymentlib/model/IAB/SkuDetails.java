/*
 * Plain holder for one store product listing: id, type, title, description, display price text,
 * and the price as a micro-unit long with its currency code. The constructor sets only sku. Every
 * other field is filled through setters or direct field access, so those fields stay null or 0
 * until then.
 */
package com.sollania.tvbaw.paymentlib.model.IAB;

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
     * Dividing by the double 1000000.0 keeps the fraction that integer division would drop:
     * 4990000 gives 4.99, not 4. Narrowing to float can lose precision on large amounts.
     */
    public float getPriceValue() {
        // priceAmountMicros holds the price in micro-units, 1,000,000 per currency unit
        return (float) (priceAmountMicros / 1000000.0);
    }

    /**
     * Returns the same sku passed to the constructor, under a different name.
     */
    public String getProductId() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }
}
