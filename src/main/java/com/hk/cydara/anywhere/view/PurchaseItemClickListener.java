/*
 * Handles a tap on a purchase option: it marks the row as selected, then acts by the option's
 * type. Type 0 asks the purchase service for matching subscriptions and waits for
 * PurchaseSubscriptionCallback; types 1 and 2 build a PurchaseActivityConfiguration and pass it to
 * the fragment's PurchaseListener.
 */
package com.hk.cydara.anywhere.view;

import android.view.View;

import com.hk.cydara.anywhere.main.purchase.bean.VodPurchaseBean;
import com.sollania.tvbaw.paymentlib.activity.PurchaseActivityConfiguration;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.purchase.PurchaseDataUtil;

final class PurchaseItemClickListener implements View.OnClickListener {
    final PurchaseListAdapter adapter;
    final int position;
    final VodPurchaseBean item;

    PurchaseItemClickListener(PurchaseListAdapter adapter, int position, VodPurchaseBean item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Selection is stored before the refresh so the rebind highlights this row.
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyDataSetChanged();
        switch (this.item.type) {
            case 0:
                // priceLoaded stays true while a subscription lookup is pending, so repeat taps
                // make no new request; PurchaseSubscriptionCallback sets it back to false when an
                // answer arrives.
                if (!this.adapter.fragment.priceLoaded) {
                    this.adapter.fragment.priceLoaded = true;
                    if (this.adapter.fragment.serialListener != null) {
                        this.adapter.fragment.serialListener.showLoading(true);
                    }
                    PurchaseDataUtil.checkSupportedSubscriptions(this.adapter.fragment.product.mid, new PurchaseSubscriptionCallback(this));
                    return;
                }
                return;
            case 1:
                // The last argument is 0 for this type.
                PurchaseActivityConfiguration configuration = new PurchaseActivityConfiguration(PurchaseDataUtil.getLanguage(), ParameterStore.getInstance().getArea(), this.item.detail.getProductId(), this.adapter.fragment.product.pid, this.item.title, 0);
                if (this.adapter.fragment.serialListener != null) {
                    this.adapter.fragment.serialListener.startPurchase(configuration);
                    return;
                }
                return;
            case 2:
                // The last argument is the serial of the vod_url at the fragment's selectedSerial
                // index, so that index must be valid for vod_urls.
                PurchaseActivityConfiguration configuration2 = new PurchaseActivityConfiguration(PurchaseDataUtil.getLanguage(), ParameterStore.getInstance().getArea(), this.item.detail.getProductId(), this.adapter.fragment.product.pid, this.item.title, Integer.valueOf(this.adapter.fragment.product.vod_urls.get(this.adapter.fragment.selectedSerial).serial));
                if (this.adapter.fragment.serialListener != null) {
                    this.adapter.fragment.serialListener.startPurchase(configuration2);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
