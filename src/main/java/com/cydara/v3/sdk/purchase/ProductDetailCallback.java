/*
 * Turns the flat detail list from the payment library into a map keyed by tier id. It uses the pid
 * order and the pid-to-tier map that PurchaseDataUtil.loadIapDetails built. It then writes a
 * purchase log entry and hands the map to the wrapped callback's onIapDetailMap.
 */
package com.cydara.v3.sdk.purchase;

import android.util.Log;

import com.sollania.tvbaw.paymentlib.model.IAPProductDetail;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * get product detail callback
 */
final class ProductDetailCallback extends PurchaseCallback {
    final LogContentBean logBean;
    /**
     * Product codes in the order they were found in the tier list; each is a key of tierMap.
     */
    final ArrayList pidList;
    final Map tierMap;
    final String pidString;
    final PurchaseCallback callback;

    ProductDetailCallback(final LogContentBean logBean, final ArrayList pidList, final Map pidTierMap, final String pidString, final PurchaseCallback cb) {
        super();
        this.logBean = logBean;
        this.pidList = pidList;
        this.tierMap = pidTierMap;
        this.pidString = pidString;
        this.callback = cb;
    }

    @Override
    public void onIapDetails(ArrayList<IAPProductDetail> productDetails) {
        // A detail whose product id is not in pidList is left out, and a pid with no returned
        // detail has no entry in the map.
        Map<Integer, IAPProductDetail> map = new HashMap<>();
        // desc is rebuilt on each call, while title keeps the product codes that loadIapDetails
        // appended.
        logBean.desc = "";
        for (int i = 0; i < pidList.size(); i++) {
            for (int j = 0; j < productDetails.size(); j++) {
                if (productDetails.get(j).getProductId().equals(pidList.get(i))) {
                    map.put((Integer) tierMap.get(pidList.get(i)), productDetails.get(j));
                    logBean.desc += " " + i + ". tier:" + tierMap.get(pidList.get(i)) + " getProductId: " + productDetails.get(j).getProductId() + " getPrice:" + productDetails.get(j).getPrice();
                    Log.i("PurchaseDataUtil", "getIAPProductDetailList " + tierMap.get(pidList.get(i))
                            + " " + productDetails.get(j).getProductId() + " " + productDetails.get(j).getPrice());
                    // Only the first matching detail is kept per pid; e.g. pidList [a,b], tierMap
                    // {a:3,b:5} and details [b,x] give the map {5: detail of b}.
                    break;
                }
            }
        }
        // Logged with result 0 whether or not any pid matched.
        LogManager.logPurchase(0, "getIAPProductDetail", pidString, "", logBean);
        if (callback != null) {
            callback.onIapDetailMap(map);
        }
    }
}
