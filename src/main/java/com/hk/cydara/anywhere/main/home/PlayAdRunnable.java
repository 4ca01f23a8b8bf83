/*
 * Plays LiveFragment's currentAd in the main player. It swaps the ad view for the player
 * container, restarts countdown polling, shows the controls, clears the player, starts the ad
 * item, and then sends a request event.
 */
package com.hk.cydara.anywhere.main.home;

import android.util.Log;
import android.view.View;

import com.cydara.v3.sdk.analytics.AnalyticsTracker;

final class PlayAdRunnable implements Runnable {
    final LiveFragment owner;

    PlayAdRunnable(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Log.i("FragmentLive", "play ad " + this.owner.currentAd.item);
        this.owner.adPlayerView.setVisibility(View.GONE);
        this.owner.playerContainer.setVisibility(View.VISIBLE);
        // Removing before posting leaves a single pending run of pollingRunnable, which then runs
        // immediately.
        this.owner.handler.removeCallbacks(this.owner.pollingRunnable);
        this.owner.handler.post(this.owner.pollingRunnable);
        LiveFragment.showControls(this.owner);
        this.owner.player.clear();
        this.owner.player.startPlayOther(this.owner.currentAd.item, "", false);
        // isMidrollAd selects ANDROIDS_DFP_MIDEROL or ANDROIDS_DFP_PREROL.
        String value = "ANDROIDS_DFP_" + (this.owner.isMidrollAd ? "MIDEROL" : "PREROL");
        AnalyticsTracker.sendEvent(value, "REQUEST", this.owner.currentAd.item, 0);
    }
}
