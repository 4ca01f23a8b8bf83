/*
 * Turns orientation angles, sent as message 888 with the degrees in arg1, into a landscape or
 * portrait state on OrientationManager. Angles around 90 or 270 set lastOrientation to 0 and
 * landscape to true, while angles around 180 or 0 set 1 and false. An EventBus StateEvent is
 * posted only when the new value differs from orientationDegree. It runs on the looper passed in,
 * so the host fields are written on that thread.
 */
package com.base.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.hk.cydara.anywhere.event.StateEvent;

final class OrientationHandler extends Handler {
    final OrientationManager host;
    OrientationHandler(OrientationManager host, Looper looper) {
        super(looper);
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 888) {
            if (host.activity != null
                    && OrientationManager.getAutoRotateSetting(host.activity) == 0) {
                // will not pub empty event in manual mode
                return;
            }
            int orientation = msg.arg1;
            Log.i(OrientationManager.TAG, "orientation " + orientation);

            // 0: 横屏, 1: 竖屏
            if (orientation > 45 && orientation < 135) {
                host.lastOrientation = 0;
                host.landscape = true;
            } else if (orientation > 135 && orientation < 225) {
                host.lastOrientation = 1;
                host.landscape = false;
            } else if (orientation > 225 && orientation < 315) {
                host.lastOrientation = 0;
                host.landscape = true;
            } else if ((orientation > 315 && orientation < 360)
                    || (orientation > 0 && orientation < 45)) {
                host.lastOrientation = 1;
                host.landscape = false;
            }

            if (host.orientationDegree != host.lastOrientation) {
                host.orientationDegree = host.lastOrientation;
                // publish an event
                org.greenrobot.eventbus.EventBus.getDefault().post(new StateEvent(host.lastOrientation));
                Log.i(OrientationManager.TAG, "OrientationEvent(mode) " + host.lastOrientation);
            }
        }
    }
}
