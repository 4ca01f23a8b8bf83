/*
 * Refreshes the activity's controls whatever the dialog reports; the boolean result is not read.
 */
package com.hk.cydara.anywhere.main.player;

import com.base.util.DialogResultCallback;

final class PlayerStateCallback implements DialogResultCallback {
   final LivePlayerActivity activity;

   PlayerStateCallback(LivePlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(boolean result) {
      this.activity.refreshControls();
   }
}
