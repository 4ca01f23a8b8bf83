/*
 * While LiveFragment's activity is alive, each message runs startAuthenCheck and then sends
 * message 100 to adTimerHandler after 60000 ms.
 */
package com.hk.cydara.anywhere.main.home;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {
    final LiveFragment owner;

    TimerHandler(LiveFragment owner) {
        // The no-argument Handler constructor binds to the current thread's Looper, so this must
        // be created on a thread that has one.
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Once the activity is gone or finishing, no further message is sent from here.
        if (this.owner.getActivity() != null && !this.owner.getActivity().isFinishing()) {
            LiveFragment.startAuthenCheck(this.owner);
            this.owner.adTimerHandler.sendEmptyMessageDelayed(100, 60000);
        }
    }
}
