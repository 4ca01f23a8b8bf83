/*
 * Shows one category's items in a grid, after reading the category from the "bean" intent extra
 * and finishing the screen if that extra is missing. onCreate loads a banner ad and logs the ad
 * request. It then runs two fetches on the io scheduler, each triggered by a dummy value of 0, and
 * hands their results to callbacks on the main thread, since those callbacks may touch views. The
 * grid's column count depends on device type and ParameterManager flags, and is recomputed on
 * configuration changes.
 */
package com.welmetor.eerf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.base.application.BaseViewActivity;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.bps.freeApi.CategoryBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.welmetor.eerf.adapter.FreeItemAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CategoryActivity extends BaseViewActivity {

    static final String TAG = "CategoryActivity";

    TextView titleView;
    FreeItemAdapter gridAdapter;
    CategoryBean category;
    private GridView gridView;

    /**
     * Picks 4 columns for a tablet with enabledFlag set, 6 for a tablet without it, and 3 for any
     * non-tablet device.
     */
    private void adjustColumns() {
        int numColumns;
        if (ParameterManager.isTablet) {
            if (ParameterManager.enabledFlag == true) {
                numColumns = 4;
            } else {
                numColumns = 6;
            }

        } else {
            numColumns = 3;

        }
        gridView.setNumColumns(numColumns);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustColumns();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        titleView = (TextView) findViewById(R.id.tvTitle);
        gridAdapter = new FreeItemAdapter(this);
        PublisherAdView banner = (PublisherAdView) findViewById(R.id.publisherAdView);
        banner.loadAd(new PublisherAdRequest.Builder().build());
        // Records an analytics event when the banner request is made, with the ad unit id as label
        // and a value of 0.
        AnalyticsTracker.sendEvent("ANDROID_DFP", "REQUEST", getResources().getString(R.string.banner_ad_unit_id), 0L);
        banner.setAdListener(new BannerAdListener(this));
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            category = (CategoryBean) intent.getSerializableExtra("bean");
            if (category == null) {
                finish();
                return;
            }
            titleView.setText(category.title);
            // The io scheduler keeps the fetch off the main thread, and observeOn brings the
            // result back to it for the callback.
            Observable.just(0).subscribeOn(Schedulers.io()).map(new CategoryFetchFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new CategoryListCallback(this));
            Observable.just(0).subscribeOn(Schedulers.io()).map(new FreezoneFetchFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new CategoryTitleCallback(this));
        }
        findViewById(R.id.ivBack).setOnClickListener(new CategoryBackListener(this));
        gridView = (GridView) findViewById(R.id.dramaGrid);
        // gridView must be assigned first, because adjustColumns calls setNumColumns on it.
        adjustColumns();
        gridView.setAdapter(gridAdapter);
        AnalyticsTracker.sendScreenView("ANDROID_FREEZONE_" + category.title + "_" + category.id);
        gridView.setOnItemClickListener(new CategoryItemClickListener(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar's home button goes up to the parent activity in the same task.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
