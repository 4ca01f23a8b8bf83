/*
 * Purchase callback for LiveFragment that logs each result and moves UI work to the main thread. A
 * subscription list becomes a DataUiRunnable carrying the mid, price level and list; a no-data
 * result becomes an ErrorUiRunnable.
 */
package com.hk.cydara.anywhere.main.home;

import android.util.Log;

import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;
import com.cydara.v3.sdk.purchase.PurchaseCallback;

import java.util.ArrayList;

final class SubscriptionCallback extends PurchaseCallback {
    final LiveFragment owner;

    SubscriptionCallback(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSubscriptionList(String mid, int priceLevel, ArrayList<SubscriptionModel> batchModel) {
        Log.i("FragmentLive", "onData mid: " + mid + " type: " + priceLevel + " matchedSubscriptionList " + batchModel);
        // When the activity is gone or finishing, the result is only logged, and the loading
        // dialog is not dismissed here.
        if (this.owner.getActivity() != null && !this.owner.getActivity().isFinishing()) {
            // priceLevel becomes DataUiRunnable's type, where the value 89 selects the
            // subscription screen.
            this.owner.getActivity().runOnUiThread(new DataUiRunnable(this, priceLevel, mid, batchModel));
        }
    }

    @Override
    public final void onNoData() {
        Log.i("FragmentLive", "onError");
        if (this.owner.getActivity() != null && !this.owner.getActivity().isFinishing()) {
            this.owner.getActivity().runOnUiThread(new ErrorUiRunnable(this));
        }
    }
}
