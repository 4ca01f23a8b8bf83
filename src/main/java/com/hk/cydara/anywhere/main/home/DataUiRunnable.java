/*
 * Runs on the UI thread after a subscription list arrives: it dismisses the loading dialog and
 * then opens a purchase screen for the mid.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.v3.sdk.purchase.PurchaseDataUtil;

import java.util.ArrayList;

final class DataUiRunnable implements Runnable {
    final SubscriptionCallback callback;
    final int type;
    final String mid;
    final ArrayList subscriptions;

    DataUiRunnable(SubscriptionCallback callback, int type, String mid, ArrayList subscriptions) {
        this.callback = callback;
        this.type = type;
        this.mid = mid;
        this.subscriptions = subscriptions;
    }

    @Override
    public final void run() {
        // Only the dismissal depends on the activity being alive; the purchase screen below is
        // opened in either case.
        if (this.callback.owner.getActivity() != null && !this.callback.owner.getActivity().isFinishing()) {
            this.callback.owner.loadingDialog.dismiss();
        }
        // Type 89 opens the subscription screen with the list. Any other type opens the service
        // plan screen and also passes the type.
        if (this.type == 89) {
            PurchaseDataUtil.startSubscriptionActivity(this.mid, this.subscriptions);
        } else {
            PurchaseDataUtil.startServicePlanActivity(this.mid, this.type, this.subscriptions);
        }
    }
}
