/*
 * Background step that fetches products related to the bound one. The query is filtered by the
 * product's column and, when present, by its first category id.
 */
package com.hk.cydara.anywhere.view;

import com.cydara.v3.sdk.bps.product.ProductListBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;

import rx.functions.Func1;

final class RelatedProductsFunc implements Func1 {
    final VodDetailView detailView;

    RelatedProductsFunc(VodDetailView detailView) {
        this.detailView = detailView;
    }

    public final Object call(Object obj) {
        String str;
        // A missing or empty category list sends an empty string as the category filter. Otherwise
        // the first cid is turned into text, e.g. cid 12 becomes "12".
        if (this.detailView.product.categoryBeanList == null || this.detailView.product.categoryBeanList.size() <= 0) {
            str = "";
        } else {
            // 相关分类列表，列表第一项
            str = "" + this.detailView.product.categoryBeanList.get(0).cid;
        }
        ProductListBean bean = ProductDataUtil2.fetchProductListRetry((int) this.detailView.product.column_id, -1, -1, 1, "", str, "", -1, 1, 10);
        // A failed or empty fetch returns null instead of an empty list, and RelateAdapterAction
        // skips null.
        if (bean != null && bean.list != null && bean.list.size() > 0) {
            return bean.list;
        }
        return null;
    }
}
