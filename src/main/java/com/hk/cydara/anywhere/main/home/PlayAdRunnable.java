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
        Log.i("FragmentLive", "play ad " + this.owner.adItem.item);
        this.owner.adPanel.setVisibility(View.GONE);
        this.owner.contentContainer.setVisibility(View.VISIBLE);
        // Removing the callback before posting it keeps a single countdown chain running.
        this.owner.handler.removeCallbacks(this.owner.countdownRunnable);
        this.owner.handler.post(this.owner.countdownRunnable);
        LiveFragment.access$7700(this.owner);
        // The player is cleared before the ad item starts in it.
        this.owner.player.clear();
        this.owner.player.startPlayOther(this.owner.adItem.item, "", false);
        // The label reads "ANDROIDS_DFP_MIDEROL" when isMidRoll is set and "ANDROIDS_DFP_PREROL"
        // when it is not.
        String value = "ANDROIDS_DFP_" + (this.owner.isMidRoll ? "MIDEROL" : "PREROL");
        AnalyticsTracker.sendEvent(value, "REQUEST", this.owner.adItem.item, 0);
    }
}
