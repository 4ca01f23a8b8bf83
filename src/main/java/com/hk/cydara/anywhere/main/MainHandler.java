/*
 * A Handler on the Looper of the constructing thread that keeps a reference to the main activity
 * and adds no message handling of its own.
 */
package com.hk.cydara.anywhere.main;

import android.os.Handler;

final class MainHandler extends Handler {
        final MainActivity activity;

        MainHandler(MainActivity activity) {
            super();
            this.activity = activity;
        }
    }
