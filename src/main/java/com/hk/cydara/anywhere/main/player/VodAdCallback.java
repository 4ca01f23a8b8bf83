/*
 * When the ad video completes, clears adRunning if it was set. Otherwise it tells the ads loader
 * that content finished when dfpPending is set, and in every case it resumes playback.
 */
package com.hk.cydara.anywhere.main.player;

import com.hk.cydara.anywhere.main.ad.video.PlaybackCallback;

final class VodAdCallback implements PlaybackCallback {
    final VodDetailActivity activity;

    VodAdCallback(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        if (activity.adRunning) {
            activity.adRunning = false;
        } else if (activity.dfpPending && activity.adsLoader != null) {
            activity.adsLoader.contentComplete();
        }
        activity.playResume();
    }
}
