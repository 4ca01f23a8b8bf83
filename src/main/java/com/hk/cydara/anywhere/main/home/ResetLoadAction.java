/*
 * Clears the category loader's loading flag and then refreshes it, in that order, on each
 * emission.
 */
package com.hk.cydara.anywhere.main.home;

import rx.functions.Action1;

final class ResetLoadAction implements Action1<Object> {

    final CategoryLoader owner;

    ResetLoadAction(CategoryLoader loader) {
        owner = loader;
    }

    @Override
    public final void call(Object o) {
        owner.loading = false;
        owner.refresh();
    }

}
