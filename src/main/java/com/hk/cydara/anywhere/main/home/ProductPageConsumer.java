/*
 * Main-thread end of VodFragment.loadData: a fetched page replaces the VodAdapter contents on page
 * 1 and is appended otherwise, then vodAdapter.viewType is advanced, since the pull listeners pass
 * it as the next page number.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductListBean;

import rx.functions.Action1;

final class ProductPageConsumer implements Action1<ProductListBean> {
    final VodFragment owner;
    final int page;
    final ColumnBean bean;

    ProductPageConsumer(VodFragment owner, int page, ColumnBean bean) {
        this.owner = owner;
        this.page = page;
        this.bean = bean;
    }

    @Override
    public final void call(ProductListBean productListBean) {
        if (productListBean != null) {
            if (page == 1) {
                owner.vodAdapter.setProducts(productListBean.list, bean);
            } else {
                owner.vodAdapter.addProducts(productListBean.list);
            }
            owner.vodAdapter.viewType++;
        }
        // These run even for a null result, so a failed fetch still clears loadding and ends both
        // pull views' loading state.
        owner.loadding = false;
        owner.loadStopped = false;
        owner.pullView.setComplete();
        owner.pullView2.setComplete();
    }
}
