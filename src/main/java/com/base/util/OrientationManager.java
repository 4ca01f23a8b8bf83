/*
 * Tracks device tilt through a gravity sensor, or the accelerometer when gravity is absent, and
 * announces orientation changes as StateEvent posts on the EventBus: 1 when changeOrientation is
 * given landscape true, 0 otherwise. A single instance is shared; start binds it to an Activity
 * and registers the sensor listener, and stop unregisters it and drops the Activity. The
 * package-visible flags pending, allowFlip, initial and landscape are changed by resetState and
 * clearInitial as well as by toggleOrientation.
 */
package com.base.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.hk.cydara.anywhere.event.StateEvent;

public class OrientationManager {
    static final String TAG = "az";
    private static OrientationManager instance;
    private SensorManager sensorManager;
    private Sensor sensor;
    Activity activity;
    boolean pending;
    int orientationDegree;
    boolean allowFlip = true;
    boolean landscape = false;
    boolean initial = true;
    boolean autoRotateEnabled = false;
    int lastOrientation = -1;
    private OrientationListener listener;
    private Handler handler = new OrientationHandler(this, Looper.getMainLooper());

    private OrientationManager() {
    }

    private OrientationManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(9);//重力加速度
        if (sensor == null) {
            Log.e(TAG, "Sensor.TYPE_GRAVITY is null! change Sensor.TYPE_ACCELEROMETER！ ");
            sensor = sensorManager.getDefaultSensor(1);//加速度传感器
            if (sensor == null) {
                Log.e(TAG, "Sensor.TYPE_ACCELEROMETER is null! ");
            }
        }
        listener = new OrientationListener(this, handler);
    }

    public static OrientationManager getInstance(Context context) {
        // Double-checked creation; the first caller's context supplies the SensorManager and later
        // contexts are ignored.
        if (instance == null) {
            synchronized (OrientationManager.class) {
                if (instance == null) {
                    instance = new OrientationManager(context);
                }
            }
        }
        return instance;
    }

    private void changeOrientation(boolean landscape, boolean saveState) {
        // Needs the activity set by start; when the system auto-rotate setting is 0 or missing,
        // nothing is posted and no state changes.
        int autoRotateOn = getAutoRotateSetting(activity);
        if (autoRotateOn == 0) {
            return;
        }
        if (landscape) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new StateEvent(1));
            Log.i(TAG, "changeOrientation SCREEN_ORIENTATION_PORTRAIT ");
            // With saveState the stored flag is set opposite to the argument, e.g. landscape true
            // stores false.
            if (saveState) {
                this.landscape = false;
            }
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new StateEvent(0));
            Log.i(TAG, "changeOrientation SCREEN_ORIENTATION_LANDSCAPE ");
            if (saveState) {
                this.landscape = true;
            }
        }
    }

    // Angles close to 0/360 or 180 degrees
    static boolean isPortraitAngle(int degree) {
        // Together with isLandscapeAngle this covers 0 to 360 without overlap: 45 is portrait and
        // 46 landscape, while negative values match neither.
        return degree > 315 && degree <= 360 || degree >= 0 && degree <= 45 || degree > 135 && degree <= 225;
    }

    public static int getAutoRotateSetting(Context context) {
        int autoRotateOn = 0;
        try {
            // A missing setting throws, is printed, and 0 is returned, which changeOrientation
            // treats as auto-rotate off.
            autoRotateOn = Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return autoRotateOn;
    }

    static void resetState(OrientationManager manager, boolean landscape) {
        manager.landscape = landscape;
        manager.pending = false;
        manager.allowFlip = true;
        manager.initial = true;
    }

    // Angles close to 90 or 270 degrees
    static boolean isLandscapeAngle(int degree) {
        return degree > 45 && degree <= 135 || degree > 225 && degree <= 315;
    }

    static boolean clearInitial(OrientationManager manager) {
        // Always returns false after clearing the flag.
        manager.initial = false;
        return false;
    }

    public final void start(Activity activity) {
        this.activity = activity;
        // Events arrive at UI rate; hasNoSensor tells callers whether any sensor was found.
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        Log.i(TAG, "start ");
    }

    public final boolean hasNoSensor() {
        return sensor == null;
    }

    public final void stop() {
        sensorManager.unregisterListener(listener);
        activity = null;
        Log.i(TAG, "stop ");
    }

    public final void toggleOrientation() {
        if (autoRotateEnabled) {// 开启了自动旋转功能
            try {
                if (Settings.System.getInt(activity.getContentResolver(), "accelerometer_rotation") == 0) {
                    changeOrientation(landscape, true);
                    return;
                }
            } catch (Settings.SettingNotFoundException e1) {
                e1.printStackTrace();
            }
        }

        allowFlip = false;
        pending = true;
        // While initial is set the current orientation is reported without flipping; e.g. after
        // clearInitial, landscape false becomes true and StateEvent(1) is posted.
        if (!initial) {
            landscape = !landscape;
        }
        changeOrientation(landscape, false);
    }
}
