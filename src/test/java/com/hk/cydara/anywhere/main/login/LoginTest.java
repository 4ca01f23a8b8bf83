package com.hk.cydara.anywhere.main.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.hk.cydara.anywhere.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App start and login, against the stand-in backend that backend.url (surefire) points at. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TestApp {

    @Test
    public void launcherWithNoSavedAccountOpensLogin() throws Exception {
        Activity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        Intent next = TestApp.nextStarted(load);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rightPasswordOpensMainScreen() throws Exception {
        Intent next = TestApp.nextStarted(TestApp.logIn("demo@example.com", "demo1234"));
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity a = TestApp.logIn("demo@example.com", "wrong");
        String refusal = a.getString(R.string.error_code_40032);
        Dialog shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && TestApp.findText(d.getWindow().getDecorView(), refusal) != null) shown = d;
            else Thread.sleep(100);
        }
        assertNotNull(shown);
        // the notice was made with hideNoButton(): OK only
        assertNull(TestApp.findText(shown.getWindow().getDecorView(), a.getString(R.string.cancel)));
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
    }
}
