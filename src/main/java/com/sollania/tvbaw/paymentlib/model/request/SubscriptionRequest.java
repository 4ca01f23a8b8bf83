/*
 * GETs subscription details for a country, with the access token in the header, and decodes the
 * reply into SubscriptionResponse.
 */
package com.sollania.tvbaw.paymentlib.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.sollania.tvbaw.paymentlib.manager.EnvironmentConfig;
import com.sollania.tvbaw.paymentlib.model.SubscriptionResponse;

public class SubscriptionRequest extends BaseRequest<SubscriptionResponse> {
    public SubscriptionRequest(String accessToken, String countryCode, Response.Listener<SubscriptionResponse> listener, Response.ErrorListener errorListener) {
        // String.format fills the country code into the query after getApiUrl builds the URL. For
        // example, "SG" ends in "/subscription?country_code=SG".
        super(Request.Method.GET,
                String.format(EnvironmentConfig.getInstance().getApiUrl("/subscription?country_code=%1$s"), countryCode),
                accessToken,
                SubscriptionResponse.class,
                listener,
                errorListener);
    }
}
