/*
 * Runnable whose only effect is to call LiveFragment.hideControls on the fragment it was built
 * with.
 */
package com.hk.cydara.anywhere.main.home;

final class ResetLoadingRunnable implements Runnable {
    final LiveFragment owner;

    ResetLoadingRunnable(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LiveFragment.hideControls(this.owner);
    }
}
