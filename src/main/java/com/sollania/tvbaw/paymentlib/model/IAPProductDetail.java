/*
 * Holds a product id with its price and currency, all kept as strings. The values are set once in
 * the constructor and can only be read afterwards, since there are no setters.
 */
package com.sollania.tvbaw.paymentlib.model;

import java.io.Serializable;

public class IAPProductDetail implements Serializable {
    private String productId;
    private String price;
    private String currency;

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public IAPProductDetail(String productId, String price, String currency) {
        this.price = price;
        this.productId = productId;
        this.currency = currency;
    }
}
