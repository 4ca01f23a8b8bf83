/*
 * GETs the products for a pid, country and language. The reply is a JSON array decoded into
 * ProductItem[], which ProductListResponse can wrap.
 */
package com.sollania.tvbaw.paymentlib.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.sollania.tvbaw.paymentlib.manager.EnvironmentConfig;
import com.sollania.tvbaw.paymentlib.model.ProductItem;

public class ProductByPidRequest extends BaseRequest<ProductItem[]> {
    public ProductByPidRequest(String accessToken, String productId, String countryCode, String languageCode,
                               Response.Listener<ProductItem[]> listener,
                               Response.ErrorListener errorListener) {
        // getApiUrl builds the full URL first, and String.format then fills the three placeholders
        // in argument order. For example, pid "p1", country "TH" and language "en" end in
        // "findByPid?pid=p1&country_code=TH&language_code=en", and a null argument becomes "null".
        super(Request.Method.GET,
                String.format(EnvironmentConfig.getInstance().getApiUrl("/inAppProduct/findByPid?pid=%1$s&country_code=%2$s&language_code=%3$s"),
                        productId,
                        countryCode,
                        languageCode),
                accessToken,
                ProductItem[].class,
                listener,
                errorListener);
    }
}
