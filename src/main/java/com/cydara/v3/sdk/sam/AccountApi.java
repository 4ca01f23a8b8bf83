/*
 * Performs the blocking password reset and password change requests that ResetPassFetcher and
 * ChangePassFetcher run on the io scheduler. Each method builds a JSON body, posts it through
 * HttpClientUtil and copies code, result and success from the returned ResultBean into a typed
 * result bean. Both methods return null when their input is empty, when the HTTP helper returns
 * null, or when building the body throws JSONException.
 */
package com.cydara.v3.sdk.sam;

import android.text.TextUtils;

import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.util.HttpClientUtil;
import com.cydara.v3.sdk.util.ResultBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountApi {

	public static String apiKey = "YOUR_API_KEY";

	/**
	 * Returns null for a null or empty email without making a request, and that null then reaches
	 * ResetPassSubscriber unchanged.
	 */
	public static ResetPassResultBean resetPassword(final String email) {

		ResetPassResultBean resetPassResultBean = null;
		String url = ParameterManager.backend("https://api.shop.example/index.php/rest/V1/Store/resetCustomerPassword");
		if (TextUtils.isEmpty(email)) {
			return resetPassResultBean;
		}
		JSONObject requestData = new JSONObject();

		try {
			requestData.put("email", email);
			final ResultBean result = HttpClientUtil.postJsonNoToken(url, requestData);
			if (result != null) {
				resetPassResultBean = new ResetPassResultBean();
				resetPassResultBean.code = result.code;
				resetPassResultBean.result = result.result;
				resetPassResultBean.success = result.success;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resetPassResultBean;
	}

	public static ChangePassResultBean changePassword(String cur, String news, String token) {

		ChangePassResultBean changePassResultBean = null;
		String url = ParameterManager.backend("https://api.shop.example/index.php/rest/V1/Store/changeCustomerPassword");
		if (TextUtils.isEmpty(cur) || TextUtils.isEmpty(news)) {
			return changePassResultBean;
		}
		JSONObject requestData = new JSONObject();

		try {
			requestData.put("newPassword", news);
			requestData.put("currentPassword", cur);
			final ResultBean result = HttpClientUtil.postJsonWithToken(url, requestData, token);
			if (result != null) {
				changePassResultBean = new ChangePassResultBean();
				changePassResultBean.code = result.code;
				changePassResultBean.result = result.result;
				changePassResultBean.success = result.success;
				// A response body that contains the text true, such as true or "true", marks the
				// change as successful and stores the new password in ParameterStore. Any other
				// body leaves the stored password untouched.
				if (result.result.contains("true")) {
					changePassResultBean.changeSuccess = true;
					ParameterStore.getInstance().setPassword(news);
				} else {
					changePassResultBean.changeSuccess = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return changePassResultBean;
	}

}
