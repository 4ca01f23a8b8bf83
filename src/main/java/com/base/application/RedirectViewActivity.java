/*
 * Adds to RedirectActivity the same swipe-back layout as BaseViewActivity, plus a setter that
 * turns the swipe layout on or off.
 */
package com.base.application;

import android.os.Bundle;
import android.view.View;

import com.hk.cydara.anywhere.view.SwipeBackHelper;

public class RedirectViewActivity extends RedirectActivity {

    private SwipeBackHelper viewHelper;

    public final void setFullscreen(boolean enable){
        // Needs onCreate to have run first; before that viewHelper is null and this throws
        // NullPointerException.
        viewHelper.getSwipeBackLayout().setEnabled(enable);
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null && viewHelper != null)
            return viewHelper.findViewById(id);
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewHelper = new SwipeBackHelper(this);
        viewHelper.setup();
        viewHelper.getSwipeBackLayout().init();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass's onCreate has finished, so its content view is already set.
        viewHelper.attachToActivity();
    }
}
