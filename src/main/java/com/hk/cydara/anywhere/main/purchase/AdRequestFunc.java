/*
 * RxJava mapping step that ignores its input and returns the result of an AdService ad request
 * made with fixed placement arguments.
 */
package com.hk.cydara.anywhere.main.purchase;

import com.cydara.v3.sdk.ads.AdService;

import rx.functions.Func1;

final class AdRequestFunc implements Func1 {
    final ServicePlanActivity planActivity;

    AdRequestFunc(ServicePlanActivity activity) {
        this.planActivity = activity;
    }

    @Override
    public final Object call(Object input) {
        return AdService.requestAds(2, 0, null, null, "stip&&pos", "service&&top", null, null);
    }
}
