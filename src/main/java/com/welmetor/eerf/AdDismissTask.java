/*
 * Removes the ad video and dialog and brings back the content player. It then either marks the
 * stream ready, when a saved position exists, or starts playback from scratch.
 */
package com.welmetor.eerf;

final class AdDismissTask
  implements Runnable
{
  final DramaActivity activity;
  
  AdDismissTask(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final void run()
  {
    if (this.activity.videoPlayer != null)
    {
      this.activity.videoPlayer.setVideoURI(null);
      // 8 is View.GONE and 0 is View.VISIBLE, here and below.
      this.activity.videoPlayer.setVisibility(8);
    }
    if (this.activity.adDialog != null)
    {
      this.activity.adDialog.dismiss();
      this.activity.adDialog = null;
    }
    this.activity.coverView.setVisibility(8);
    this.activity.adPlayerView.setVisibility(8);
    this.activity.playerLayout.setVisibility(0);
    if ((this.activity.player != null) && (this.activity.playItem != null))
    {
      if (this.activity.playItem.logo_flag == 1) {
        this.activity.player.hideLogo();
      } else {
        this.activity.player.showLogo("video_overlay");
      }
      // A positive saved position means playback was already under way, so the VOD is marked ready
      // instead of being restarted.
      if (this.activity.playPosition > 0)
      {
        this.activity.markVodReady();
        return;
      }
      this.activity.playVod();
    }
  }
}
