/*
 * Forwards the end of playback to the live activity's ads loader, calling contentComplete when a
 * loader exists and doing nothing otherwise.
 */
package com.hk.cydara.anywhere.main.player;

import com.hk.cydara.anywhere.main.ad.video.PlaybackCallback;

final class AdContentCompleteListener
  implements PlaybackCallback
{
  final LivePlayerActivity activity;

  AdContentCompleteListener(LivePlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCompleted()
  {
    if (this.activity.adsLoader != null)
    {
      this.activity.adsLoader.contentComplete();
    }
  }
}
