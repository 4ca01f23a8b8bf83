package com.hk.cydara.anywhere.main.home;

/**
 * Checks the ad timeline of its owner: a due slot is polled, otherwise the ad phase ends.
 */
final class AdTimelineRunnable implements Runnable {
    final LiveFragment owner;

    AdTimelineRunnable(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LiveFragment.checkAdTimelineList(this.owner);
    }
}
