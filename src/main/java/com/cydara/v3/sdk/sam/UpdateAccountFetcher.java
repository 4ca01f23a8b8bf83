/*
 * Rx map step that posts the account-setting JSON together with the customer token and returns the
 * response body for UpdateAccountSubscriber.
 */
package com.cydara.v3.sdk.sam;

import android.util.Log;

import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.HttpClientUtil;
import com.cydara.v3.sdk.util.ResultBean;

import org.json.JSONObject;

import rx.functions.Func1;

final class UpdateAccountFetcher implements Func1 {
    final JSONObject requestData;
    final String token;

    UpdateAccountFetcher(JSONObject requestData, String token) {
        this.requestData = requestData;
        this.token = token;
    }

    @Override
    public Object call(Object o) {
        final String url = ParameterManager.backend("https://api.shop.example/index.php/rest/V1/Store/updateAccountSettingApp");
        final ResultBean result = HttpClientUtil.postJsonWithToken(url, this.requestData, token);
        Log.i("SamDataUtil", "updateAccountSetting call: result = " + result);
        // A null ResultBean becomes an empty string, which UpdateAccountSubscriber parses as
        // false.
        if (result == null) {
            return "";
        }
        return result.result;
    }
}
