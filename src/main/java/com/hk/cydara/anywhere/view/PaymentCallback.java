/*
 * Receives the IAP detail lookup for the collected purchase tiers and hands the map to
 * PaymentRunnable on the UI thread, since building the rows touches views.
 */
package com.hk.cydara.anywhere.view;

import com.sollania.tvbaw.paymentlib.model.IAPProductDetail;
import com.cydara.v3.sdk.purchase.PurchaseCallback;

import java.util.Map;

final class PaymentCallback extends PurchaseCallback {
    final VodDetailView view;
    final PurchaseListAdapter purchaseAdapter;

    PaymentCallback(VodDetailView detailView, PurchaseListAdapter purchaseListAdapter) {
        this.view = detailView;
        this.purchaseAdapter = purchaseListAdapter;
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread and otherwise posts it.
     */
    public final void onIapDetailMap(Map<Integer, IAPProductDetail> map) {
        this.view.activity.runOnUiThread(new PaymentRunnable(this, map));
    }
}
