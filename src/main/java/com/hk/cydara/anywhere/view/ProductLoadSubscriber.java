/*
 * Receives the loaded product detail on the main thread, resets the owning VodDetailView's
 * selection to episode 0 and posts the product on the EventBus.
 */
package com.hk.cydara.anywhere.view;

import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.wrapper.ProductOrVodWrapper;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

final class ProductLoadSubscriber implements Action1 {
    final ProductItemClickListener parent;

    ProductLoadSubscriber(ProductItemClickListener out) {
        this.parent = out;
    }

    @Override
    public final void call(Object bean) {
        // A null result, meaning no detail was fetched, is dropped without any event or state
        // change.
        if (bean != null) {
            this.parent.adapter.fragment.enabled = false;
            // The selected episode is reset before the wrapper is built, so the posted event
            // always carries episode 0.
            this.parent.adapter.fragment.selectedSerial = 0;
            EventBus.getDefault().post(new ProductOrVodWrapper(this.parent.adapter.fragment.selectedSerial, (ProductBean) bean));
        }
    }
}
