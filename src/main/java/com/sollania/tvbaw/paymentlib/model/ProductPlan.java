/*
 * Gson-mapped plan entry inside ProductItem.plans. toPlanModels copies its title and pid into a
 * PlanModel.
 */
package com.sollania.tvbaw.paymentlib.model;

import com.google.gson.annotations.SerializedName;

public class ProductPlan {
    final ProductItem productItem;

    @SerializedName("title")
    public String title;

    @SerializedName("pid")
    public String pid;

    public ProductPlan(ProductItem productItem) {
        this.productItem = productItem;
    }
}
