/*
 * Gson-mapped product entry from the find-by-pid call. Its matched and recommended flags arrive as
 * strings, and it carries the list of plans to buy.
 */
package com.sollania.tvbaw.paymentlib.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductItem extends BaseResponse {
    final ProductListResponse productList;

    @SerializedName("title")
    public String title;

    @SerializedName("product_id")
    public String productId;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("matched")
    public String matched;

    @SerializedName("recommended")
    public String recommended;

    @SerializedName("plans")
    public ArrayList<ProductPlan> plans;

    public ProductItem(ProductListResponse productList) {
        this.productList = productList;
    }

    /**
     * Only the exact text "true" counts, so "TRUE" or "1" give false. A null matched throws
     * NullPointerException.
     */
    public Boolean isMatched() {
        return matched.equals("true");
    }

    /**
     * Follows the same rule as isMatched: exact "true" only, and null throws.
     */
    public Boolean isRecommended() {
        return recommended.equals("true");
    }

    /**
     * Returns a new list in the same order as plans. A null plans field throws
     * NullPointerException.
     */
    public ArrayList<PlanModel> toPlanModels()  {
        ArrayList<PlanModel> planModels = new ArrayList<>();
        for (ProductPlan plan : plans) {
            planModels.add(new PlanModel(plan.title, plan.pid));
        }

        return planModels;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }
}
