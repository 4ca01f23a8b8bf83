/*
 * Serializable subscription summary: product id, display name, float price, currency, and a list
 * of PlanModel. All values are set only in the constructor.
 */
package com.sollania.tvbaw.paymentlib.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SubscriptionModel implements Serializable {
    private String productId;
    private String name;
    private float price;
    private String currency;
    private ArrayList<PlanModel> plans;

    /**
     * Parameter order is productId, name, price, currency, plans. The plan list is stored as
     * passed, so later changes by the caller show through getPlans.
     */
    public SubscriptionModel(String productId, String name, float price, String currency, ArrayList<PlanModel> planModels) {
        this.productId = productId;
        this.price = price;
        this.currency = currency;
        this.name = name;
        this.plans = planModels;
    }

    public String getCurrency() {
        return currency;
    }

    public String getName() {
        return name;
    }

    public ArrayList<PlanModel> getPlans() {
        return plans;
    }

    /**
     * Returns the primitive float boxed as Float.
     */
    public Float getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

}
