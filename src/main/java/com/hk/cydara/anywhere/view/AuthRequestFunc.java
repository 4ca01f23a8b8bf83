/*
 * Rx mapping step that ignores its input and makes a blocking authorization call with the bound
 * product's mid and pid; the returned value flows on to AuthResultAction.
 */
package com.hk.cydara.anywhere.view;

import com.cydara.v3.sdk.bos.BosManager;

import rx.functions.Func1;

final class AuthRequestFunc implements Func1 {
    final LookBackView lookBackView;

    AuthRequestFunc(LookBackView lookBackView) {
        this.lookBackView = lookBackView;
    }

    @Override
    public Object call(Object view) {
        return BosManager.authWithRetry(1, this.lookBackView.product.mid,
                "1", 2, this.lookBackView.product.pid);
    }
}
