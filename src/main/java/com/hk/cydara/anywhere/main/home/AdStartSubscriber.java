/*
 * Reschedules LiveFragment's pollAdRunnable to run one second from now and ignores the value it
 * receives.
 */
package com.hk.cydara.anywhere.main.home;

import rx.functions.Action1;

final class AdStartSubscriber implements Action1 {
    final LiveFragment owner;

    AdStartSubscriber(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object adSlots) {
        // Removing first drops any earlier posts of the runnable still waiting on this handler, so
        // the delay restarts at 1000 ms.
        this.owner.handler.removeCallbacks(this.owner.pollAdRunnable);
        this.owner.handler.postDelayed(this.owner.pollAdRunnable, 1000);
    }
}
