/*
 * Runs on the main thread and wraps the password change result, which may be null, in a
 * ChangePassWrapper posted to the default EventBus.
 */
package com.cydara.v3.sdk.sam;

import com.cydara.v3.sdk.wrapper.ChangePassWrapper;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

final class ChangePassSubscriber implements Action1 {

	@Override
	public void call(Object o) {
		final ChangePassResultBean resultBean = (ChangePassResultBean) o;
		EventBus.getDefault().post(new ChangePassWrapper(resultBean));
	}
}
