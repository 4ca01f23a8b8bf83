/*
 * Handler bound to the given Looper that checks, for each message, whether the tab indexed by
 * msg.arg1 is selected.
 */
package com.hk.cydara.anywhere.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class MainThreadHandler extends Handler {
    final MainActivity activity;

    MainThreadHandler(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.arg1 must be a valid index into tabSelected, or this line throws
        // ArrayIndexOutOfBoundsException.
        if (!this.activity.tabSelected[msg.arg1]) {
            Log.i(MainActivity.TAG, "MSG_GOOLEANALYTIZE_DELAY: mIsVisibleToUser = false");
        }
    }
}
