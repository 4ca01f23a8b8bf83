/*
 * RxJava mapping step that ignores its input and returns the result of AdService.getAdContents for
 * the TERMS_SERVICES rule.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import com.cydara.v3.sdk.ads.AdService;

import rx.functions.Func1;

final class TermsContentFetcher implements Func1 {

    final SettingWebActivity activity;

    TermsContentFetcher(SettingWebActivity activity){
        this.activity = activity;
    }

    @Override
    public final Object call(Object o) {
        return AdService.getAdContents(3, "&rule=TERMS_SERVICES");
    }
}
