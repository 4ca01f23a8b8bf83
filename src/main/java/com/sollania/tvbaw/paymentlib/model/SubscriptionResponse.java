/*
 * Gson-mapped reply of the subscription lookup, adding product id and country code to the shared
 * fields.
 */
package com.sollania.tvbaw.paymentlib.model;

import com.google.gson.annotations.SerializedName;

public class SubscriptionResponse extends BaseResponse {
    @SerializedName("product_id")
    public String productId;

    @SerializedName("country_code")
    public String countryCode;
}
