/*
 * Subscriber at the end of the logout chain on the main thread; it receives the logout result and
 * ignores it.
 */
package com.cydara.v3.sdk.bos.login;

import rx.functions.Action1;

final class LogoutNoopAction implements Action1 {
    final LoginManager manager;


    LogoutNoopAction(final LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public final void call(Object o) {
    }
}
