/*
 * RxJava map step that ignores its input and builds the tag rows for the detail view, at most one
 * row for the actor.
 */
package com.hk.cydara.anywhere.view;

import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.base.TagList;
import com.cydara.v3.sdk.bps.product.ProductBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class ActorListFunc implements Func1 {
    final VodDetailView detailView;
    final ProductBean product;

    ActorListFunc(VodDetailView detailView, ProductBean productBean) {
        this.detailView = detailView;
        this.product = productBean;
    }

    /**
     * Returns an empty list when the product or its actor is null, so the tag view still receives
     * a list. Otherwise it returns one TagList that pairs the localized actor label with the actor
     * value.
     */
    public final Object call(Object obj) {
        List arrayList = new ArrayList();
        if (this.product != null) {
            if (this.product.getActor() != null) {
                arrayList.add(new TagList(this.detailView.activity.getString(R.string.actor), this.product.getActor()));
            }
        }
        return arrayList;
    }
}
