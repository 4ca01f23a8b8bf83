/*
 * Posts an EmailCheckResult only for a non-null response. Only a body that trims to true, ignoring
 * case, yields success, so "true" with quotes yields false.
 */
package com.cydara.v3.sdk.sam;

import com.cydara.v3.sdk.util.ResultBean;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

final class EmailCheckSubscriber implements Action1 {
	@Override
	public void call(Object o) {
		final ResultBean result = (ResultBean) o;
		if (result == null) {
			return;
		}
		final String resultStr = result.result.trim();
		final boolean success = Boolean.parseBoolean(resultStr);
		final int code = result.code;
		EventBus.getDefault().post(new EmailCheckResult(success, code));
	}
}
