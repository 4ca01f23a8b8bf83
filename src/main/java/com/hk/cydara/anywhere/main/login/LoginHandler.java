/*
 * Handler for LoginActivity that ignores the message content. It only writes a log line when the
 * activity is not visible and otherwise does nothing.
 */
package com.hk.cydara.anywhere.main.login;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class LoginHandler extends Handler {

    final LoginActivity activity;

    LoginHandler(LoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (!this.activity.visible)
            Log.i("LoginActivity", "MSG_GOOLEANALYTIZE_DELAY: mIsVisibleToUser = false");
    }
}
