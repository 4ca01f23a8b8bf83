package com.base.util;

import android.content.Context;
import android.os.Handler;

/**
 * The toast and main-thread handler of the older screens; it shares ToastUtil's context and handler.
 * A boolean duration means long (true) or short (false); an int goes to Toast as it is.
 */
public final class SWToast {
    private static SWToast toast = null;

    private SWToast() {
    }

    public static SWToast getToast() {
        if(toast == null) {
            toast = new SWToast();
        }

        return toast;
    }

    public final Context getAppContext() {
        return ToastUtil.getInstance().getContext();
    }

    public final Handler getHandler() {
        return ToastUtil.getInstance().getHandler();
    }

    public final void toast(String msg, boolean isLong) {
        toast(msg, isLong ? 1 : 0);
    }

    public final void toast(int resId, boolean isLong) {
        toast(resId, isLong ? 1 : 0);
    }

    public final void toast(String msg, int duration) {
        // getContext fills ToastUtil's context when its init has not run yet.
        getAppContext();
        ToastUtil.getInstance().showToast(msg, duration);
    }

    public final void toast(int resId, int duration) {
        getAppContext();
        ToastUtil.getInstance().showToastRes(resId, duration);
    }
}
