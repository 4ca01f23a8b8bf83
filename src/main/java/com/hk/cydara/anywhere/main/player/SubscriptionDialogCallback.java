/*
 * Handles the subscription notice dialog. It hides the progress wheel, then starts a purchase
 * screen for the key and subscriptions on a positive answer, or finishes the activity on a
 * negative one.
 */
package com.hk.cydara.anywhere.main.player;

import android.view.View;

import com.base.util.DialogResultCallback;
import com.cydara.v3.sdk.purchase.PurchaseDataUtil;

import java.util.ArrayList;

final class SubscriptionDialogCallback implements DialogResultCallback {
  final AuthCallbackHandler owner;
  final int position;
  final String mid;
  final ArrayList subscriptions;

  SubscriptionDialogCallback(AuthCallbackHandler owner, int position, String mid, ArrayList subscriptions) {
    this.owner = owner;
    this.position = position;
    this.mid = mid;
    this.subscriptions = subscriptions;
  }

  @Override
  public final void onResult(boolean isPositive) {
    owner.activity.progressWheel.setVisibility(View.GONE);
    if (isPositive) {
      // position holds the serial type from AuthCallbackHandler. 89 selects the subscription
      // screen; any other value selects the service plan screen with that value.
      if (position == 89) {
        PurchaseDataUtil.startSubscriptionActivity(mid, subscriptions);
      } else {
        PurchaseDataUtil.startServicePlanActivity(mid, position, subscriptions);
      }
    } else {
      owner.activity.finish();
    }
  }
}
