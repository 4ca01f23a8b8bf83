/*
 * Confirms leaving SimplePlayerActivity: it dismisses the alert, returns result code 101 with a
 * position extra, reports the play end to analytics as stopped, and finishes the activity.
 */
package com.hk.cydara.anywhere.main.player;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalnotor.sdk.analytics.AnalyticsManager;

final class ExitConfirmListener
  implements DialogInterface.OnClickListener
{
  final SimplePlayerActivity activity;

  ExitConfirmListener(SimplePlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    // The button id is not needed after this, so the parameter is reused for the position, which
    // is -1 when there is no playlist.
    paramInt = -1;
    if (this.activity.playlist != null)
      paramInt = this.activity.playlist.getSelectedIndex();

    Intent returnIntent = new Intent();
    returnIntent.putExtra("position", paramInt);
    this.activity.setResult(101, returnIntent);
    AnalyticsManager.getInstance().handlePlayEnd("stop");
    this.activity.finish();
  }
}
