/*
 * Receives the fetched product detail on the main thread and, when it is non-null, posts it with
 * series index 0 in a ProductOrVodWrapper on the default EventBus.
 */
package com.hk.cydara.anywhere.player;

import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.wrapper.ProductOrVodWrapper;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

final class ProductClickObserver implements Action1 {

    final ProductClickListener parent;

    ProductClickObserver(ProductClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void call(Object obj) {
        ProductBean product = (ProductBean) obj;
        if (product != null) {
            // Resets the adapter's shared serial so each posted product starts at index 0.
            parent.adapter.currentSerial = 0;

            EventBus.getDefault().post(new ProductOrVodWrapper(parent.adapter.currentSerial, product));
        }
    }
}
