/*
 * Shows the details of a ProductBean passed as the "bean" extra through a LookBackView, with an ad
 * loaded into the adview container. The "type" extra is passed to the view, and when it is false
 * every restart and resume re-runs the view's authorisation check. Each resume also posts a
 * ReservedWrapper on the default EventBus and records a screen view. The visibility flag kept here
 * is read by DelayedVisibilityHandler.
 */
package com.hk.cydara.anywhere.main.epg;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.base.application.BaseViewActivity;
import com.base.util.AdManager;
import com.hk.cydara.anywhere.view.LookBackView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.wrapper.ReservedWrapper;

import org.greenrobot.eventbus.EventBus;

public class LookBackActivity extends BaseViewActivity {

    static final String TAG = "LookBackActivity";
    FrameLayout adContainer;
    boolean isVisibleToUser;
    private LookBackView detailPresenter;
    private View detailView;
    private Handler delayedHandler = new DelayedVisibilityHandler(this);
    private AdManager adLoader;
    private ProductBean product = null;
    private boolean lookBackType = false;
    private boolean firstResume = true;

    /**
     * Requests a fresh ad into adContainer and then installs LookBackAdListener, which places the
     * loaded ad view. adLoader and adContainer must already be set, so this runs only after
     * onCreate has assigned them.
     */
    private void loadAd() {
        adLoader.loadAdsWithDefaults(0, 15, 0, 0, this, adContainer, 0, "proginfo", "bottom",
                null);
        adLoader.setAdEventListener(new LookBackAdListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Reloads the ad after a configuration change this activity handles itself, so the banner
        // is placed again at the new screen width.
        loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_back);

        adLoader = new AdManager();
        adContainer = (FrameLayout) findViewById(R.id.adview);

        product = (ProductBean) getIntent().getSerializableExtra("bean");
        lookBackType = getIntent().getBooleanExtra("type", false);
        if (product == null) {
            finish();
            return;
        }
        // product.mid is read here after the null check above.
        Log.i(TAG, "onCreate: mid = " + product.mid);
        detailView = findViewById(R.id.look_back_detail);
        if (detailPresenter == null) {
            detailPresenter = new LookBackView(this, detailView, lookBackType);
        }
        detailPresenter.bind(product);

        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        this.isVisibleToUser = false;
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // After a stop, onRestart and then onResume both run this check, so it runs twice on that
        // path.
        if (!lookBackType && detailPresenter != null) {
            detailPresenter.checkAuth();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        EventBus.getDefault().post(new ReservedWrapper());
        if (firstResume) {
            firstResume = false;
        }
        if (!lookBackType && detailPresenter != null) {
            detailPresenter.checkAuth();
        }
        this.isVisibleToUser = true;
        AnalyticsTracker.sendScreenView("ANDROID_EPG");
        super.onResume();
    }
}
