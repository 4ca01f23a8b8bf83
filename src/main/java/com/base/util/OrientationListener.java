package com.base.util;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.Sensor;
import android.os.Handler;

/**
 * Turns gravity readings into a screen angle (0 upright, 90 turned left, 180, 270) and hands it to
 * the handler as message 888. A device lying flat gives no angle. After a manual toggle the
 * readings are held back until the device is turned the way it was toggled to.
 */
final class OrientationListener implements SensorEventListener {
    final OrientationManager manager;
    final Handler handler;

    OrientationListener(OrientationManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        // Flat when the z part outweighs the x/y plane.
        if ((x * x + y * y) * 4 < z * z) {
            return;
        }
        int degree = 90 - Math.round((float) Math.toDegrees(Math.atan2(-y, x)));
        while (degree >= 360) {
            degree -= 360;
        }
        while (degree < 0) {
            degree += 360;
        }

        if (manager.pending) {
            if (manager.landscape ? OrientationManager.isLandscapeAngle(degree) : OrientationManager.isPortraitAngle(degree)) {
                OrientationManager.resetState(manager, manager.landscape);
            }
            return;
        }
        if (!manager.allowFlip) {
            return;
        }
        if (manager.initial) {
            OrientationManager.clearInitial(manager);
        }
        handler.obtainMessage(888, degree, 0).sendToTarget();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
