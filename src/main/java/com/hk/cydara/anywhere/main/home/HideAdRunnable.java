package com.hk.cydara.anywhere.main.home;

import android.view.View;

final class HideAdRunnable implements Runnable {
    final LiveFragment owner;

    HideAdRunnable(LiveFragment owner) {
        this.owner = owner;
    }

    /**
     * Calls LiveFragment.access$4000, then hides the ad loading and hint views.
     */
    @Override
    public final void run() {
        LiveFragment.access$4000(this.owner);
        this.owner.adLoadingView.setVisibility(View.GONE);
        this.owner.adHintView.setVisibility(View.GONE);
    }
}
