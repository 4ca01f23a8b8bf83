/*
 * Gson-mapped country lookup result returned for CountryRequest.
 */
package com.sollania.tvbaw.paymentlib.model;

import com.google.gson.annotations.SerializedName;

public class CountryResponse extends BaseResponse {

    @SerializedName("country_group_id")
    public String countryGroupId;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("country_name")
    public String countryName;

    @SerializedName("can_purchase")
    public String canPurchase;

    /**
     * can_purchase arrives as text. "1" gives true and "0" gives false, while null or non-numeric
     * text makes Integer.valueOf throw NumberFormatException.
     */
    public boolean isPurchasable() {
        return Integer.valueOf(canPurchase) > 0;
    }
}
