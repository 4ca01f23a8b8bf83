/*
 * Runs on an io thread inside checkSupportedSubscriptions. It fetches the products for the key and
 * collects their pids in order. It then asks BosManager for the user's subscriptions to decide
 * which marker goes at index 0. The resulting list, or null when no product list came back, is
 * emitted to SubscriptionCheckAction.
 */
package com.cydara.v3.sdk.purchase;

import android.util.Log;

import com.cydara.v3.sdk.bos.BosManager;
import com.cydara.v3.sdk.bos.subscribe.SubscribeBean;
import com.cydara.v3.sdk.bos.subscribe.SubscribeResultBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;
import com.cydara.v3.sdk.bps.product.ProductListBean;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * collects the pids of a product key; the first entry is "89" when a subscription
 * of mtype 88 already exists, else "88", which selects the query in SubscriptionCheckAction
 */
final class SupportedSubscriptionFunc implements Func1 {
    final String productKey;

    SupportedSubscriptionFunc(String productKey) {
        this.productKey = productKey;
    }

    @Override
    public Object call(Object o) {
        ProductListBean productListBean = ProductDataUtil2.getAllProductListByKeys("", "", productKey);
        if (productListBean != null && productListBean.list != null) {
            ArrayList<String> pidList = new ArrayList<>();
            for (int i = 0; i < productListBean.list.size(); i++) {
                pidList.add(productListBean.list.get(i).pid);
            }
            // An empty pid list is returned as is, with no marker and no subscription lookup, and
            // SubscriptionCheckAction then reports onNoData.
            if (pidList.size() > 0) {
                boolean exit = false;
                SubscribeResultBean subscribeResultBean = BosManager.getAllSubscribeList(1);
                if (subscribeResultBean != null && subscribeResultBean.list != null && subscribeResultBean.list.size() > 0) {
                    for (SubscribeBean bean : subscribeResultBean.list) {
                        Log.i("PurchaseDataUtil", "checkAndGetSupList subscribeBeanList " + bean.toString());
                        // The first subscription with mtype 88 settles the marker; e.g. pids
                        // [p1,p2] become [89,p1,p2], and without such a subscription [88,p1,p2].
                        if (bean.mtype == 88) {
                            Log.i("PurchaseDataUtil", "checkAndGetSupList find subscribeBean " + bean.toString());
                            pidList.add(0, "89");
                            exit = true;
                            break;
                        }
                    }
                } else {
                    exit = false;
                }
                if (!exit) {
                    pidList.add(0, "88");
                }
            }
            return pidList;
        }
        // A null result also leads SubscriptionCheckAction to onNoData.
        return null;
    }
}
