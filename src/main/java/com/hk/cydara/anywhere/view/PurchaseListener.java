/*
 * Callbacks the purchase flow uses to show or hide loading, report an error and start a purchase.
 */
package com.hk.cydara.anywhere.view;

import com.sollania.tvbaw.paymentlib.activity.PurchaseActivityConfiguration;

public interface PurchaseListener {
    void onError();

    void showLoading(boolean loading);

    void startPurchase(PurchaseActivityConfiguration configuration);
}
