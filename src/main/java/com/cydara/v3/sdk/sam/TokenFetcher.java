/*
 * Rx map step that requests a customer token with the captured username and password. It returns
 * the raw response body, or an empty string on failure.
 */
package com.cydara.v3.sdk.sam;

import android.util.Log;

import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.HttpClientUtil;
import com.cydara.v3.sdk.util.ResultBean;

import org.json.JSONObject;

import rx.functions.Func1;

final class TokenFetcher implements Func1 {

    final String password;
    final String username;

    TokenFetcher(String password, String userName) {
        this.password = password;
        this.username = userName;
    }

    @Override
    public Object call(Object o) {
        return fetchToken();
    }

    private String fetchToken() {
        final String url = ParameterManager.backend("https://api.shop.example/index.php/rest/V1/integration/customer/token");
        final JSONObject reqDate = new JSONObject();

        try {
            reqDate.put("password", this.password);
            reqDate.put("username", this.username);

            final ResultBean result = HttpClientUtil.postJson(url, reqDate);

            Log.i("SamDataUtil", "getCustomToken call: result = " + result);

            // Only a code of 200 counts as success. A null ResultBean, any other code or an
            // exception all give an empty string, which TokenSubscriber posts as a TextResult with
            // no text.
            if (result != null && result.code == 200) {
                return result.result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
