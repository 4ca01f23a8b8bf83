// Stand-in for the Permissions4M library's Permissions4M: get(activity) builds a request
// (requestForce, requestPermission, requestCode) and request() answers it as granted, on the main
// thread, through the activity's generated $$PermissionsProxy (granted(activity, requestCode)).
package com.joker.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Permissions4M {

    private static final String TAG = "Permissions4M";

    private final Object source;
    private final List<String> permissions = new ArrayList<>();
    private int requestCode;

    private Permissions4M(Object source) {
        this.source = source;
    }

    public static Permissions4M get(Activity activity) {
        return new Permissions4M(activity);
    }

    public Permissions4M requestForce(boolean force) {
        return this;
    }

    public Permissions4M requestPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    public Permissions4M requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void request() {
        Log.i(TAG, "granted " + permissions + " (request " + requestCode + ")");
        answerGranted(source, requestCode);
    }

    /** Single-permission request, as the generated proxies call it. */
    public static void requestPermission(Object source, String permission, int requestCode) {
        answerGranted(source, requestCode);
    }

    @SuppressWarnings("unchecked")
    private static void answerGranted(final Object source, final int requestCode) {
        final PermissionsProxy<Object> proxy;
        try {
            proxy = (PermissionsProxy<Object>) Class.forName(source.getClass().getName() + "$$PermissionsProxy")
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.w(TAG, "no permissions proxy for " + source.getClass().getName(), e);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                proxy.granted(source, requestCode);
            }
        });
    }
}
