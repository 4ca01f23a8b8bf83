/*
 * Writes the API log upload result to the info log on the main thread, and nothing else.
 */
package com.cydara.v3.sdk.oms;

import android.util.Log;

import rx.functions.Action1;

final class ApiLogSubscriber implements Action1<Boolean> {
    @Override
    public final void call(Boolean aBoolean) {
        Log.i(LogManager.class.getSimpleName(), "log return:" + aBoolean);
    }
}
