/*
 * Sets up a swipe-back layout for an activity. setup() makes the window and decor-view backgrounds
 * transparent, inflates the layout and hands it a SwipeBackCallback. attachToActivity() then
 * passes the activity to the layout. setup() must run before attachToActivity(), and findViewById
 * returns null until it has.
 */
package com.hk.cydara.anywhere.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.cydara.anywhere.otto.R;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Describe: 上拉关闭页面的Helper类
 */
final public class SwipeBackHelper {

    Activity activity;
    private SwipeBackLayout swipeBackLayout;


    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public final View findViewById(int id) {
        return swipeBackLayout != null ? swipeBackLayout.findViewById(id) : null;
    }

    public final void setup() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);

        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
        swipeBackLayout.a(new SwipeBackCallback(this));
    }


    public final void attachToActivity() {
        swipeBackLayout.a(activity);
    }

    public final SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
