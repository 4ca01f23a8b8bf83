/*
 * Handles the payment library's plan list for the "88" branch of SubscriptionCheckAction. With
 * error code 0 and at least one matched model, it passes the matched list to the parent's callback
 * as onSubscriptionList with package check 88. Every other outcome becomes onNoData, and unmatched
 * models are ignored. Afterwards it builds a LogContentBean listing each matched model and sends
 * it, with the error code, to LogManager.logPurchase.
 */
package com.cydara.v3.sdk.purchase;

import android.util.Log;

import com.sollania.tvbaw.paymentlib.manager.PaymentLibManager;
import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

import java.util.ArrayList;

/**
 * get subscription list callback
 */
final class SubscriptionListListener implements PaymentLibManager.IGetPlanListListener {
    /**
     * Supplies the callback and the product key, stored as pidString, used for reporting and
     * logging.
     */
    final SubscriptionCheckAction parent;
    /**
     * The pids sent to the library, without the marker; used here only in log text.
     */
    final ArrayList pidList;

    SubscriptionListListener(final SubscriptionCheckAction parent, final ArrayList pidList) {
        this.parent = parent;
        this.pidList = pidList;
    }

    @Override
    public void onResult(int errorCode, ArrayList<SubscriptionModel> matchedSubscriptionList, ArrayList<SubscriptionModel> unmatchedSubscriptionList) {
        Log.i("PurchaseDataUtil", " checkAndGetSupList getSubscriptionList pidString:" + pidList + " countryCode:"
                + ParameterStore.getInstance().getArea() + " result " + errorCode);
        if (errorCode != 0) {
            Log.i("PurchaseDataUtil", " checkAndGetSupList errorCode!=0");
            if (parent.callback != null) {
                parent.callback.onNoData();
            }
        } else {
            // Success needs both a zero error code and a non-empty matched list; e.g. code 0 with
            // an empty list still ends in onNoData.
            if (matchedSubscriptionList != null && matchedSubscriptionList.size() > 0) {
                Log.i("PurchaseDataUtil", "checkAndGetSupList errorCode==0 onData ");
                if (parent.callback != null) {
                    parent.callback.onSubscriptionList(parent.pidString, 88, matchedSubscriptionList);
                }
            } else {
                Log.i("PurchaseDataUtil", " checkAndGetSupList errorCode!=0");
                if (parent.callback != null) {
                    parent.callback.onNoData();
                }
            }
        }
        // The log is written whatever the outcome, after the callback has run.
        LogContentBean logContentBean = new LogContentBean();
        logContentBean.desc = "pidString: " + pidList + " countryCode:" + ParameterStore.getInstance().getArea() + " matchedSubscriptionList: ";
        // Matched models are logged even when errorCode is non-zero, if the library supplied a
        // list; each one appends its name to title and its fields to desc.
        if (matchedSubscriptionList != null) {

            for (int i = 0; i < matchedSubscriptionList.size(); i++) {
                SubscriptionModel subscriptionModel = matchedSubscriptionList.get(i);
                logContentBean.title += " " + subscriptionModel.getName();
                logContentBean.desc += " producid:" + subscriptionModel.getProductId() + "getName: "
                        + subscriptionModel.getName() + " getPlans:" + subscriptionModel.getPlans()
                        + " getCurrency:" + subscriptionModel.getCurrency() + " getPrice:" + subscriptionModel.getPrice();
                Log.i("PurchaseDataUtil", "checkAndGetSupList getSubscriptionList pidString " + subscriptionModel.getProductId() + " " + subscriptionModel.getName());
            }
        }
        LogManager.logPurchase(errorCode, "getSubscriptionList", parent.pidString, "", logContentBean);
    }
}
