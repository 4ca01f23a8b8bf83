/*
 * Handler that writes an info log line for any message while SettingActivity's visibleToUser flag
 * is false, and does nothing otherwise.
 */
package com.hk.cydara.anywhere.main.me;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class VisibilityLogHandler extends Handler {
    final SettingActivity activity;

    VisibilityLogHandler(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Only the flag is read; the message's content is ignored.
        if (!activity.visibleToUser) {
            Log.i(SettingActivity.logTag, "MSG_GOOLEANALYTIZE_DELAY: mIsVisibleToUser = false");
        }
    }
}
