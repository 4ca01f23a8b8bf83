/*
 * Rx map step that posts the captured account JSON through HttpClientUtil.postJson and returns the
 * raw response body for CustomerParser to read.
 */
package com.cydara.v3.sdk.sam;

import android.util.Log;

import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.HttpClientUtil;
import com.cydara.v3.sdk.util.ResultBean;

import org.json.JSONObject;

import rx.functions.Func1;

final class CreateAccountFetcher implements Func1 {
    final JSONObject requestData;

    CreateAccountFetcher(JSONObject requestData) {
        this.requestData = requestData;
    }

    @Override
    public Object call(Object o) {
        final String url = ParameterManager.backend("https://api.shop.example/index.php/rest/V1/Store/createCustomerAccountApp");
        final ResultBean result = HttpClientUtil.postJson(url, this.requestData);
        Log.i("SamDataUtil", "createCustomeAccountV2 call: result = " + result);
        // A null response becomes an empty string so that CustomerParser still runs. The parser
        // cannot parse it and posts a CustomerInfo that holds only default values.
        if (result == null) {
            return "";
        }
        return result.result;
    }
}
