/*
 * Builds full backend API URLs for every request class here. The environment field on the shared
 * instance selects one of four base URLs. That base URL is passed through
 * ParameterManager.backend, and the request path is then appended. Requests call getApiUrl in
 * their constructors, so environment must be set before any request is created.
 */
package com.sollania.tvbaw.paymentlib.manager;

import android.text.TextUtils;
import com.cydara.v3.sdk.parameter.ParameterManager;

public class EnvironmentConfig {

    /**
     * This field is read on every getApiUrl call. A null or unrecognized value selects the last
     * base URL.
     */
    public String environment;

    private static EnvironmentConfig instance;

    public static EnvironmentConfig getInstance() {
        if (instance == null) {
            instance = new EnvironmentConfig();
        }

        return instance;
    }

    public String getApiUrl(String path) {
        String baseUrl = TextUtils.equals(environment, "DEV")
                ? "https://dev-payment.backend.example/api/v1"
                : TextUtils.equals(environment, "SIT")
                    ? "https://sit-payment.backend.example/api/v1"
                    : TextUtils.equals(environment, "UAT")
                        ? "https://uat-payment.backend.example/api/v1"
                        : "https://payment.shop.example/api/v1";

        // String.valueOf turns a null path into the text "null" instead of throwing.
        return ParameterManager.backend(baseUrl).concat(String.valueOf(path));
    }
}
