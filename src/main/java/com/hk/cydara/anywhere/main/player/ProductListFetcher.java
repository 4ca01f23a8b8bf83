/*
 * Loads related products for the current product's column, tagged with its first category id when
 * it has categories, and returns the product list or null.
 */
package com.hk.cydara.anywhere.main.player;

import com.cydara.v3.sdk.bps.product.ProductDataUtil2;
import com.cydara.v3.sdk.bps.product.ProductListBean;

import rx.functions.Func1;

final class ProductListFetcher implements Func1 {
    final VodDetailActivity activity;

    ProductListFetcher(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call(Object param) {
        String tag = "";
        if (!(this.activity.product.categoryBeanList == null || this.activity.product.categoryBeanList.size() <= 0)) {
            // Without categories the tag stays the empty string.
            tag = "" + this.activity.product.categoryBeanList.get(0).cid;
        }
        ProductListBean productListBean = ProductDataUtil2.fetchProductListRetry((int) this.activity.product.column_id, -1, -1, 1, "", tag, "", -1, 1, 10);
        // A null bean, a null list or an empty list all yield null, which AddListCallback skips.
        if (productListBean == null || productListBean.list == null || productListBean.list.size() <= 0) {
            return null;
        }
        return productListBean.list;
    }
}
