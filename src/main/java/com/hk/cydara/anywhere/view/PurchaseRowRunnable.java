/*
 * Inserts the default purchase row: a VodPurchaseBean with the plain subscribe label, no IAP
 * detail and type 0. A reference to it is kept in defaultPurchase.
 */
package com.hk.cydara.anywhere.view;

import android.util.Log;
import android.widget.FrameLayout;

import com.hk.cydara.anywhere.main.purchase.bean.VodPurchaseBean;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;

final class PurchaseRowRunnable implements Runnable {
    final ProductCallback callback;

    PurchaseRowRunnable(ProductCallback productCallback) {
        this.callback = productCallback;
    }

    public final void run() {
        Log.i(VodDetailView.TAG, "adapter.addItem(bean1, 0);");
        // The row is stored on the view before it is inserted, so other code can reach it through
        // defaultPurchase.
        this.callback.view.defaultPurchase = new VodPurchaseBean(this.callback.view.activity.getString(R.string.vod_sub_1), null, 0);
        this.callback.purchaseAdapter.addItemFirst(this.callback.view.defaultPurchase);
        int contentWidth = ScreenUtils.getContentWidth(this.callback.view.activity);
        // Resets the container to the content width with WRAP_CONTENT height, replacing the zero
        // height that setupPurchase set.
        this.callback.view.purchaseView.setLayoutParams(new FrameLayout.LayoutParams(contentWidth, -2));
    }
}
