/*
 * Callback implementing f for the layout that SwipeBackHelper inflates. a() uses reflection on
 * non-public Activity members to call convertToTranslucent on the helper's activity. From API 21
 * it passes the activity's own options from getActivityOptions; before that it passes only a null
 * listener. a(int) posts a SwipeIdleEvent on the default EventBus when given state 0.
 */
package com.hk.cydara.anywhere.view;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import com.hk.cydara.anywhere.event.SwipeIdleEvent;

import java.lang.reflect.Method;

import me.imid.swipebacklayout.lib.f;

import org.greenrobot.eventbus.EventBus;

final class SwipeBackCallback implements f {

    final SwipeBackHelper helper;

    SwipeBackCallback(SwipeBackHelper helper) {
        this.helper = helper;
    }

    @Override public final void a() {
        Activity activity = helper.activity;
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Method m = Activity.class.getDeclaredMethod("getActivityOptions");
                m.setAccessible(true);
                Object options = m.invoke(activity);
                Method convert = null;
                Class listenerClass = null;
                // Finds the nested listener class by a fragment of its name, since it cannot be
                // named directly. If several classes match, the last one found is used; if none
                // match, listenerClass stays null.
                for (Class clazz : Activity.class.getDeclaredClasses()) {
                    if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                        listenerClass = clazz;
                    }
                }
                convert = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClass, ActivityOptions.class);
                convert.setAccessible(true);
                // Passes null for the listener and the options read above.
                convert.invoke(activity, null, options);
            } catch (Throwable t) {
            }
        } else {
            try {
                Method convert = null;
                Class listenerClass = null;
                for (Class clazz : Activity.class.getDeclaredClasses()) {
                    if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                        listenerClass = clazz;
                    }
                }
                convert = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClass);
                convert.setAccessible(true);
                // The null is wrapped in an Object[] so that invoke receives one null argument
                // rather than a null argument array.
                convert.invoke(activity, new Object[]{null});
            } catch (Throwable t) {
            }
        }
    }

    @Override public final void a(int state) {
        if (state == 0) {
            EventBus.getDefault().post(new SwipeIdleEvent());
        }
    }



}
