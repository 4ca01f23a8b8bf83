/*
 * Dialog callback that finishes the detail activity whatever the result, so confirming and
 * declining both close the screen.
 */
package com.hk.cydara.anywhere.main.player;

import com.base.util.DialogResultCallback;

final class FinishOnDismissCallback implements DialogResultCallback {
  final VodDetailActivity activity;

  FinishOnDismissCallback(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResult(boolean isOk) {
    activity.finish();
  }
}
