/*
 * Receives the related-products list and hands it to the related adapter; a null result, which
 * ProductListFetcher returns when nothing is found, is ignored.
 */
package com.hk.cydara.anywhere.main.player;

import java.util.List;

import rx.functions.Action1;

final class AddListCallback implements Action1 {
    final VodDetailActivity activity;

    AddListCallback(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object obj) {
        List products = (List) obj;
        if (products != null) {
            this.activity.relatedAdapter.setProducts(products);
        }
    }
}
