/*
 * Main-thread subscriber of checkSupportedSubscriptions. It reads the marker at the head of the
 * pid list from SupportedSubscriptionFunc and removes it. It then sends the remaining pids, with
 * area and language, to the plan-list query for "88" or the recommend query for "89". The
 * listeners it creates read its callback and pidString when results arrive.
 */
package com.cydara.v3.sdk.purchase;

import com.sollania.tvbaw.paymentlib.manager.PaymentLibManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * subscription check action agent
 */
final class SubscriptionCheckAction implements Action1<ArrayList<String>> {
    final PurchaseCallback callback;
    final String pidString;

    SubscriptionCheckAction(PurchaseCallback callback, String pidString) {
        this.callback = callback;
        this.pidString = pidString;
    }

    @Override
    public void call(ArrayList<String> pidList) {
        if (pidList != null && pidList.size() > 0) {
            if (pidList.get(0).equals("88")) {
                // The marker is removed first, so only product pids reach the library, and the
                // listener gets the same trimmed list.
                pidList.remove(0);
                PaymentLibManager.getInstance().getSubscriptionList(pidList, ParameterStore.getInstance().getArea(), PurchaseDataUtil.getLanguage(), new SubscriptionListListener(this, pidList));
            } else if (pidList.get(0).equals("89")) {
                pidList.remove(0);
                PaymentLibManager.getInstance().getRecommendSubscription(pidList, ParameterStore.getInstance().getArea(), PurchaseDataUtil.getLanguage(), new RecommendSubscriptionListener(this, pidList));
            }
        } else {
            if (callback != null) {
                callback.onNoData();
            }
        }
    }
}
