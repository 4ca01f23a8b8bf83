/*
 * Runs on the main thread and posts the reset result, which may be null, to the default EventBus
 * inside a ResetPassWrapper.
 */
package com.cydara.v3.sdk.sam;

import com.cydara.v3.sdk.wrapper.ResetPassWrapper;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

final class ResetPassSubscriber implements Action1 {
	@Override
	public void call(Object o) {
		final ResetPassResultBean resultBean = (ResetPassResultBean) o;
		EventBus.getDefault().post(new ResetPassWrapper(resultBean));
	}
}
