package com.hk.cydara.anywhere.main.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.hk.cydara.anywhere.main.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App start and login, against the stand-in backend that backend.url (surefire) points at. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start(Integer.parseInt(System.getProperty("backend.url").replaceAll(".*:", "")));
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Before
    public void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c0de1a2b3c4d5");
        // the app's stores are singletons that outlive one test: no saved account at the start
        ParameterStore.getInstance().setUserName("");
        ParameterStore.getInstance().setPassword("");
    }

    /** Runs the main looper with real time passing until the activity starts another, or 10 s. */
    static Intent nextStarted(Activity a) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** From the launcher to the login screen, as the app goes, then logs in. */
    static LoginActivity logIn(String user, String password) throws InterruptedException {
        ActivityController<LoadActivity> load = Robolectric.buildActivity(LoadActivity.class).setup();
        Intent login = nextStarted(load.get());
        load.pause().stop().destroy(); // it finished itself; the system destroys it
        // initServices runs twice at start (onCreate and the permission grant), so a second
        // identical start of the login screen may follow: it is the same screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        while (shadowOf(load.get()).getNextStartedActivity() != null) { }
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) a.findViewById(R.id.userName)).setText(user);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        a.findViewById(R.id.login).performClick();
        return a;
    }

    @Test
    public void launcherWithNoSavedAccountOpensLogin() throws Exception {
        Activity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        Intent next = nextStarted(load);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rightPasswordOpensMainScreen() throws Exception {
        Intent next = nextStarted(logIn("demo@example.com", "demo1234"));
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity a = logIn("demo@example.com", "wrong");
        String refusal = a.getString(R.string.error_code_40032);
        Dialog shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && shows(d.getWindow().getDecorView(), refusal)) shown = d;
            else Thread.sleep(100);
        }
        assertNotNull(shown);
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
    }
}
