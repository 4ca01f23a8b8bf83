/*
 * Gson-mapped reply of the /auth/token call, adding the token, platform and device id to the
 * shared response fields.
 */
package com.sollania.tvbaw.paymentlib.model;

import com.google.gson.annotations.SerializedName;

public class AuthToken extends BaseResponse {
    @SerializedName("token")
    public String token;

    @SerializedName("platform")
    public String platform;

    @SerializedName("device_id")
    public String deviceId;

    public String getToken() {
        return token;
    }
}
