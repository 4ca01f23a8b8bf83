/*
 * Listener that PurchaseDataUtil.authenticate hands to the payment library's doAuthentication
 * call; it only logs the returned result code.
 */
package com.cydara.v3.sdk.purchase;

import android.util.Log;

import com.sollania.tvbaw.paymentlib.manager.PaymentLibManager;

/**
 * get authentication callback
 */
final class AuthenticationCallback implements PaymentLibManager.IDoAuthenticationListener {
    final PurchaseCallback callback = null;

    @Override
    public void onResult(int resultCode) {
        Log.i("PurchaseDataUtil", "doAuthentication  return " + resultCode);
    }
}
