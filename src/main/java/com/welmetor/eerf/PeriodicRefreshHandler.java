/*
 * On each message it submits the play log and sends message 100 to uiHandler again after 60000 ms.
 * The chain stops once the activity is finishing.
 */
package com.welmetor.eerf;

import android.os.Handler;
import android.os.Message;

final class PeriodicRefreshHandler extends Handler {
    final DramaActivity activity;
    PeriodicRefreshHandler(DramaActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity != null && !activity.isFinishing()) {
            activity.submitPlayLog();
            activity.uiHandler.sendEmptyMessageDelayed(100, 60000L);
        }
    }
}
