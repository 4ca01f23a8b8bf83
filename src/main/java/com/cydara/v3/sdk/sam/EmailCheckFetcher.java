/*
 * Rx map step that asks the backend whether an email is available. It returns the raw ResultBean,
 * or null on failure, for EmailCheckSubscriber.
 */
package com.cydara.v3.sdk.sam;

import android.util.Log;

import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.HttpClientUtil;
import com.cydara.v3.sdk.util.ResultBean;

import org.json.JSONObject;

import rx.functions.Func1;

final class EmailCheckFetcher implements Func1 {

	final String email;

	EmailCheckFetcher(String email) {
		this.email = email;
	}

	@Override
	public Object call(Object o) {
		return fetchEmailAvailability();
	}

	private ResultBean fetchEmailAvailability() {
		ResultBean resultBean = null;
		final String url = ParameterManager.backend("https://api.shop.example/index.php/rest/V1/customers/isEmailAvailable");
		final JSONObject reqDate = new JSONObject();
		// Any exception from building the body or from postJson is printed and swallowed. The
		// subscriber then receives null instead of an Rx error, and it posts nothing for null.
		try {
			reqDate.put("customerEmail", this.email);
			resultBean = HttpClientUtil.postJson(url, reqDate);
			Log.i("SamDataUtil", "checkEmailExist call result =   " + resultBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
	}
}
