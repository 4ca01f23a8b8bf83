/*
 * Writes the upload result from postLog's chains to the info log on the main thread.
 */
package com.cydara.v3.sdk.oms;

import android.util.Log;

import rx.functions.Action1;

final class StatisticsLogSubscriber implements Action1<Boolean> {
    @Override
    public final void call(Boolean aBoolean) {
        Log.i(LogManager.class.getSimpleName(), "log return:" + aBoolean);
    }
}
