/*
 * Returns LiveFragment to normal playback after an ad. It hides the countdown, cover and ad view,
 * stops countdown polling, and shows the player container, fullscreen button, progress wheel and
 * controls.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.View;

final class ShowPlayerRunnable implements Runnable {
    final LiveFragment owner;

    ShowPlayerRunnable(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.counterView.setVisibility(View.GONE);
        this.owner.handler.removeCallbacks(this.owner.pollingRunnable);
        this.owner.playerContainer.setVisibility(View.VISIBLE);
        this.owner.adPlayerView.setVisibility(View.GONE);
        this.owner.fullscreenButton.setVisibility(View.VISIBLE);
        this.owner.progressWheel.setVisibility(View.VISIBLE);
        this.owner.coverView.setVisibility(View.GONE);
        LiveFragment.showControls(this.owner);
        // Live playback and the info refresh start only when isShow is set and a product is
        // chosen. refreshPending is cleared first.
        if (this.owner.isShow && this.owner.currentProduct != null) {
            this.owner.refreshPending = false;
            LiveFragment.startLivePlay(this.owner);
            LiveFragment.updatePlayingInfo(this.owner);
        }
    }
}
