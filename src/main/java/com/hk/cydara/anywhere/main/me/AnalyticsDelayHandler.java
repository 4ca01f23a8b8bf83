/*
 * Handler whose messages, whatever they contain, only write an info log line when the owning
 * ActivityMe is not visible to the user; otherwise they do nothing.
 */
package com.hk.cydara.anywhere.main.me;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AnalyticsDelayHandler extends Handler {

    final ActivityMe activity;

    AnalyticsDelayHandler (ActivityMe me){
        this.activity = me;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!activity.visibleToUser) {
            Log.i(this.activity.tag, "MSG_GOOLEANALYTIZE_DELAY: mIsVisibleToUser = false");

        }
    }
}
