/*
 * Holds the code, status and message fields shared by every response type. ErrorParser.parseError
 * also decodes error bodies into its subclasses.
 */
package com.sollania.tvbaw.paymentlib.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("code")
    public String code;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    public String getStatus() {
        return status;
    }
}
