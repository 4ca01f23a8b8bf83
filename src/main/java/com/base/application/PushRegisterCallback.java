/*
 * Receives the push registration result; process ignores it, so both success and failure leave the
 * app unchanged.
 */
package com.base.application;

import com.pushwoosh.exception.RegisterForPushNotificationsException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

final class PushRegisterCallback implements Callback<String, RegisterForPushNotificationsException> {

    final MyApplication app;

    PushRegisterCallback(MyApplication myApplication) {
        app = myApplication;
    }

    @Override
    public final void process(Result<String, RegisterForPushNotificationsException> result) {

    }
}
