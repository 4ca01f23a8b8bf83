/*
 * Receives purchase data for the live fragment and sets which prompt a failed authorisation will
 * use. With no data, useSubscriptionDialog is set so the purchase prompt is chosen. With a
 * subscription list, a non-cancellable authentication dialog is built that keeps the plan id, tag
 * and list for AuthConfirmCallback. Both paths do nothing when the activity is null or finishing.
 */
package com.hk.cydara.anywhere.main.home;

import com.base.util.AuthenDialog;
import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.purchase.PurchaseCallback;

import java.util.ArrayList;

final class AuthFailureListener extends PurchaseCallback {

    final LiveFragment owner;

    AuthFailureListener(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onNoData() {
        if (owner.getActivity() != null && !owner.getActivity().isFinishing()) {
            owner.useSubscriptionDialog = true;
        }
    }

    @Override
    public final void onSubscriptionList(String tag, int planId, ArrayList<SubscriptionModel> data) {
        if (owner.getActivity() != null && !owner.getActivity().isFinishing()) {
            owner.useSubscriptionDialog = false;
            // The dialog is only built here; DialogUpdateRunnable shows it later.
            owner.authenDialog = AuthenDialog.create(owner.getActivity(), owner.getResources().getString(R.string.notice), owner.getResources().getString(R.string.authen_notice), new AuthConfirmCallback(this, planId, tag, data), false);
            owner.authenDialog.setCancelable(false);
            owner.authenDialog.setCanceledOnTouchOutside(false);
        }
    }

}
