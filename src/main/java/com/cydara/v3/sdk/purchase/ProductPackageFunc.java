/*
 * Map step of PurchaseDataUtil.loadProducts, run on an io thread. It fetches the products for a
 * product key and delivers them to the callback's onProducts, or passes null when the fetch yields
 * no bean, no list or an empty list. The return value is always null and is ignored downstream.
 */
package com.cydara.v3.sdk.purchase;

import android.util.Log;

import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;
import com.cydara.v3.sdk.bps.product.ProductListBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * product package function class
 */
final class ProductPackageFunc implements Func1 {
    final String productKey;
    final PurchaseCallback callback;

    ProductPackageFunc(String productKey, PurchaseCallback callback) {
        this.productKey = productKey;
        this.callback = callback;
    }

    @Override
    public Object call(Object o) {
        ProductListBean productListBean = ProductDataUtil2.getAllProductListByKeys("", "", productKey);
        if (productListBean != null && productListBean.list != null) {
            // The products are copied into a fresh list, so the callback never holds the bean's
            // own list.
            List<ProductBean> productList = new ArrayList<>();
            for (int i = 0; i < productListBean.list.size(); i++) {
                productList.add(productListBean.list.get(i));
                Log.i("PurchaseDataUtil", "find getPackageCheck " + productListBean.list.get(i).pid + " " + productListBean.list.get(i).pay_goo_vod_tier);
            }
            if (productList.size() > 0) {
                // The callback runs on the io thread here, since map executes before observeOn
                // switches to the main thread.
                callback.onProducts(productList);
                return null;
            }
        }
        callback.onProducts((List<ProductBean>) null);
        return null;
    }
}
