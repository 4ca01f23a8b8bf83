/*
 * Handles ad video playback errors. When an ad was showing, it clears the flag and reports the
 * error code, with the ad's rule and item, to the log manager and to analytics. In every case it
 * then rechecks the ad timeline.
 */
package com.welmetor.eerf;

import android.media.MediaPlayer;
import android.util.Log;

import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class VideoErrorListener
  implements MediaPlayer.OnErrorListener
{
  final DramaActivity activity;
  
  VideoErrorListener(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final boolean onError(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
  {
    Log.i(DramaActivity.TAG, "mVideoPlayer onError " + paramInt1);
    if (this.activity.videoAdShowing)
    {
      this.activity.videoAdShowing = false;
      if (this.activity.adContent != null)
      {
        LogContentBean localLogContentBean = new LogContentBean();
        localLogContentBean.src = this.activity.adContent.item;
        localLogContentBean.desc = String.valueOf(paramInt1);
        LogManager.logAdResponse(paramInt1, "AMS", this.activity.adContent.adrule, this.activity.adContent.item, "", localLogContentBean);
        // The analytics category depends on whether the failed ad was a mid-roll or a pre-roll.
        String str = this.activity.adMidRoll ? "ANDROIDS_AMS_MIDROL" : "ANDROIDS_AMS_PREROL";
        AnalyticsTracker.sendEvent(str, "REQUEST_FAIL_" + String.valueOf(paramInt1), this.activity.adContent.item, 0L);
        Log.i(DramaActivity.TAG, "play ad onPlayerEncounteredError");
      }
    }
    this.activity.checkAdTimelineList();
    // Returning false leaves the error unhandled, so MediaPlayer then calls its completion
    // listener.
    return false;
  }
}
