/*
 * Handles the outcome of a purchase lookup for the detail activity. A failure marks a purchase as
 * pending. A subscription list clears that flag and opens a modal notice dialog, whose answer
 * SubscriptionDialogCallback handles using the serial type, key and list.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

import com.base.util.AuthenDialog;
import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.purchase.PurchaseCallback;

import java.util.ArrayList;

final class AuthCallbackHandler extends PurchaseCallback {
  final VodDetailActivity activity;

  AuthCallbackHandler(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onError() {
    Log.i("VodDetailActivity", "onError");
    // The flag stays set until onSubscriptionList clears it.
    activity.purchasePending = true;
  }

  @Override
  public final void onSubscriptionList(String serialKey, int serialType, ArrayList<SubscriptionModel> matchedSubscriptionList) {
    activity.purchasePending = false;
    // matchedSubscriptionList must be non-null here, since toString is called on it for the log.
    Log.i("VodDetailActivity", "onData mid:" + serialKey + " type:" + serialType + " matchedSubscriptionList:" + matchedSubscriptionList.toString());
    activity.noticeDialog =
        AuthenDialog.create(
            activity,
            activity.getResources().getString(R.string.notice),
            activity.getResources().getString(R.string.authen_notice),
            new SubscriptionDialogCallback(this, serialType, serialKey, matchedSubscriptionList), false);
    // Back presses and outside taps cannot close the dialog, so it closes only through its
    // buttons.
    activity.noticeDialog.setCancelable(false);
    activity.noticeDialog.setCanceledOnTouchOutside(false);
  }
}
