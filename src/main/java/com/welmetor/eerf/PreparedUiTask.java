/*
 * Runs on the UI thread once the ad video is prepared. It flags the ad as showing, clears and
 * pauses the content player, shows the ad dialog with its progress updates, and hides the controls
 * and cover.
 */
package com.welmetor.eerf;

final class PreparedUiTask
  implements Runnable
{
  final VideoPreparedListener listener;
  
  PreparedUiTask(VideoPreparedListener paramVideoPreparedListener)
  {
    this.listener = paramVideoPreparedListener;
  }
  
  @Override
  public final void run()
  {
    this.listener.activity.prepareAdPlayback();
    this.listener.activity.videoAdShowing = true;
    if (this.listener.activity.player != null)
    {
      this.listener.activity.player.clear();
      this.listener.activity.player.hideLogo();
      this.listener.activity.player.onPause();
    }
    if (this.listener.activity.adDialog != null)
    {
      this.listener.activity.adDialog.show();
      // Removing before posting keeps only one progress runnable queued.
      this.listener.activity.handler.removeCallbacks(this.listener.activity.progressRunnable);
      this.listener.activity.handler.post(this.listener.activity.progressRunnable);
    }
    this.listener.activity.showControls(false);
    this.listener.activity.coverView.setVisibility(8);
  }
}
