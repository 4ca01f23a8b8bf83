/*
 * Builds the priced purchase rows from the IAP details map and installs them in the purchase list.
 * Keys 1 and 2 of tierPriceMap, filled in setupPurchase, hold tier ids that index the details map.
 * Key 1 comes from the price unit matched to the episode and becomes a row of type 2 whose label
 * includes the episode's serial number. Key 2 is the product tier and becomes a row of type 1. The
 * container is then sized to wrap the rows, and the subscribe entry is hidden when the adapter
 * ends up empty.
 */
package com.hk.cydara.anywhere.view;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.hk.cydara.anywhere.main.purchase.bean.VodPurchaseBean;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.sollania.tvbaw.paymentlib.model.IAPProductDetail;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.product.VodUrlBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PaymentRunnable implements Runnable {
    final PaymentCallback callback;
    final Map productDetails;

    PaymentRunnable(PaymentCallback paymentCallback, Map map) {
        this.callback = paymentCallback;
        this.productDetails = map;
    }

    public final void run() {
        // purchaseList is replaced on every run, so updatePurchaseHeight later sees only these
        // rows. The list stays empty when the details map is null.
        this.callback.view.purchaseList = new ArrayList();
        if (this.productDetails != null) {
            if (this.callback.view.tierPriceMap.get(Integer.valueOf(1)) != null) {
                List list = this.callback.view.purchaseList;
                // The serial shown is taken from the vod_urls entry at index selectedSerial.
                // Currency and price are joined with a space into one format argument, e.g.
                // currency USD and price 1.99 become "USD 1.99".
                String format = String.format(this.callback.view.activity.getString(R.string.vod_sub_2), new Object[]{Integer.valueOf(((VodUrlBean) this.callback.view.product.vod_urls.get(this.callback.view.selectedSerial)).serial), ((IAPProductDetail) this.productDetails.get((Integer) this.callback.view.tierPriceMap.get(Integer.valueOf(1)))).getCurrency() + " " + ((IAPProductDetail) this.productDetails.get((Integer) this.callback.view.tierPriceMap.get(Integer.valueOf(1)))).getPrice()});
                list.add(new VodPurchaseBean(format, (IAPProductDetail) this.productDetails.get((Integer) this.callback.view.tierPriceMap.get(Integer.valueOf(1))), 2));
            }
            if (this.callback.view.tierPriceMap.get(Integer.valueOf(2)) != null) {
                List list2 = this.callback.view.purchaseList;
                // Here currency and price are passed as two separate format arguments instead of
                // one joined string.
                String format2 = String.format(this.callback.view.activity.getString(R.string.vod_sub_3), new Object[]{((IAPProductDetail) this.productDetails.get((Integer) this.callback.view.tierPriceMap.get(Integer.valueOf(2)))).getCurrency(), ((IAPProductDetail) this.productDetails.get((Integer) this.callback.view.tierPriceMap.get(Integer.valueOf(2)))).getPrice()});
                list2.add(new VodPurchaseBean(format2, (IAPProductDetail) this.productDetails.get((Integer) this.callback.view.tierPriceMap.get(Integer.valueOf(2))), 1));
            }
        }
        int contentWidth = ScreenUtils.getContentWidth(this.callback.view.activity);
        this.callback.view.purchaseList.size();
        // -2 is WRAP_CONTENT, so the container takes the full content width and grows to fit its
        // rows.
        this.callback.view.purchaseView.setLayoutParams(new FrameLayout.LayoutParams(contentWidth, -2));
        // The rows are added to whatever the adapter already holds, such as a default row inserted
        // by PurchaseRowRunnable on the same adapter.
        this.callback.purchaseAdapter.addItems(this.callback.view.purchaseList);
        Log.i(VodDetailView.TAG, "adapter.setData" + this.callback.purchaseAdapter.getItems().size());
        // The subscribe entry is hidden only when the adapter holds no rows at all, and any
        // earlier default row counts.
        if (this.callback.purchaseAdapter.getItems().size() <= 0) {
            this.callback.view.subscribeRoot.setVisibility(View.GONE);
        }
    }
}
