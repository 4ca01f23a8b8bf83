package com.base.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.google.android.gms.analytics.Tracker;
import com.hk.cydara.anywhere.main.MainActivity;
import com.hk.cydara.anywhere.main.login.LoginActivity;
import com.pushwoosh.Pushwoosh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared kit: analytics, push registration, rotation by sensor, dialogs and toasts. */
@RunWith(RobolectricTestRunner.class)
public class BaseKitTest extends TestApp {

    private static Object field(Class<?> c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void tabScreenViewsReachTheAnalyticsTracker() throws Exception {
        MainActivity m = TestApp.mainScreen();
        m.findViewById(R.id.vod_container).performClick();
        TestApp.run(500);
        Tracker t = (Tracker) field(AnalyticsTracker.class, null, "tracker");
        assertEquals("ANDROID_VOD", t.get("&cd"));
        m.findViewById(R.id.tv_container).performClick();
        TestApp.run(500);
        assertEquals("ANDROID_LIVE", t.get("&cd"));
    }

    @Test
    public void theApplicationRegistersForPushAtStart() throws Exception {
        // MyApplication.onCreate ran for this test; its callback takes the answer on the main looper
        assertEquals("YOUR_SENDER_ID", field(Pushwoosh.class, Pushwoosh.getInstance(), "senderId"));
        TestApp.run(300);
    }

    @Test
    public void aTabletFollowsTheSensorWhenAutoRotateIsOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        shadowOf(sm).addSensor(gravity);
        Field instance = OrientationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        OrientationManager.getInstance(app);
        Settings.System.putInt(app.getContentResolver(), "accelerometer_rotation", 1);
        ParameterManager.isTablet = true;
        ParameterManager.enabledFlag = false;
        ParameterStore.getInstance().setLanguage(3);
        try {
            LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, a.getRequestedOrientation());
            // upright: portrait
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{1f, 9.8f, 0f}).build());
            TestApp.run(200);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, a.getRequestedOrientation());
            // lying flat: no change
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{0f, 0.5f, 9.8f}).build());
            TestApp.run(200);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, a.getRequestedOrientation());
            // turned on its side: landscape
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{9.8f, 0f, 0f}).build());
            TestApp.run(200);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, a.getRequestedOrientation());
            // auto-rotate off in the settings: readings change nothing
            Settings.System.putInt(app.getContentResolver(), "accelerometer_rotation", 0);
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{1f, 9.8f, 0f}).build());
            TestApp.run(200);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, a.getRequestedOrientation());
        } finally {
            ParameterManager.isTablet = false;
            ParameterManager.enabledFlag = false;
        }
    }

    @Test
    public void toastsShowTheCodesTexts() {
        ToastUtil.getInstance().init(RuntimeEnvironment.getApplication());
        ToastUtil.getInstance().showNeedVipToast();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.play_need_vip), ShadowToast.getTextOfLatestToast());
    }
}
