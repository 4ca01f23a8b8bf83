/*
 * Runnable whose only effect is to call LiveFragment.pollingAdVideo on the fragment it was built
 * with.
 */
package com.hk.cydara.anywhere.main.home;

final class ResumeAdRunnable implements Runnable {
    final LiveFragment owner;

    ResumeAdRunnable(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LiveFragment.pollingAdVideo(this.owner);
    }
}
