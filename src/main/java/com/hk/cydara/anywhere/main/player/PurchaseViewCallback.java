/*
 * Forwards purchase view events to the video activity. startPurchase passes straight through,
 * while errors and loading changes are posted to the UI thread as PurchaseDialogRunnable and
 * DialogToggleRunnable.
 */
package com.hk.cydara.anywhere.main.player;

import com.hk.cydara.anywhere.view.PurchaseListener;
import com.sollania.tvbaw.paymentlib.activity.PurchaseActivityConfiguration;

final class PurchaseViewCallback implements PurchaseListener {
    final VodDetailActivity activity;

    PurchaseViewCallback(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void startPurchase(PurchaseActivityConfiguration param) {
        this.activity.startPurchase(param);
    }

    @Override
    public final void onError() {
        this.activity.runOnUiThread(new PurchaseDialogRunnable(this));
    }

    @Override
    public final void showLoading(boolean show) {
        this.activity.runOnUiThread(new DialogToggleRunnable(this, show));
    }
}
