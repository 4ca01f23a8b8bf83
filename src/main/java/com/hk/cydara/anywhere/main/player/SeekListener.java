/*
 * Routes traffic speed samples to a display. While the first-load indicator shows, the speed goes
 * to the player only if the activity is alive; otherwise it goes to the loading view if that is
 * showing.
 */
package com.hk.cydara.anywhere.main.player;

import com.base.util.TrafficListener;

final class SeekListener implements TrafficListener {
  final SimplePlayerActivity activity;

  SeekListener(SimplePlayerActivity activity) {
    this.activity = activity;
  }

  public final void onSpeedUpdate(long speed) {
    if (activity.player.isLoadingFirstShowing()) {
      if (!activity.alive) return;
      activity.player.setSpeed(speed);
    } else if (activity.loadingView.isShowing()) {
      activity.loadingView.setSpeed(speed);
    } else {
      // -1 is passed when neither loading display is showing.
      activity.loadingView.setSpeed(-1L);
    }
  }
}
