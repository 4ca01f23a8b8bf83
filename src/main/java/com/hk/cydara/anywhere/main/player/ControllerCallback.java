/*
 * Handles the overlay's action buttons for SimplePlayerActivity: back opens the exit confirmation
 * and menu opens the subtitle dialog, while channel selection and channel list requests do
 * nothing.
 */
package com.hk.cydara.anywhere.main.player;

import com.hk.cydara.anywhere.main.PlayerActionListener;
import com.jalnotor.sdk.media.MediaBean;
import com.cydara.anywhere.otto.R;

final class ControllerCallback
  implements PlayerActionListener
{
  final SimplePlayerActivity activity;

  ControllerCallback(SimplePlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onChannelSelected(MediaBean bean)
  {
  }

  @Override
  public final void onBack() {
    SimplePlayerActivity.showExitAlert(this.activity, this.activity.getString(R.string.playerExitConfirm));
  }

  @Override
  public final void onChannelListRequested()
  {
  }

  @Override
  public final void onMenuRequested() {
    // The subtitle dialog exists only after FirstPlayOkTask has run, so earlier menu presses are
    // ignored.
    if (this.activity.subtitleHelper != null)
    {
      this.activity.subtitleHelper.showSubtitleDialog();
    }
  }
}
