/*
 * Handles player errors for the detail activity. An error during an ad clears the ad flag and,
 * when ad content is present, logs the ad failure and sends an analytics event. Every error then
 * resumes playback.
 */
package com.hk.cydara.anywhere.main.player;

import android.media.MediaPlayer;
import android.util.Log;

import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class VodErrorListener implements MediaPlayer.OnErrorListener {
  final VodDetailActivity activity;

  VodErrorListener(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onError(MediaPlayer player, int errorId, int errorSubId) {
    Log.i("VodDetailActivity", "mVideoPlayer onError " + errorId);
    if (activity.adRunning) {
      activity.adRunning = false;
      if (activity.adContent != null) {
        LogContentBean content = new LogContentBean();
        content.src = activity.adContent.item;
        content.desc = String.valueOf(errorId);
        LogManager.logAdResponse(errorId, "AMS", activity.adContent.adrule, activity.adContent.item, "", content);
        // adContentFlag selects the midroll event name, otherwise the preroll one; error 100 gives
        // REQUEST_FAIL_100.
        AnalyticsTracker.sendEvent(activity.adContentFlag ? "ANDROIDS_DFP_MIDROL" : "ANDROIDS_DFP_PREROL",
                "REQUEST_FAIL_" + errorId, activity.adContent.item, 0);
        Log.i("VodDetailActivity", "play ad onPlayerEncounteredError");
      }
    }
    activity.playResume();
    // Returning false tells MediaPlayer the error was not handled, so it then calls its completion
    // listener.
    return false;
  }
}
