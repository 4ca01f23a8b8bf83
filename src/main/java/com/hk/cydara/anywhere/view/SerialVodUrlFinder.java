/*
 * Finds the vod_url entry for the VodDetailView's selected episode, for use in an Rx chain. It
 * returns the entry at index selectedSerial only when that entry has serial_type 1, and null
 * otherwise or when the product or its vod_urls is missing.
 */
package com.hk.cydara.anywhere.view;

import com.cydara.v3.sdk.bps.product.VodUrlBean;

import rx.functions.Func1;

final class SerialVodUrlFinder implements Func1 {
    final SerialClickListener holder;

    SerialVodUrlFinder(SerialClickListener out) {
        this.holder = out;
    }

    @Override
    public final Object call(Object s) {
        VodUrlBean vod_url = null;
        if (this.holder.adapter.view.product != null && this.holder.adapter.view.product.vod_urls != null) {
            // The loop visits every entry but can match only the one at index selectedSerial; for
            // example selectedSerial 2 returns entry 2 if its serial_type is 1, else null.
            for (int i = 0; i < this.holder.adapter.view.product.vod_urls.size(); i++) {
                if (this.holder.adapter.view.product.vod_urls.get(i).serial_type == 1 && this.holder.adapter.view.selectedSerial == i) {
                    vod_url = this.holder.adapter.view.product.vod_urls.get(i);
                }
            }
        }
        return vod_url;
    }
}
