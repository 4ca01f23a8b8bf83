/*
 * UI-thread work for a prepared player. It reports preparation, marks an ad as running, hides the
 * logo and pauses the content player, and shows the ad overlay with a restarted timeline. It also
 * hides the controls, progress wheel, failure text and cover.
 */
package com.hk.cydara.anywhere.main.player;

import android.view.View;

final class PreparedUiRunnable implements Runnable {
  final VodPreparedListener outer;

  PreparedUiRunnable(VodPreparedListener outer) {
    this.outer = outer;
  }

  @Override
  public final void run() {
    outer.activity.onMediaPrepared();
    outer.activity.adRunning = true;
    if (outer.activity.player != null) {
      outer.activity.player.hideLogo();
      outer.activity.player.onPause();
    }
    if (outer.activity.adOverlay != null) {
      outer.activity.adOverlay.show();
      // Removing and then posting restarts adTimelineRunnable once instead of queuing duplicates.
      outer.activity.handler.removeCallbacks(outer.activity.adTimelineRunnable);
      outer.activity.handler.post(outer.activity.adTimelineRunnable);
    }
    outer.activity.hidePlayerControls();
    outer.activity.progressWheel.setVisibility(View.GONE);
    outer.activity.authenFailText.setVisibility(View.GONE);
    outer.activity.coverView.setVisibility(View.GONE);
  }
}
