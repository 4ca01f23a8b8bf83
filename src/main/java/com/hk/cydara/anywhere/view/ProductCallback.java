/*
 * Reacts to the product load started in setupPurchase by adding the default purchase row on the UI
 * thread.
 */
package com.hk.cydara.anywhere.view;

import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.purchase.PurchaseCallback;

import java.util.List;

final class ProductCallback extends PurchaseCallback {
    final VodDetailView view;
    final PurchaseListAdapter purchaseAdapter;

    ProductCallback(VodDetailView detailView, PurchaseListAdapter purchaseListAdapter) {
        this.view = detailView;
        this.purchaseAdapter = purchaseListAdapter;
    }

    public final void onProducts(List<ProductBean> products) {
        // Any non-null result triggers the row, because the products themselves are not read. A
        // null result adds nothing.
        if (products != null) {
            this.view.activity.runOnUiThread(new PurchaseRowRunnable(this));
        }
    }
}
