package com.cydara.anywhere.otto;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import com.cydara.v3.sdk.parameter.ParameterStore;
import com.hk.cydara.anywhere.main.MainActivity;
import com.hk.cydara.anywhere.main.login.LoadActivity;
import com.hk.cydara.anywhere.main.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share (each test class extends it): the stand-in backend on the port that
 * backend.url (surefire) names, for the class; a fresh phone before each test (a class that needs
 * more overrides phone()); running the app with real time passing.
 */
public abstract class TestApp {

    /** Starts the stand-in backend where backend.url points. */
    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start(Integer.parseInt(System.getProperty("backend.url").replaceAll(".*:", "")));
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Before
    public void phone() throws Exception {
        freshPhone();
    }

    /** A phone with a device id and no saved account (the app's stores outlive a test). */
    public static void freshPhone() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c0de1a2b3c4d5");
        ParameterStore.getInstance().setUserName("");
        ParameterStore.getInstance().setPassword("");
    }

    /** Runs the main looper with real time passing (background requests answer) for about ms. */
    public static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Runs the app until some activity starts another, or 10 s; returns that intent or null. */
    public static Intent nextStarted(Activity a) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Runs the app until a starts a screen of class c, or 10 s; returns its intent or null. Other
     * starts are passed over: the main screen's permission request stays queued until read.
     */
    public static Intent started(Activity a, Class<?> c) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent next; (next = shadowOf(a).getNextStartedActivity()) != null; )
                if (next.getComponent() != null && c.getName().equals(next.getComponent().getClassName())) return next;
            Thread.sleep(100);
        }
        return null;
    }

    /** From the launcher to the login screen, as the app goes, then logs in (result not awaited). */
    public static LoginActivity logIn(String user, String password) throws InterruptedException {
        ActivityController<LoadActivity> load = Robolectric.buildActivity(LoadActivity.class).setup();
        Intent login = nextStarted(load.get());
        load.pause().stop().destroy(); // it finished itself; the system destroys it
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // the screen logs out when it shows (onResume); a person types after that has finished
        run(1000);
        ((EditText) a.findViewById(R.id.userName)).setText(user);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        a.findViewById(R.id.login).performClick();
        return a;
    }

    /** Logs in as the stand-in's demo account (no subscriptions) and opens the main screen. */
    public static MainActivity mainScreen() throws InterruptedException {
        Intent main = started(logIn("demo@example.com", "demo1234"), MainActivity.class);
        MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        run(2000);
        return m;
    }

    /** Waits up to 10 s for a shown dialog with this text. */
    public static Dialog dialogWith(String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && TestApp.findText(d.getWindow().getDecorView(), text) != null) return d;
            Thread.sleep(100);
        }
        return null;
    }

    /** The shown view that shows this text, or null. */
    public static View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
