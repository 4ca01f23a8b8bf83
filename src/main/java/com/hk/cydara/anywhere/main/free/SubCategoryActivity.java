/*
 * Shows the sub-categories of the CategoryBean passed as the "bean" extra in a grid, together with
 * an ad banner. CategoryFetchFunc fetches the list on an io thread, and the result is delivered on
 * the main thread to CategoryLoadAction, which fills the DramaListAdapter. The grid's column count
 * depends on device type and is recomputed on each configuration change.
 */
package com.hk.cydara.anywhere.main.free;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;

import com.base.application.BaseViewActivity;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.bps.freeApi.CategoryBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.welmetor.eerf.adapter.DramaListAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubCategoryActivity extends BaseViewActivity {

    static final String TAG = "SubCategoryActivity";
    DramaListAdapter adapter;
    GridView gridView;
    CategoryBean category;
    private TextView titleView;

    /**
     * Tablets get 4 columns when enabledFlag is set and 6 otherwise; phones always get 3.
     */
    private void updateColumnCount() {
        if (ParameterManager.isTablet) {
            if (ParameterManager.enabledFlag) {
                gridView.setNumColumns(4);
            } else {
                gridView.setNumColumns(6);
            }
        } else {
            gridView.setNumColumns(3);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateColumnCount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        titleView = (TextView) findViewById(R.id.tvTitle);
        adapter = new DramaListAdapter(SubCategoryActivity.this);
        PublisherAdView mPublisherAdView = (PublisherAdView) findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);
        // The REQUEST event is sent as soon as the ad load starts; DfpAdListener reports success
        // or failure later.
        AnalyticsTracker.sendEvent("ANDROID_DFP", "REQUEST", getResources().getString(R.string.banner_ad_unit_id), 0L);
        mPublisherAdView.setAdListener(new DfpAdListener(this));
        Intent intent = getIntent();

        if (intent.getExtras() != null) {
            category = (CategoryBean) intent.getSerializableExtra("bean");
            if (category == null) {
                finish();
            }
            titleView.setText(category.title);
            // The emitted 0 is ignored; it only triggers CategoryFetchFunc on the io scheduler,
            // and observeOn brings the result back to the main thread before the adapter is
            // updated.
            Observable.just(0)
                    .subscribeOn(Schedulers.io())
                    .map(new CategoryFetchFunc(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CategoryLoadAction(this));
        }
        findViewById(R.id.ivBack).setOnClickListener(new BackClickListener(this));
        // The fetched list is posted to the main thread, so it arrives after onCreate returns, by
        // which time the grid already has the adapter.
        gridView = (GridView) findViewById(R.id.dramaGrid);
        gridView.setAdapter(adapter);
        updateColumnCount();
        AnalyticsTracker.sendScreenView("ANDROID_FREEZONE_" + category.title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Goes to the parent activity declared for this screen instead of simply finishing.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
