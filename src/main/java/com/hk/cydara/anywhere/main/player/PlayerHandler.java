/*
 * Each handled message sends the catch-up log and queues message 100 again 60000 ms later, until
 * the activity is finishing. The message's what is not checked, so any message handled here
 * continues the cycle.
 */
package com.hk.cydara.anywhere.main.player;

import android.os.Handler;
import android.os.Message;

final class PlayerHandler extends Handler {
    final LivePlayerActivity activity;

    PlayerHandler(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity != null && !activity.isFinishing()) {
            activity.sendCatchupLog();
            activity.mainHandler.sendEmptyMessageDelayed(100, 60000L);
        }
    }
}
