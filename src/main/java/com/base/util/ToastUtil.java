/*
 * A lazily created shared helper that shows toasts using a context and main-thread Handler set up
 * by init.
 */
package com.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.base.application.MyApplication;
import com.cydara.anywhere.otto.R;

public final class ToastUtil {
    private static ToastUtil instance = null;
    private Handler handler = null;
    private Context context = null;

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        if(instance == null) {
            instance = new ToastUtil();
        }

        return instance;
    }

    public final void showNeedVipToast() {
        // Duration 1 is Toast.LENGTH_LONG.
        showToastRes(R.string.play_need_vip, 1);
    }

    public final void showToastRes(int resId, int duration) {
        // Uses the context field directly, so init or getContext must have run first to set it.
        Toast.makeText(this.context, resId, duration).show();
    }

    public final void init(Context context) {
        // The application's context is preferred over the argument when available, so a passed
        // Activity is not kept.
        if(MyApplication.getInstance() != null && MyApplication.getInstance().getApplicationContext() != null) {
            this.context = MyApplication.getInstance().getApplicationContext();
        } else {
            this.context = context;
        }

        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void showToast(String msg, int duration) {
        Toast.makeText(this.context, msg, duration).show();
    }

    public final Handler getHandler() {
        // Before init, each call returns a new main-looper Handler that is not stored.
        return this.handler == null?new Handler(Looper.getMainLooper()):this.handler;
    }

    public final Context getContext() {
        if(this.context == null) {
            this.context = MyApplication.getInstance().getApplicationContext();
        }

        return this.context;
    }
}
