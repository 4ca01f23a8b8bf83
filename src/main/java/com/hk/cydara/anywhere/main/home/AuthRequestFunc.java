/*
 * Rx mapping step that ignores its input, runs an authorisation request for the live fragment's
 * current product, and passes that call's result downstream.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.v3.sdk.bos.BosManager;

import rx.functions.Func1;

final class AuthRequestFunc implements Func1 {

    final LiveFragment owner;

    AuthRequestFunc(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final Object call(Object aVoid) {
        return BosManager.authWithRetry(1, owner.currentProduct.mid, "", owner.currentProduct.media_type, owner.currentProduct.pid);
    }

}
