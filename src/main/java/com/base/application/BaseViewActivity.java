/*
 * Adds a swipe-back layout from SwipeBackHelper on top of BaseActivity, set up in onCreate and
 * attached in onPostCreate.
 */
package com.base.application;

import android.os.Bundle;
import android.view.View;

import com.hk.cydara.anywhere.view.SwipeBackHelper;

public class BaseViewActivity extends BaseActivity {

    private SwipeBackHelper viewHelper;

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // When the activity's own lookup misses, views held by the helper are searched. Before
        // onCreate the helper is null, so only the normal lookup runs.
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
        viewHelper.attachToActivity();
    }
}
