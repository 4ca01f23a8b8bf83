/*
 * Rx mapping step that ignores its input and fetches ad contents, passing 3 and a query suffix for
 * the terms-of-service rule.
 */
package com.hk.cydara.anywhere.main.login;

import rx.functions.Func1;

final class TermsAdsFunc implements Func1 {


    final UserActiveActivity activity;

    TermsAdsFunc(UserActiveActivity paramUserActiveActivity) {
        this.activity = paramUserActiveActivity;
    }

    @Override
    public final Object call(Object paramObject) {
        return com.cydara.v3.sdk.ads.AdService.getAdContents(3, "&rule=TERMS_SERVICES");
    }
}
