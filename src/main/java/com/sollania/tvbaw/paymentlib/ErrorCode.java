/*
 * Integer result codes that the payment activities pass to setResult. Zero means success and every
 * failure is negative, grouped by range: the -1000s are general errors, -2000 is authentication,
 * -3000 is a VOD purchase and the -4000s are subscription plans.
 */
package com.sollania.tvbaw.paymentlib;

public class ErrorCode {
    public static final int NO_ERROR = 0;
    public static final int ERROR_UNKNOWN_ERROR = -1000;
    public static final int ERROR_NETWORK_CONNECTION = -1001;
    public static final int ERROR_INVALID_INPUT = -1002;
    public static final int ERROR_ACCESS_TOKEN = -1003;
    public static final int ERROR_AUTH_FAIL = -2000;
    public static final int ERROR_PURCHASE_VOD_FAIL = -3000;
    public static final int ERROR_SUBSCRIBE_PLAN_FAIL = -4001;
    public static final int ERROR_RECOMMENDED_PLAN = -4002;
    public static final int ERROR_PRODUCT_NOT_EXIST = -4003;
}
