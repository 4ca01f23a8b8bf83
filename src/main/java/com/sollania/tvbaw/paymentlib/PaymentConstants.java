/*
 * Constants shared by the payment library. There is one base URL per environment, endpoint paths
 * that are appended to a base URL, purchase type names, the preference file and key for a saved
 * purchase record, and a retry count.
 */
package com.sollania.tvbaw.paymentlib;

public class PaymentConstants {
    public static final String DEV_BASE_URL = "https://dev-payment.service.example/api/v1";
    public static final String SIT_BASE_URL = "https://sit-payment.service.example/api/v1";
    public static final String UAT_BASE_URL = "https://uat-payment.service.example/api/v1";
    public static final String PROD_BASE_URL = "https://payment.app.example/api/v1";

    public static final String AUTH_TOKEN_PATH = "/auth/token";
    public static final String AUTH_REVOKE_PATH = "/auth/revoke";
    /**
     * Uses positional placeholders that String.format fills in order: pid, country code, then
     * language code.
     */
    public static final String IN_APP_PRODUCT_FIND_PATH =
            "/inAppProduct/findByPid?pid=%1$s&country_code=%2$s&language_code=%3$s";
    public static final String IN_APP_PRODUCT_AVAILABLE_PATH = "/inAppProduct/isAvailable";
    public static final String IN_APP_PURCHASE_PATH = "/inAppPurchase";
    /**
     * Takes a single positional placeholder, the country code.
     */
    public static final String SUBSCRIPTION_PATH = "/subscription?country_code=%1$s";
    public static final String COUNTRY_PATH = "/country/";

    /**
     * These are compared with the configured type in PurchaseViewActivity. Only "vod" takes the
     * one-time in-app path there; any other value is handled as a subscription.
     */
    public static final String TYPE_VOD = "vod";
    public static final String TYPE_SUBSCRIPTION = "subscription";
    public static final String BUILD_DEBUG = "debug";
    public static final String BUILD_RELEASE = "release";

    /**
     * PurchaseViewActivity stores a successful purchase as JSON in this private preference file
     * under PURCHASE_MODEL_KEY. It removes the entry once the server accepts the purchase.
     */
    public static final String PURCHASE_MODEL_PREFS = "INAPPPURCHASEMODELPREFERENCE";
    public static final String PURCHASE_MODEL_KEY = "INAPPPURCHASEMODEL";

    public static final int RETRY_COUNT = 3;
}
