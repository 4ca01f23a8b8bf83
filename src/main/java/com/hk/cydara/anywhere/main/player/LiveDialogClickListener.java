/*
 * Click handler for a live-player dialog: any button dismisses the dialog and then asks the
 * activity's control listener to open the channel list.
 */
package com.hk.cydara.anywhere.main.player;

import android.content.DialogInterface;

final class LiveDialogClickListener implements DialogInterface.OnClickListener {
  final LivePlayerActivity activity;

  LiveDialogClickListener(LivePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.playerControlListener.onChannelListRequested();
  }
}
