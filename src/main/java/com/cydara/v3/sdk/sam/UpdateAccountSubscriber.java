/*
 * Maps the update response to a BooleanResult. Only a body equal to true, ignoring case, counts as
 * success, so null, empty or quoted bodies give false.
 */
package com.cydara.v3.sdk.sam;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

final class UpdateAccountSubscriber implements Action1 {

    @Override
    public void call(Object o) {
        String data = (String) o;
        boolean success = data != null && Boolean.parseBoolean(data);
        EventBus.getDefault().post(new BooleanResult(success));
    }
}
