package com.sollania.tvbaw.paymentlib.util;

import com.sollania.tvbaw.paymentlib.model.IAB.SkuDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * SKU details and owned purchases returned by an inventory query.
 */
public class BillingInventory {
    Map<String, SkuDetails> skuMap = new HashMap<>();
    Map<String, Purchase> purchaseMap = new HashMap<>();

    BillingInventory() {
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    public boolean hasSkuDetails(String sku) {
        return skuMap.containsKey(sku);
    }

    void addSkuDetails(SkuDetails d) {
        skuMap.put(d.getProductId(), d);
    }

    void addPurchase(Purchase p) {
        purchaseMap.put(p.getProductId(), p);
    }
}
