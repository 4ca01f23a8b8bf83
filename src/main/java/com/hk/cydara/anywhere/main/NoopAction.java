/*
 * An RxJava action that ignores whatever value it receives.
 */
package com.hk.cydara.anywhere.main;

import rx.functions.Action1;

final class NoopAction implements Action1<Object> {

        @Override
        public void call(Object o) {
        }
    }
