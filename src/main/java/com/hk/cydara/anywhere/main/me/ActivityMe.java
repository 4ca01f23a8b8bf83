/*
 * Personal account screen. It builds the menu view, loads an ad or cover into the root frame
 * layout, records whether the screen is visible, and reports a screen view on each resume. It
 * listens on EventBus for a recreate event and rebuilds itself on API 17 and later. On a
 * configuration change, a fresh AdManager loads into the same root layout with different arguments
 * and no event listener.
 */
package com.hk.cydara.anywhere.main.me;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.base.application.BaseViewActivity;
import com.hk.cydara.anywhere.event.RecreateEvent;
import com.hk.cydara.anywhere.view.MeMenuView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityMe extends BaseViewActivity {
    String tag = "ActivityMe";
    FrameLayout rootLayout;
    /**
     * True between onResume and onPause, false otherwise.
     */
    boolean visibleToUser = false;
    private MeMenuView meView;
    private boolean firstResume = true;
    private Handler delayHandler = new AnalyticsDelayHandler(this);
    private com.base.util.AdManager pageLoader;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A new loader replaces the previous one. Unlike in onCreate, no event listener is
        // attached, so a loaded image is not placed through CoverLoadListener.
        pageLoader = new com.base.util.AdManager();
        pageLoader.loadAdsWithDefaults(0b0000, 0b111, 0b0000, 0, this, rootLayout, -1, "account", null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if an object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_me);

        rootLayout = (FrameLayout) findViewById(R.id.root);
        if (meView == null) {
            meView = new MeMenuView(this, findViewById(R.id.llMeLayout));
        }

        pageLoader = new com.base.util.AdManager();
        pageLoader.loadAdsWithDefaults(0b0000, 0b111, 0b1001000, 10, this, rootLayout, -1, "account", null, null);
        // CoverLoadListener swaps the loaded view into rootLayout.
        pageLoader.setAdEventListener(new CoverLoadListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecreateEvent event) {

        // Below API 17 the event is ignored and the screen stays as it is.
        if (Build.VERSION.SDK_INT >= 17) {
            recreate();
            finish();
        }

    }

    @Override
    protected void onPause() {
        visibleToUser = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (firstResume) {
            firstResume = false;
        }
        visibleToUser = true;
        AnalyticsTracker.sendScreenView("ANDROID_PERSONAL");
        super.onResume();
    }
}
