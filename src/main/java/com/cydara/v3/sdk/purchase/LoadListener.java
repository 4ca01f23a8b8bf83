/*
 * Receives the results of purchase and subscription operations through callbacks whose bodies are
 * all empty, so a subclass overrides only the ones it needs and ignores every other notification.
 */
package com.cydara.v3.sdk.purchase;

import com.sollania.tvbaw.paymentlib.model.IAPProductDetail;
import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;
import com.cydara.v3.sdk.bps.base.TierBean;
import com.cydara.v3.sdk.bps.product.ProductBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Declared abstract though no method is abstract, so it cannot be instantiated directly and
 * callers must supply a subclass, often an anonymous one.
 */
public abstract class LoadListener {
    public void onError() {
    }

    public void onData(String mid, int buy_type, ArrayList<SubscriptionModel> matchedSubscriptionList) {
    }

    public void onCanPurchase(int resultInt, boolean state) {
    }

    public void requestCheck(int requestResult) {
    }

    public void doAuthenticationListener(int buyType) {
    }

    public void revokeAuthentication(int resultInt) {
    }

    public void getIAPProductDetail(ArrayList<IAPProductDetail> IAPProductDetailList) {

    }

    /**
     * Delivers matched and unmatched subscriptions as separate lists alongside an integer result
     * code.
     */
    public void getSubscriptionList(int resultInt, ArrayList<SubscriptionModel> matchedSublist, ArrayList<SubscriptionModel> unmatchedSubList) {
    }

    public void getTierBean(TierBean tierBean) {
    }

    public void getIAPProductDetailList(Map<Integer, IAPProductDetail> requestModelList) {
    }

    public void getRecommendSubscription(int code, SubscriptionModel sub) {
    }


    public void getPackageCheck(List<ProductBean> innerProductIds, int type) {

    }

}
