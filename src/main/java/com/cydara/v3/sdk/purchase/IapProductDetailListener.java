/*
 * Passes the payment library's product-detail result on to a PurchaseCallback. A non-zero error
 * code or an empty detail list is logged and dropped. Otherwise the list goes to the callback's
 * onIapDetails, which in this package is usually a ProductDetailCallback.
 */
package com.cydara.v3.sdk.purchase;

import android.util.Log;

import com.sollania.tvbaw.paymentlib.manager.PaymentLibManager;
import com.sollania.tvbaw.paymentlib.model.IAPProductDetail;

import java.util.ArrayList;

final class IapProductDetailListener implements PaymentLibManager.IGetIAPProductDetailListener {
    final PurchaseCallback callback;

    IapProductDetailListener(final PurchaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int errorCode, ArrayList<IAPProductDetail> productDetails) {
        if (errorCode != 0) {
            Log.e("PurchaseDataUtil", "getIAPProductDetail error " + errorCode);
            return;
        }
        // An empty list also ends the call here, so the callback gets no result at all in this
        // case, not even an empty one.
        if (productDetails.size() == 0) {
            Log.e("PurchaseDataUtil", "getIAPProductDetail error NO VOD Product at google play " + productDetails.size());
            return;
        }
        if (callback != null) {
            callback.onIapDetails(productDetails);
        }
    }
}
