/*
 * Gson-mapped reply of the /inAppPurchase call. It has the same twelve keys that
 * InAppPurchaseRequest posts, plus the shared code, status and message.
 */
package com.sollania.tvbaw.paymentlib.model;

import com.google.gson.annotations.SerializedName;

public class InAppPurchaseResponse extends BaseResponse {
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("episode")
    public String episode;
    @SerializedName("product_id")
    public String productId;
    @SerializedName("product_title")
    public String productTitle;
    @SerializedName("pid")
    public String pid;
    @SerializedName("ref_id")
    public String refId;
    /**
     * Price is kept as text; callers must parse it themselves before doing any arithmetic.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("currency")
    public String currency;
    @SerializedName("type")
    public String type;
    /**
     * start_ts and expiry_ts are stored as the raw strings received. No unit or date format is
     * applied here.
     */
    @SerializedName("start_ts")
    public String startTs;
    @SerializedName("expiry_ts")
    public String expiryTs;
    /**
     * payment_data is passed through as an opaque string, exactly as the server returned it.
     */
    @SerializedName("payment_data")
    public String paymentData;

    public String getCountryCode() {
        return countryCode;
    }

    public String getEpisode() {
        return episode;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getPid() {
        return pid;
    }

    public String getRefId() {
        return refId;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getType() {
        return type;
    }

    public String getStartTs() {
        return startTs;
    }

    public String getExpiryTs() {
        return expiryTs;
    }

    public String getPaymentData() {
        return paymentData;
    }
}
