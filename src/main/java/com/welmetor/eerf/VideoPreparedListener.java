/*
 * When the ad video is prepared, hands UI setup to the UI thread and, if the ad flag is set,
 * raises the video surface above other views.
 */
package com.welmetor.eerf;

import android.media.MediaPlayer;
import android.util.Log;

final class VideoPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final DramaActivity activity;
  
  VideoPreparedListener(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final void onPrepared(MediaPlayer paramMediaPlayer)
  {
    Log.i(DramaActivity.TAG, "mVideoPlayer onPrepared ");
    this.activity.runOnUiThread(new PreparedUiTask(this));
    // runOnUiThread runs the task at once when already on the UI thread; in that case
    // PreparedUiTask has already set the flag checked here.
    if (this.activity.videoAdShowing) {
      this.activity.runOnUiThread(new SetZOrderTask(this));
    }
  }
}
