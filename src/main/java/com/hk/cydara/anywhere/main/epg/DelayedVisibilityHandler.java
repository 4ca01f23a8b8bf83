/*
 * Handles every message alike: it reads LookBackActivity's isVisibleToUser flag, which is cleared
 * in onPause and set in onResume, and logs only when the screen is hidden.
 */
package com.hk.cydara.anywhere.main.epg;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class DelayedVisibilityHandler extends Handler {
    final LookBackActivity activity;

    DelayedVisibilityHandler(LookBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!activity.isVisibleToUser) {
            Log.i(LookBackActivity.TAG, "MSG_GOOLEANALYTIZE_DELAY: mIsVisibleToUser = false");
        }
    }
}
