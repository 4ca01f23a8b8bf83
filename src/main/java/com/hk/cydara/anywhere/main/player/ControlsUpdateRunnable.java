/*
 * Refreshes the detail activity's player overlay and schedules it to hide after five seconds. When
 * no ad request is pending and no ad is running, it shows the title, time, back button, bottom
 * bar, menu (if a menu controller exists) and play state. Otherwise it blanks the time and hides
 * the title, menu, bar, failure text and logo.
 */
package com.hk.cydara.anywhere.main.player;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.base.util.TimeUtils;
import com.cydara.anywhere.otto.R;

final class ControlsUpdateRunnable implements Runnable {
  final VodDetailActivity activity;

  ControlsUpdateRunnable(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Posted before the branch, so both paths schedule the hide. Nothing removes an earlier post,
    // so each run adds another delayed hide.
    activity.handler.postDelayed(activity.hideOverlayRunnable, 5000);
    if (!activity.dfpPending && !activity.adRunning) {
      if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
        activity.titleView.setVisibility(View.VISIBLE);
      } else {
        activity.titleView.setVisibility(View.GONE);
      }
      activity.timeView.setVisibility(View.VISIBLE);
      // Time shows as current/duration, each part formatted by TimeUtils.formatSeconds.
      if (activity.player != null)
        activity.timeView.setText(TimeUtils.formatSeconds(activity.player.getCurSecond())
                + "/" + TimeUtils.formatSeconds(activity.player.getDurationSecond()));
      activity.handler.postDelayed(activity.hideNoticeRunnable, 300);
      activity.leftButton.setVisibility(View.VISIBLE);
      activity.titleView.setVisibility(View.VISIBLE);
      activity.authenFailText.setVisibility(View.GONE);
      if (activity.playerMenuController != null) {
        activity.menuView.setVisibility(View.VISIBLE);
      }
      activity.bottomBar.setVisibility(View.VISIBLE);
      if (activity.player != null) {
        activity.playButton.setImageResource(activity.player.isPlaying() ? R.drawable.player_pause : R.drawable.player_play);
        // While ad items are queued, the play button and seek bar become invisible but keep their
        // layout space.
        if (activity.adItems.size() > 0) {
          activity.playButton.setVisibility(View.INVISIBLE);
          activity.seekBar.setVisibility(View.INVISIBLE);
        } else {
          activity.playButton.setVisibility(View.VISIBLE);
          activity.seekBar.setVisibility(View.VISIBLE);
        }
      }
    } else {
      //do not show time while ad is showing
      activity.timeView.setText("");
      activity.titleView.setVisibility(View.GONE);
      activity.menuView.setVisibility(View.GONE);
      activity.bottomBar.setVisibility(View.GONE);
      activity.authenFailText.setVisibility(View.GONE);
      // This branch uses player without a null check, so player must exist whenever an ad is
      // pending or running.
      activity.player.hideLogo();
    }
  }
}
