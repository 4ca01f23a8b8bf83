/*
 * An Rx mapping step that ignores its input and fetches ad contents with the argument 3 and the
 * TERMS_SERVICES rule.
 */
package com.hk.cydara.anywhere.main.register;

import com.cydara.v3.sdk.ads.AdService;

import rx.functions.Func1;

final class ClauseAdFunction implements Func1 {

    final ClauseActivity activity;

    ClauseAdFunction(ClauseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object object) {
        return AdService.getAdContents(3, "&rule=TERMS_SERVICES");
    }
}
