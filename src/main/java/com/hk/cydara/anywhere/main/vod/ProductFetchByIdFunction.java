/*
 * An Rx mapping step for loading a later page. It ignores its input and fetches 30 products by
 * category id if one is set, else by column id, else it returns null. The page is fixed at
 * construction.
 */
package com.hk.cydara.anywhere.main.vod;

import com.cydara.v3.sdk.bps.product.ProductDataUtil2;

import rx.functions.Func1;

final class ProductFetchByIdFunction implements Func1 {

    final RecreationChildActivity activity;
    final int page;

    ProductFetchByIdFunction(RecreationChildActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public Object call(Object object) {
        if (activity.category != null)
            return ProductDataUtil2.getProductList(0, 0, null, activity.category.id + "", page, 30);
        if (activity.column != null)
            return ProductDataUtil2.getProductList((int) activity.column.id, 0, null, null, page, 30);
        return null;
    }
}
