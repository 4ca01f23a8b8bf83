/*
 * On each timer emission, reschedules the activity's ad check one second later, dropping any
 * pending check so only one is queued.
 */
package com.hk.cydara.anywhere.main.player;

import rx.functions.Action1;

final class TimerTickCallback implements Action1 {
    final VodDetailActivity activity;

    TimerTickCallback(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object obj) {
        this.activity.handler.removeCallbacks(this.activity.checkAdRunnable);
        this.activity.handler.postDelayed(this.activity.checkAdRunnable, 1000);
    }
}
