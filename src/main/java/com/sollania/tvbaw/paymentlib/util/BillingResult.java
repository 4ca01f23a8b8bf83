package com.sollania.tvbaw.paymentlib.util;

/**
 * Outcome of a billing operation: the store response code and a readable message.
 */
public class BillingResult {
    int response;
    String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message;
    }

    public String toString() {
        return "BillingResult: " + message + " (response: " + response + ")";
    }
}
