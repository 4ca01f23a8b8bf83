/*
 * Appends a loaded page to the adapter and always ends the loading indicator, so a null result
 * still stops the spinner but adds nothing.
 */
package com.hk.cydara.anywhere.main.vod;

import com.cydara.v3.sdk.bps.product.ProductListBean;

import rx.functions.Action1;

final class ProductResultCallback implements Action1 {

    final RecreationChildActivity activity;

    ProductResultCallback(RecreationChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        ProductListBean productListBean = (ProductListBean) object;
        if (productListBean != null)
            activity.productAdapter.appendProducts(productListBean.list);
        activity.pullToLoadView.setComplete();
    }
}
