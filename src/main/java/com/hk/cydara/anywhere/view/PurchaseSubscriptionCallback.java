/*
 * Handles the answer of the subscription lookup started by PurchaseItemClickListener. Each outcome
 * clears the fragment's priceLoaded guard so a new lookup can start, and hides the loading
 * indicator; data opens a purchase screen and no data reports an error to the fragment's
 * PurchaseListener.
 */
package com.hk.cydara.anywhere.view;

import android.util.Log;

import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.purchase.PurchaseCallback;
import com.cydara.v3.sdk.purchase.PurchaseDataUtil;

import java.util.ArrayList;

final class PurchaseSubscriptionCallback extends PurchaseCallback {
    final PurchaseItemClickListener parent;

    PurchaseSubscriptionCallback(PurchaseItemClickListener out) {
        this.parent = out;
    }

    @Override
    public final void onSubscriptionList(String storeID, int vodlType, ArrayList<SubscriptionModel> subscriptionList) {
        this.parent.adapter.fragment.priceLoaded = false;
        Log.i(VodDetailView.TAG, "onData mid:" + storeID + " type:" + vodlType + " matchedSubscriptionList:" + subscriptionList);
        this.parent.adapter.fragment.serialListener.showLoading(false);
        // vodlType 89 opens the subscription screen; every other type opens the service plan
        // screen with the type passed on.
        if (vodlType == 89) {
            PurchaseDataUtil.startSubscriptionActivity(storeID, subscriptionList);
        } else {
            PurchaseDataUtil.startServicePlanActivity(storeID, vodlType, subscriptionList);
        }
    }

    @Override
    public final void onNoData() {
        Log.i(VodDetailView.TAG, "onError");
        this.parent.adapter.fragment.priceLoaded = false;
        this.parent.adapter.fragment.serialListener.showLoading(false);
        PurchaseListener listener = this.parent.adapter.fragment.serialListener;
        this.parent.adapter.fragment.activity.getString(R.string.no_match_subscription_message);
        listener.onError();
    }
}
