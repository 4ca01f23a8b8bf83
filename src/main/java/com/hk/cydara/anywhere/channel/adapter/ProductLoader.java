/*
 * Background step for a favorite-column click. It fetches the clicked product's detail, stores it
 * in the adapter's firstProduct, and emits null, which ProductLoadedAction ignores.
 */
package com.hk.cydara.anywhere.channel.adapter;

import com.cydara.v3.sdk.bps.product.ProductDataUtil2;

import rx.functions.Func1;

final class ProductLoader implements Func1 {
    final ProductClickHandler clickHandler;

    ProductLoader(ProductClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final Object call(Object obj) {
        clickHandler.holder.adapter.firstProduct = ProductDataUtil2.getProductDetail(clickHandler.product);
        return null;
    }
}
