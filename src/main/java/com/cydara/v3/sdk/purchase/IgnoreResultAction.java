package com.cydara.v3.sdk.purchase;

import rx.functions.Action1;

/**
 * ignore observer result
 *
 * @param <T> observed object
 */
final class IgnoreResultAction<T> implements Action1<T> {
    /**
     * Used where the observable's value is a discarded null and the work happens inside the map
     * step.
     */
    @Override
    public void call(final T t) {
        // no op
    }
}
