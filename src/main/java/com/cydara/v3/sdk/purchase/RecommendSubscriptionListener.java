/*
 * Handles the payment library's single recommended subscription for the "89" branch of
 * SubscriptionCheckAction. When a model arrives, it wraps it in a one-element list and reports it
 * through the parent's callback as onSubscriptionList with package check 89. When no model
 * arrives, it reports onNoData instead. In both cases it then writes a purchase log entry that
 * carries the error code.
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
 * get recommend subscription list callback
 */
final class RecommendSubscriptionListener implements PaymentLibManager.IGetRecommendSubscriptionListener {
    /**
     * Supplies the callback and the product key, stored as pidString, used for reporting and
     * logging.
     */
    final SubscriptionCheckAction parent;
    /**
     * The pids with the leading marker already removed; used here only in log text.
     */
    final ArrayList pidList;

    RecommendSubscriptionListener(final SubscriptionCheckAction parent, final ArrayList pidList) {
        this.parent = parent;
        this.pidList = pidList;
    }

    @Override
    public void onResult(int errorCode, SubscriptionModel subscriptionModel) {
        Log.i("PurchaseDataUtil", " checkAndGetSupList getRecommendSubscription pidString:" + pidList + " countryCode:"
                + ParameterStore.getInstance().getArea() + " result " + errorCode);
        // The outcome depends only on whether a model arrived; errorCode goes only to the logs.
        if (subscriptionModel == null) {
            Log.i("PurchaseDataUtil", " subscriptionModel is null");
            if (parent.callback != null) {
                parent.callback.onNoData();
            }
        } else {
            ArrayList<SubscriptionModel> matchedSubscriptionList = new ArrayList<>();
            matchedSubscriptionList.add(subscriptionModel);

            Log.i("PurchaseDataUtil", "checkAndGetSupList errorCode==0 onData ");
            if (parent.callback != null) {
                // parent.pidString is the product key given to checkSupportedSubscriptions, and 89
                // repeats the marker that chose this query.
                parent.callback.onSubscriptionList(parent.pidString, 89, matchedSubscriptionList);
            }
        }
        // The log entry is written for every result, after the callback has run.
        LogContentBean logContentBean = new LogContentBean();
        logContentBean.desc = "pidString: " + pidList + " countryCode:" + ParameterStore.getInstance().getArea() + " matchedSubscriptionList: ";
        if (subscriptionModel != null) {
            logContentBean.title += " " + subscriptionModel.getName();
            logContentBean.desc += " producid:" + subscriptionModel.getProductId() + "getName: "
                    + subscriptionModel.getName() + " getPlans:" + subscriptionModel.getPlans()
                    + " getCurrency:" + subscriptionModel.getCurrency() + " getPrice:" + subscriptionModel.getPrice();
            Log.i("PurchaseDataUtil", "checkAndGetSupList getSubscriptionList pidString " + subscriptionModel.getProductId() + " " + subscriptionModel.getName());
        }
        LogManager.logPurchase(errorCode, "getRecommendSubscription", parent.pidString, "", logContentBean);
    }
}
