/*
 * Common base for the API requests here. It keeps the access token for the request header, sets
 * one retry policy on every request, and gives subclasses an empty parameter map to fill.
 */
package com.sollania.tvbaw.paymentlib.model.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest<T> extends GsonRequest<T> {
    protected String accessToken;

    public BaseRequest(int method, String url, String accessToken, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, clazz, listener, errorListener);

        this.accessToken = accessToken;

        // Must run in the constructor, before the request is queued, so that Volley uses this
        // policy instead of its default.
        applyRetryPolicy();

        Logger.d("BaseRequest :::::: retry policy ::::: time out %s, current retry time %s, max default retry time %s",
                getRetryPolicy().getCurrentTimeout(), getRetryPolicy().getCurrentRetryCount(), 1);
    }

    /**
     * DefaultRetryPolicy with a 20000 ms timeout, up to 5 retries and multiplier 1.0. Each retry
     * adds the current timeout to itself, so the timeouts run 20000, 40000, 80000 ms and so on.
     */
    private void applyRetryPolicy(){
        int socketTimeout = 20000;
        int maxRetries = 5;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, maxRetries, 1.0F);
        setRetryPolicy(policy);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on every call. X-Access-Token is the only header sent.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", accessToken);

        return headers;
    }

    /**
     * Returns a new empty map on each call. Subclasses add their fields to it, and no state is
     * shared between requests.
     */
    @Override
    protected Map<String, String> getParams() {
        return new HashMap<>();
    }
}
