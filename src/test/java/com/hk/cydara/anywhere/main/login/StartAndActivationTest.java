package com.hk.cydara.anywhere.main.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.hk.cydara.anywhere.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Start with a saved account; a not-yet-activated account is activated and then logged in. */
@RunWith(RobolectricTestRunner.class)
public class StartAndActivationTest extends TestApp {

    @Test
    public void savedAccountLogsInAtStart() throws Exception {
        ParameterStore.getInstance().setUserName("demo@example.com");
        ParameterStore.getInstance().setPassword("demo1234");
        Activity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        Intent next = TestApp.nextStarted(load);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aStartOpensTheLoginScreenOnce() throws Exception {
        Activity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        assertNotNull(TestApp.nextStarted(load));
        TestApp.run(1500);
        assertNull(shadowOf(load).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void aTabletHeldOnItsSideStartsInLandscapeAndTheLoginScreenFollows() throws Exception {
        Field store = ParameterStore.class.getDeclaredField("instance"); // it keeps the first test's screen
        store.setAccessible(true);
        store.set(null, null);
        try {
            Activity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, load.getRequestedOrientation());
            Activity login = Robolectric.buildActivity(LoginActivity.class, TestApp.nextStarted(load)).setup().get();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, login.getRequestedOrientation());
        } finally {
            store.set(null, null);
            ParameterManager.isTablet = false;
            ParameterManager.enabledFlag = false;
        }
    }

    @Test
    public void notActivatedAccountIsActivatedThenLoggedIn() throws Exception {
        Intent next = TestApp.nextStarted(TestApp.logIn("newbie@example.com", "newbie123"));
        assertEquals(UserActiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("newbie@example.com", next.getStringExtra("user"));

        Activity active = Robolectric.buildActivity(UserActiveActivity.class, next).setup().get();
        active.findViewById(R.id.check1).performClick();
        active.findViewById(R.id.active).performClick();
        Intent main = TestApp.nextStarted(active);
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
