package com.hk.cydara.anywhere.main.home;

import android.view.View;

/**
 * Switches the live screen into ad mode: the player controls are hidden and the ad counter shown.
 */
final class ShowAdRunnable implements Runnable {
    final LiveFragment owner;

    ShowAdRunnable(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LiveFragment.hideControls(this.owner);
        this.owner.counterView.setVisibility(View.VISIBLE);
    }
}
