/*
 * Listener that PurchaseDataUtil.revokeAuthentication2 passes to the payment library; it only logs
 * the returned result code.
 */
package com.cydara.v3.sdk.purchase;

import android.util.Log;

import com.sollania.tvbaw.paymentlib.manager.PaymentLibManager;

final class RevokeAuthenticationListener implements PaymentLibManager.IRevokeAuthenticationListener {
    @Override
    public void onResult(int resultCode) {
        Log.i("PurchaseDataUtil", "revokeAuthentication return " + resultCode);
    }
}
