/*
 * POSTs a purchase record to /inAppPurchase and decodes the reply into InAppPurchaseResponse. The
 * constructor stores twelve strings and getParams sends them as snake_case form fields, with the
 * access token in the header.
 */
package com.sollania.tvbaw.paymentlib.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.sollania.tvbaw.paymentlib.manager.EnvironmentConfig;
import com.sollania.tvbaw.paymentlib.model.InAppPurchaseResponse;

import java.util.HashMap;
import java.util.Map;

public class InAppPurchaseRequest extends BaseRequest<InAppPurchaseResponse> {
    private String countryCode;
    private String episode;
    private String productId;
    private String productTitle;
    private String pid;
    private String refId;
    private String price;
    private String currency;
    private String type;
    private String startTs;
    private String expiryTs;
    private String paymentData;

    /**
     * Twelve adjacent String parameters come before the two listeners. Their order must match
     * exactly, because swapping two of them, such as price and currency, still compiles.
     */
    public InAppPurchaseRequest(String accessToken, String countryCode, String episode, String productId, String productTitle,
                                String pid, String refId, String price, String currency, String type,
                                String startTs, String expiryTs, String paymentData,
                          Response.Listener<InAppPurchaseResponse> authListener,
                          Response.ErrorListener errorListener) {
        super(Request.Method.POST,
                EnvironmentConfig.getInstance().getApiUrl("/inAppPurchase"),
                accessToken,
                InAppPurchaseResponse.class,
                authListener,
                errorListener);

        this.countryCode = countryCode;
        this.episode = episode;
        this.productId = productId;
        this.productTitle = productTitle;
        this.pid = pid;
        this.refId = refId;
        this.price = price;
        this.currency = currency;
        this.type = type;
        this.startTs = startTs;
        this.expiryTs = expiryTs;
        this.paymentData = paymentData;
    }

    /**
     * Builds a fresh map from BaseRequest on each call. The keys match the names
     * InAppPurchaseResponse maps, so renaming one here must be matched on the server side. Values
     * are put exactly as stored, including nulls.
     */
    protected Map<String, String> getParams() {
        HashMap<String, String> params = (HashMap<String, String>) super.getParams();

        params.put("country_code", countryCode);
        params.put("episode", episode);
        params.put("product_id", productId);
        params.put("product_title", productTitle);
        params.put("pid", pid);
        params.put("ref_id", refId);
        params.put("price", price);
        params.put("currency", currency);
        params.put("type", type);
        params.put("start_ts", startTs);
        params.put("expiry_ts", expiryTs);
        params.put("payment_data", paymentData);

        return params;
    }
}
