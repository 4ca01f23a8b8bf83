/*
 * GETs one country's details and decodes the reply into CountryResponse, sending the access token
 * header.
 */
package com.sollania.tvbaw.paymentlib.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.sollania.tvbaw.paymentlib.manager.EnvironmentConfig;
import com.sollania.tvbaw.paymentlib.model.CountryResponse;

public class CountryRequest extends BaseRequest<CountryResponse> {
    public CountryRequest(String accessToken, String countryCode,
                          Response.Listener<CountryResponse> listener,
                          Response.ErrorListener errorListener) {
        // The country code is appended after the path. For example, "TH" gives the base URL
        // followed by "/country/TH".
        super(Request.Method.GET,
                EnvironmentConfig.getInstance().getApiUrl("/country/") + countryCode,
                accessToken,
                CountryResponse.class,
                listener,
                errorListener);
    }
}
