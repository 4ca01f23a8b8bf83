/*
 * Stores the string from AaidProvider in MyApplication's static aaid, which getAaid returns; until
 * this runs, getAaid returns null.
 */
package com.base.application;

import android.util.Log;

import rx.functions.Action1;

final class AaidSubscriber implements Action1 {

    final MyApplication app;

    AaidSubscriber(MyApplication myApplication) {
        app = myApplication;
    }

    @Override
    public final void call(Object o) {
        MyApplication.aaid = (String) o;
        Log.i("YoubraUtil", "call: aaid = " + MyApplication.aaid);
    }
}
