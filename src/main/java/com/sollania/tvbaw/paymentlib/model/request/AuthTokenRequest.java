/*
 * POSTs login details to /auth/token and delivers the decoded AuthToken to the listener. The
 * email, password and device id are sent as form parameters, together with a fixed platform value,
 * and no access token is supplied.
 */
package com.sollania.tvbaw.paymentlib.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.sollania.tvbaw.paymentlib.manager.EnvironmentConfig;
import com.sollania.tvbaw.paymentlib.model.AuthToken;

import java.util.HashMap;
import java.util.Map;

public class AuthTokenRequest extends BaseRequest<AuthToken> {
    private String email;
    private String password;
    private String deviceId;
    private String platform;

    public AuthTokenRequest(String email, String password, String deviceId,
                              Response.Listener<AuthToken> authListener,
                              Response.ErrorListener errorListener) {
        // The access token is null here, so BaseRequest.getHeaders puts a null value under
        // X-Access-Token.
        super(Request.Method.POST,
                EnvironmentConfig.getInstance().getApiUrl("/auth/token"),
                null,
                AuthToken.class,
                authListener,
                errorListener);

        this.email = email;
        this.password = password;
        this.deviceId = deviceId;
        // The platform is always "android". Callers cannot change it.
        platform = "android";
    }

    protected Map<String, String> getParams() {
        // Starts from the fresh HashMap that BaseRequest returns. The cast depends on that exact
        // return type.
        HashMap<String, String> params = (HashMap<String, String>) super.getParams();

        params.put("email", email);
        params.put("password", password);
        params.put("device_id", deviceId);
        params.put("platform", platform);

        return params;
    }
}
