/*
 * Posts the found vod_url, paired with the view's selected episode index, on the EventBus.
 */
package com.hk.cydara.anywhere.view;

import com.cydara.v3.sdk.bps.product.VodUrlBean;
import com.cydara.v3.sdk.wrapper.ProductOrVodWrapper;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

final class VodUrlPostAction implements Action1 {
    final SerialClickListener holder;

    VodUrlPostAction(SerialClickListener out) {
        this.holder = out;
    }

    @Override
    public final void call(Object vodUrl) {
        // Null, from SerialVodUrlFinder finding no match, posts nothing.
        if (vodUrl != null) {
            EventBus.getDefault().post(new ProductOrVodWrapper(this.holder.adapter.view.selectedSerial, (VodUrlBean) vodUrl));
        }
    }
}
