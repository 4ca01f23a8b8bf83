package com.cydara.anywhere.otto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.hk.cydara.anywhere.main.login.LoadActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone: starts the app from its launcher under Robolectric, with the stand-in backend
 * (stubs/server) running and the backend.url setting pointing at it, and goes through the steps
 * given on the command line. For every screen it prints the activity's name and visible texts and
 * saves a screenshot in target/start/. Not a test (kept out of the test run); see README.
 * Steps: type:ID=TEXT  tap:ID  tap:"TEXT"  touch:X,Y  item:ID=POSITION  scroll:ID=POSITION  back  wait:SECONDS
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    public static void main(String[] args) throws Exception {
        System.setProperty("start.steps", String.join(";", args));
        if (System.getProperty("backend.url") == null) {
            System.setProperty("backend.url", server.BackendServer.start(0));
        }
        System.out.println("backend: " + System.getProperty("backend.url"));
        Result r = JUnitCore.runClasses(Start.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.BackendServer.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Activity> openers = new HashMap<>();
    private int shot;

    @Test
    public void run() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c0de1a2b3c4d5");
        stack.add(Robolectric.buildActivity(LoadActivity.class).setup());
        settle(3);
        show();
        for (String step : System.getProperty("start.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("== step: " + step);
            step(step);
            settle(step.equals("back") ? 1 : 2); // two backs in a row are one double press
            show();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Lets the app run for about the given seconds: background work, main looper, started activities. */
    private void settle(int seconds) throws Exception {
        for (int i = 0; i < seconds * 4; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            follow();
        }
    }

    /**
     * Starts the activities that the app started (from a screen or its application context), and drops the finished ones,
     * handing the result of one started for a result to the screen that started it.
     */
    private void follow() {
        ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
        while (next != null) {
            if (next.intent.getComponent() != null) {
                try {
                    Activity from = top();
                    Class<? extends Activity> c = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
                    stack.add(Robolectric.buildActivity(c, next.intent).setup());
                    if (next.requestCode >= 0) openers.put(top(), from);
                } catch (Exception e) {
                    System.out.println("cannot start " + next.intent + ": " + e);
                    e.printStackTrace(System.out);
                }
            } else {
                System.out.println("intent (not followed): " + next.intent);
            }
            next = shadowOf(top()).getNextStartedActivityForResult();
        }
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing()) continue;
            stack.remove(i).pause().stop().destroy();
            if (openers.containsKey(a)) {
                shadowOf(openers.remove(a)).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
        }
    }

    private void step(String step) {
        Activity a = top();
        if (step.equals("back")) {
            Dialog d = ShadowDialog.getLatestDialog();
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                if (d != null && d.isShowing()) d.dispatchKeyEvent(key); else a.dispatchKeyEvent(key);
            }
        } else if (step.startsWith("wait:")) {
            try {
                settle(Integer.parseInt(step.substring(5)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            ((EditText) find(a, kv[0])).setText(kv[1]);
        } else if (step.startsWith("tap:\"")) {
            String text = step.substring(5, step.length() - 1);
            View v = findText(a.getWindow().getDecorView(), text);
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) v = findText(d.getWindow().getDecorView(), text);
            if (v == null) throw new IllegalArgumentException("no view shows " + text);
            click(v);
        } else if (step.startsWith("tap:")) {
            click(find(a, step.substring(4)));
        } else if (step.startsWith("touch:")) {
            String[] xy = step.substring(6).split(",");
            long t = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
            }
        } else if (step.startsWith("item:")) {
            String[] kv = step.substring(5).split("=", 2);
            View list = find(a, kv[0]);
            int pos = Integer.parseInt(kv[1]);
            if (list instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) list;
                rv.measure(0, 0);
                rv.layout(0, 0, 1080, 1920);
                click(rv.findViewHolderForAdapterPosition(pos).itemView);
            } else {
                AdapterView<?> av = (AdapterView<?>) list;
                av.performItemClick(av.getAdapter().getView(pos, null, av), pos, av.getAdapter().getItemId(pos));
            }
        } else if (step.startsWith("scroll:")) {
            String[] kv = step.substring(7).split("=", 2);
            View v = list(find(a, kv[0]));
            int pos = Integer.parseInt(kv[1]);
            if (v instanceof RecyclerView) ((RecyclerView) v).smoothScrollToPosition(pos);
            else if (v instanceof AbsListView) ((AbsListView) v).smoothScrollToPosition(pos);
            else v.scrollTo(0, pos);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private static void click(View v) {
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The view, or the first list inside it (a list wrapped in a pull-to-refresh view). */
    private static View list(View v) {
        if (v instanceof RecyclerView || v instanceof AbsListView || !(v instanceof ViewGroup)) return v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View l = list(((ViewGroup) v).getChildAt(i));
            if (l instanceof RecyclerView || l instanceof AbsListView) return l;
        }
        return v;
    }

    private static View find(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = id == 0 ? null : a.getWindow().getDecorView().findViewById(id);
        Dialog d = ShadowDialog.getLatestDialog();
        if (id != 0 && d != null && d.isShowing() && d.findViewById(id) != null) v = d.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName + " on " + a.getClass().getName());
        return v;
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().toString().trim();
            if (s.isEmpty() && t.getHint() != null) s = "[" + t.getHint() + "]";
            if (!s.isEmpty()) out.add(s.replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    /** Prints the top screen's activity and texts, and saves its screenshot. */
    private void show() throws Exception {
        Activity a = top();
        View root = a.getWindow().getDecorView();
        List<String> out = new ArrayList<>();
        texts(root, out);
        System.out.println("screen: " + a.getClass().getName() + (a.isFinishing() ? " (closed)" : ""));
        System.out.println("texts: " + String.join(" | ", out));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            List<String> dt = new ArrayList<>();
            texts(d.getWindow().getDecorView(), dt);
            System.out.println("dialog: " + String.join(" | ", dt));
        }
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/start");
        dir.mkdirs();
        File f = new File(dir, String.format("%02d-%s.png", shot++, a.getClass().getSimpleName()));
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screenshot: " + f);
    }
}
