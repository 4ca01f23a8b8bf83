package com.hk.cydara.anywhere.main.vod;

import com.cydara.v3.sdk.bps.product.ProductListBean;

import rx.functions.Action1;

/**
 * Replaces the adapter's contents with the first page, then ends the refresh indicator, even on a
 * null result.
 */
final class ProductLoadCallback implements Action1 {
    final RecreationChildActivity activity;

    ProductLoadCallback(RecreationChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        ProductListBean productListBean = (ProductListBean) object;
        if (productListBean != null) {
            activity.productAdapter.setProducts(productListBean.list, activity.adRule);
            activity.recyclerView.setAdapter(activity.productAdapter);
        }
        activity.pullToLoadView.setComplete();
    }
}
