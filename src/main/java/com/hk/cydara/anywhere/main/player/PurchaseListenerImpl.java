/*
 * Connects the purchase view to the detail activity. Errors show the helper's message, purchase
 * requests pass to the activity with their configuration, and loading requests show or dismiss the
 * spinner. Message and spinner calls are skipped once the activity is finishing.
 */
package com.hk.cydara.anywhere.main.player;

import com.hk.cydara.anywhere.view.PurchaseListener;
import com.sollania.tvbaw.paymentlib.activity.PurchaseActivityConfiguration;

final class PurchaseListenerImpl implements PurchaseListener {
  final VodDetailActivity activity;

  PurchaseListenerImpl(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onError() {
    if (!activity.isFinishing()) activity.purchaseHelper.showMessage();
  }

  @Override
  public final void startPurchase(PurchaseActivityConfiguration configuration) {
    activity.startPurchase(configuration);
  }

  @Override
  public final void showLoading(boolean needShow) {
    if (needShow) {
      if (!activity.isFinishing()) activity.spinner.show();
    } else {
      if (!activity.isFinishing()) activity.spinner.dismiss();
    }
  }
}
