/*
 * Runs on the io scheduler inside the click chain, ignoring its input and returning the detail
 * fetched for the listener's product, or null when that product is null, which
 * ProductClickObserver then skips.
 */
package com.hk.cydara.anywhere.player;

import com.cydara.v3.sdk.bps.product.ProductDataUtil2;

import rx.functions.Func1;

final class ProductMapper implements Func1 {

    final ProductClickListener parent;

    ProductMapper(ProductClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final Object call(Object obj) {
        if (parent.product != null) {

            return ProductDataUtil2.getProductDetail(parent.product);
        }
        return null;
    }
}
