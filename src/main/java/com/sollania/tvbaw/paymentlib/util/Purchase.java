package com.sollania.tvbaw.paymentlib.util;

/**
 * A store purchase: the bought SKU, the store order id (sent to the payment server as ref_id)
 * and the store's purchase data (sent as payment_data).
 */
public class Purchase {
    String itemType;
    String productId;
    String refId;
    String token;
    String paymentData;

    public Purchase(String itemType, String productId, String refId, String token, String paymentData) {
        this.itemType = itemType;
        this.productId = productId;
        this.refId = refId;
        this.token = token;
        this.paymentData = paymentData;
    }

    public String getItemType() {
        return itemType;
    }

    public String getProductId() {
        return productId;
    }

    public String getRefId() {
        return refId;
    }

    public String getToken() {
        return token;
    }

    public String getPaymentData() {
        return paymentData;
    }

    @Override
    public String toString() {
        return "Purchase(type:" + itemType + "):" + paymentData;
    }
}
