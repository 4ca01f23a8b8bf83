/*
 * When playback completes, clears the ad-showing flag if an ad video was on screen; otherwise,
 * when a pre-roll is pending and a loader exists, it reports content completion. In every case it
 * then rechecks the ad timeline.
 */
package com.welmetor.eerf;

import com.hk.cydara.anywhere.main.ad.video.PlaybackCallback;

final class AdCompleteListener
  implements PlaybackCallback
{
  final DramaActivity activity;
  
  AdCompleteListener(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final void onCompleted()
  {
    if (this.activity.videoAdShowing) {
      this.activity.videoAdShowing = false;
    } else if ((this.activity.preRollPending) && (this.activity.adsLoader != null)) {
      this.activity.adsLoader.contentComplete();
    }
    this.activity.checkAdTimelineList();
  }
}
