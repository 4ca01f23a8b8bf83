/*
 * Calls LiveFragment.hideControls, then sets coverView and counterView to GONE, so they also take
 * no layout space.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.View;

final class HideAdRunnable implements Runnable {
    final LiveFragment owner;

    HideAdRunnable(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LiveFragment.hideControls(this.owner);
        this.owner.coverView.setVisibility(View.GONE);
        this.owner.counterView.setVisibility(View.GONE);
    }
}
