/*
 * Does the one-time setup after the first successful play, posted to the ToastUtil handler by
 * PlayerEventListener.onPlayerFirstPlayOk. It applies the configured subtitle font size and
 * landscape full screen, then creates the SubtitleDialog that ControllerCallback opens on menu
 * requests, then sets up the audio and subtitle tracks. With no player it only logs an error.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

import com.base.player.subtitle.SubtitleDialog;
import com.cydara.v3.sdk.parameter.ParameterManager;

final class FirstPlayOkTask
  implements Runnable
{
  final PlayerEventListener outer;

  FirstPlayOkTask(PlayerEventListener listener)
  {
    this.outer = listener;
  }

  @Override
  public final void run() {
    SimplePlayerActivity activity = this.outer.activity;
    Log.d("SimplePlayerActivity", "doFirstPlayOkWork  mPlayer == " + activity.player);
    if (activity.player != null)
    {
      activity.player.setSubtitleFontSize(ParameterManager.subtitleFontSize);
      activity.player.setFullScreenLandscape(true);
      activity.subtitleHelper = new SubtitleDialog(activity.context, activity.player);
      activity.subtitleHelper.setupViews();
      activity.player.initAudioAndSubtitle();
      return;
    }
    Log.e("SimplePlayerActivity", "doFirstPlayOkWork error mPlayer == null");
  }
}
