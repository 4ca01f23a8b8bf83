/*
 * Main-thread consumer of RelatedProductsFunc. It wraps the related products in a new
 * ProductListAdapter and installs it on the related-products strip.
 */
package com.hk.cydara.anywhere.view;

import com.cydara.v3.sdk.bps.product.ProductBean;

import java.util.List;

import rx.functions.Action1;

final class RelateAdapterAction implements Action1 {
    final VodDetailView detailView;

    RelateAdapterAction(VodDetailView detailView) {
        this.detailView = detailView;
    }

    public final void call(Object obj) {
        List<ProductBean> list = (List) obj;
        // Null means the fetch gave nothing, so whatever adapter the strip already has is left in
        // place.
        if (list != null) {
            // A fresh adapter is made for each emission, so each bind replaces the whole related
            // list.
            ProductListAdapter adapter = new ProductListAdapter(this.detailView, this.detailView.activity);
            adapter.setItems(list);
            this.detailView.relateRecycler.setAdapter(adapter);
        }
    }
}
