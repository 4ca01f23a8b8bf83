/*
 * Result callback of the auth dialog built in SimplePlayerActivity.onCreate. Whatever the dialog
 * answers, it returns result 101 with the selected playlist position (-1 with no playlist),
 * reports the play end as stopped and finishes the activity.
 */
package com.hk.cydara.anywhere.main.player;

import android.content.Intent;

import com.base.util.DialogResultCallback;
import com.jalnotor.sdk.analytics.AnalyticsManager;

final class PlayerExitCallback
  implements DialogResultCallback
{
  final SimplePlayerActivity activity;

  PlayerExitCallback(SimplePlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(boolean paramBoolean)
  {
    int i = -1;
    if (this.activity.playlist != null)
      i = this.activity.playlist.getSelectedIndex();

    Intent returnIntent = new Intent();
    returnIntent.putExtra("position", i);
    this.activity.setResult(101, returnIntent);
    AnalyticsManager.getInstance().handlePlayEnd("stop");
    this.activity.finish();
  }
}
