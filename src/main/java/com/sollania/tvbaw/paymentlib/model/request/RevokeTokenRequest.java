/*
 * POSTs to /auth/revoke with only the access token header and no form fields, and decodes the
 * reply into RevokeResponse.
 */
package com.sollania.tvbaw.paymentlib.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.sollania.tvbaw.paymentlib.manager.EnvironmentConfig;
import com.sollania.tvbaw.paymentlib.model.RevokeResponse;

import java.util.Map;

public class RevokeTokenRequest extends BaseRequest<RevokeResponse> {

    public RevokeTokenRequest(String accessToken, Response.Listener<RevokeResponse> authListener, Response.ErrorListener errorListener) {
        super(Request.Method.POST,
                EnvironmentConfig.getInstance().getApiUrl("/auth/revoke"),
                accessToken,
                RevokeResponse.class,
                authListener,
                errorListener);
    }

    /**
     * Returns BaseRequest's empty map unchanged.
     */
    protected Map<String, String> getParams() {
        return super.getParams();
    }
}
