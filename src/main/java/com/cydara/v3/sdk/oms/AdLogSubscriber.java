/*
 * Receives an ad upload result on the main thread and only writes it to the info log.
 */
package com.cydara.v3.sdk.oms;

import android.util.Log;

import rx.functions.Action1;

final class AdLogSubscriber implements Action1<Boolean> {
    @Override
    public final void call(Boolean aBoolean) {
        Log.i(LogManager.class.getSimpleName(), "adResponseLog return:" + aBoolean);
    }
}
