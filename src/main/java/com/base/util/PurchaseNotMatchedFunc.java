/*
 * Requests ads for the purchase and notmatched parameters and returns the service's result to the
 * next step.
 */
package com.base.util;

import com.cydara.v3.sdk.ads.AdService;

import rx.functions.Func1;

final class PurchaseNotMatchedFunc implements Func1 {
    PurchaseNotMatchedFunc() {
    }

    @Override
    public final Object call(Object obj) {
        return AdService.requestAdsByParam("purchase", "notmatched");
    }
}
