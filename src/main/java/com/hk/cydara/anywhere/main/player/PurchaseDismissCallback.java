/*
 * Prompt listener that dismisses the activity's purchase helper on confirmation; it handles no
 * other prompt outcome.
 */
package com.hk.cydara.anywhere.main.player;

import com.hk.cydara.anywhere.main.purchase.PromptConfirmListener;

final class PurchaseDismissCallback implements PromptConfirmListener {
  final VodDetailActivity activity;

  PurchaseDismissCallback(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConfirm() {
    activity.purchaseHelper.dismiss();
  }
}
