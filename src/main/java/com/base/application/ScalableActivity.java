/*
 * Adds tablet-only orientation handling to RedirectViewActivity: OrientationManager starts in
 * onResume, stops in onPause and is toggled by scaleFull.
 */
package com.base.application;

import android.content.res.Configuration;
import android.view.View;

import com.base.util.OrientationManager;
import com.cydara.v3.sdk.parameter.ParameterManager;

public class ScalableActivity extends RedirectViewActivity {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here matches the start in onResume, so the manager runs only while the activity
        // is in the foreground.
        if (ParameterManager.isTablet) {
            OrientationManager.getInstance(this).stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ParameterManager.isTablet) {
            OrientationManager.getInstance(this).start(this);
        }
    }

    public void scaleFull(View view) {
        if (ParameterManager.isTablet) {
            // Phones skip the toggle entirely.
            OrientationManager.getInstance(this).toggleOrientation();
        }
    }
}
