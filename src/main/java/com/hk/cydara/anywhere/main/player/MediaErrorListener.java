/*
 * Treats a MediaPlayer error in LivePlayerActivity as the end of the current ad, marking it played
 * and calling checkAd.
 */
package com.hk.cydara.anywhere.main.player;

import android.media.MediaPlayer;
import android.util.Log;

final class MediaErrorListener
  implements MediaPlayer.OnErrorListener
{
  final LivePlayerActivity activity;

  MediaErrorListener(LivePlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onError(MediaPlayer mp, int what, int extra)
  {
    Log.i("LivePlayerActivity", "onError: adBean = " + this.activity.currentAd);
    if (this.activity.currentAd != null) {
      this.activity.currentAd.isPlay = true;
    }
    this.activity.checkAd();
    // Returning false tells MediaPlayer the error was not handled, so its completion listener is
    // called as well.
    return false;
  }
}
