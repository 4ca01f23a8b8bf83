/*
 * Sends each measured speed to one display: the player's first-load indicator while it shows, but
 * only if controls may be shown, otherwise the loading view.
 */
package com.hk.cydara.anywhere.main.player;

import com.base.util.TrafficListener;

final class PlaySpeedListener implements TrafficListener {
    final LivePlayerActivity activity;

    PlaySpeedListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSpeedUpdate(long speed) {
        if (activity.player.isLoadingFirstShowing()) {
            if (activity.canShowControls) {
                activity.player.setSpeed(speed);
            }
        } else if (activity.loadingView.isShowing()) {
            activity.loadingView.setSpeed(speed);
        } else {
            // -1 goes to the hidden loading view in place of a speed.
            activity.loadingView.setSpeed(-1L);
        }
    }
}
