/*
 * Serves as the cancel button of the exit alert in SimplePlayerActivity and only dismisses the
 * dialog, leaving playback as it was.
 */
package com.hk.cydara.anywhere.main.player;

import android.content.DialogInterface;

final class DismissListener
  implements DialogInterface.OnClickListener
{
  final SimplePlayerActivity activity;

  DismissListener(SimplePlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
