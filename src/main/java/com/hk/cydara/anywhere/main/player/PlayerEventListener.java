/*
 * Receives player callbacks for SimplePlayerActivity. Before playback it shows the loading view,
 * records traffic baselines and starts periodic speed sampling. Buffering callbacks become
 * updateBufferingState calls, and the first successful play posts FirstPlayOkTask. A
 * media-not-found error or the end of the stream closes the activity, and the other callbacks are
 * empty.
 */
package com.hk.cydara.anywhere.main.player;

import android.content.Intent;

import com.base.util.ToastUtil;
import com.hk.cydara.anywhere.player.PlayerListener;
import com.jalnotor.sdk.analytics.AnalyticsManager;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.cydara.anywhere.otto.R;

final class PlayerEventListener
  implements PlayerListener
{
  final SimplePlayerActivity activity;

  PlayerEventListener(SimplePlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void beforeStartPlay() {
    if ((this.activity.loadingView != null) && (!this.activity.loadingView.isShowing())) {
      this.activity.loadingView.show();
      this.activity.loadingView.setProgress(0.0F);
    }
    this.activity.txBytesBase = this.activity.getTxBytes();
    this.activity.rxBytesBase = this.activity.getRxBytes();
    this.activity.trafficTask = new SpeedSampleTask(this.activity);
    // The first sample comes after one second, then one every 300000 ms (five minutes), on the
    // activity's shared timer, which onDestroy cancels.
    this.activity.timer.schedule(this.activity.trafficTask, 1000L, 300000L);
  }

  @Override
  public final void mediaChange()
  {
  }

  @Override
  public final void onPlayerPaused() {
  }

  @Override
  public final void onPlayerStoped()
  {
  }

  @Override
  public final void onPlayerResumed() {
  }

  @Override
  public final void onPlayerPlaying() {
    this.activity.updateBufferingState(false, 0.0F);
  }

  @Override
  public final void onPlayerBuffering(float percentage)
  {
    SimplePlayerActivity localSimplePlayerActivity;
    boolean buffering;
    // A value of 100 or more ends buffering. For example, 45 gives buffering true with progress
    // 0.45, and 100 gives false with 1.0, which updateBufferingState turns into a reset to 0.
    if (percentage >= 100.0F) {
      localSimplePlayerActivity = this.activity;
      buffering = false;
    }
    else {
      localSimplePlayerActivity = this.activity;
      buffering = true;
    }
    localSimplePlayerActivity.updateBufferingState(buffering, percentage / 100.0F);
  }

  @Override
  public final void onPlayerBufferingStart()
  {
  }

  @Override
  public final void onPlayerBufferingEnd()
  {
  }

  @Override
  public final void onPlayerFirstPlayOk() {
    // Posted to the handler so the setup runs on that handler's thread and not inside the
    // callback.
    ToastUtil.getInstance().getHandler().post(new FirstPlayOkTask(this));
  }

  @Override
  public final void serialChange(int paramInt) {
  }

  @Override
  public final void onVideoSizeChanged(int paramInt1, int paramInt2) {
  }

  @Override
  public final void onPlayerEncounteredError(NexPlayer.NexErrorCode paramNexErrorCode) {
    int i;
    // Only a missing-media error is handled: it leaves with the same result as the exit
    // confirmation and shows a toast. Every other error code is ignored here.
    if (paramNexErrorCode == NexPlayer.NexErrorCode.ERROR_MEDIA_NOT_FOUND)
    {
      i = -1;
      if (this.activity.playlist != null)
        i = this.activity.playlist.getSelectedIndex();

      Intent returnIntent = new Intent();
      returnIntent.putExtra("position", i);
      this.activity.setResult(101, returnIntent);
      AnalyticsManager.getInstance().handlePlayEnd("stop");
      this.activity.finish();
      ToastUtil.getInstance().showToastRes(R.string.play_eorr_not_media, 1000);
    }
  }

  @Override
  public final void onPlayerEndReached(boolean paramBoolean)
  {
    this.activity.finish();
  }
}
