/*
 * Filters ad contents by device type and orientation, builds targeting for ad requests and starts
 * ad loads. loadAds fetches the ad item on an IO thread through AdItemFetcher and hands it to
 * AdLoadAction on the main thread, together with the screen width and the requested height. The
 * static helpers work without an instance. load clears the cached ad results and then asks
 * AdPrefetcher for preroll and banner ads.
 */
package com.base.util;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.hk.cydara.anywhere.main.ad.video.SampleVideoPlayer;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdItemBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdManager {
    static final String TAG;
    private boolean busy = false;
    SampleVideoPlayer videoPlayer = null;
    ViewGroup adContainer = null;
    AdsLoader adsLoader = null;
    AdsManager adsManager = null;
    boolean requestPending = false;
    AdViewListener adEventListener;

    static {
        TAG = "a";
    }

    /**
     * Returns null for a missing or empty content list. Entries that lack a phone type or
     * orientation are defaults. Tablets keep pad entries in orientation v when enabledFlag is set
     * and in orientation h otherwise, while phones keep phone entries of any orientation. Device
     * matches win; with none, the defaults come back, possibly as an empty list.
     */
    public static List<AdContentBean> filterAdContents(AdItemBean adItemBean) {
        if (adItemBean == null || adItemBean.content == null || adItemBean.content.size() <= 0) {
            return null;
        }
        List<AdContentBean> adContentBeanList = new ArrayList();
        List<AdContentBean> adContentBeanDefaultList = new ArrayList();
        for (AdContentBean adContentBean : adItemBean.content) {
            if (TextUtils.isEmpty(adContentBean.phoneType) || TextUtils.isEmpty(adContentBean.phoneOrien)) {
                adContentBeanDefaultList.add(adContentBean);
            } else if (ParameterManager.isTablet) {
                if (adContentBean.phoneType != null && adContentBean.phoneType.equals("pad")) {
                    if (ParameterManager.enabledFlag) {
                        if (adContentBean.phoneOrien != null && adContentBean.phoneOrien.equals("v")) {
                            adContentBeanList.add(adContentBean);
                        }
                    } else if (adContentBean.phoneOrien != null && adContentBean.phoneOrien.equals("h")) {
                        adContentBeanList.add(adContentBean);
                    }
                }
            } else if (adContentBean.phoneType != null && adContentBean.phoneType.equals("phone")) {
                adContentBeanList.add(adContentBean);
            }
        }
        // Example: a tablet with enabledFlag false and entries pad/v, pad/h and one with no type
        // returns [pad/h]. Without pad/h it returns the untyped entry.
        if (adContentBeanList.size() <= 0) {
            Log.i(TAG, "adContentBeanDefaultList " + adContentBeanDefaultList.size());
            return adContentBeanDefaultList;
        }
        Log.i(TAG, "adContentBeanList " + adContentBeanList.size());
        return adContentBeanList;
    }

    /**
     * The ad server's answer is in (login gave ams_tmout 0): drops the cached ad results and
     * fetches the notice texts again.
     */
    public static void load() {
        clearAdCache();
        AdPrefetcher.loadPrerollAds();
        AdPrefetcher.loadBannerAds();
    }

    public static void clearAdCache() {
        Log.i(TAG, "clearAdCache");
        ParameterManager.adResultCache.clear();
    }

    /**
     * Skips null, empty and the literal text null, so absent values never become targeting
     * entries.
     */
    private static void addTargetingIfPresent(PublisherAdRequest.Builder builder, String key, String value) {
        if (value != null && !"".equals(value) && !"null".equals(value)) {
            builder.addCustomTargeting(key, value);
        }
    }

    /**
     * The keys are fixed strings, some containing spaces, and each value is added only if present.
     */
    public static void addTargeting(PublisherAdRequest.Builder builder, String vodTitle, String categoryName, String region, String subscribeType, String ttype) {
        addTargetingIfPresent(builder, "vod title", vodTitle);
        addTargetingIfPresent(builder, "freezone categories name", categoryName);
        addTargetingIfPresent(builder, "region", region);
        addTargetingIfPresent(builder, "subscribetype", subscribeType);
        addTargetingIfPresent(builder, "ttype", ttype);
    }

    /**
     * Applies the same width and height to whichever of the player and the container exist. A null
     * view is skipped.
     */
    public final void setAdSize(int w, int h) {
        if (this.videoPlayer != null) {
            this.videoPlayer.setLayoutParams(new LinearLayoutCompat.LayoutParams(w, h));
        }
        if (this.adContainer != null) {
            this.adContainer.setLayoutParams(new android.widget.FrameLayout.LayoutParams(w, h));
        }
    }

    /**
     * Clears busy and requestPending for the new request. The fetch runs on an IO thread, and
     * AdLoadAction receives its result on the main thread along with the targeting values and the
     * screen width, which is passed twice.
     */
    public final void loadAds(int stitchAdFlag, int adPosition, int requestAdCounts, int adHeight, Activity activity, View layout, int adType, String adName, String adCategory, String adSubCategory, String vodName, String categoryName, String region, String subscribeType, String stitchAdUrl, String vodAdUrl, String liveAdUrl) {
        this.busy = false;
        final int w = ScreenUtils.getScreenWidth(activity);
        this.requestPending = false;
        Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new AdItemFetcher(this, vodAdUrl, liveAdUrl, adType, adName, adCategory, stitchAdUrl, adSubCategory, stitchAdFlag)).observeOn(AndroidSchedulers.mainThread()).subscribe(new AdLoadAction(this, activity, vodName, categoryName, region, subscribeType, adPosition, requestAdCounts, w, adHeight, w, layout));
    }

    /**
     * Runs the same load with no targeting values and no ad URLs, so all seven trailing arguments
     * are null.
     */
    public final void loadAdsWithDefaults(int stitchAdFlag, int adPosition, int requestAdCounts, int adHeight, Activity activity, FrameLayout layout, int adType, String adName, String adCategory, String adSubCategory) {
        loadAds(stitchAdFlag, adPosition, requestAdCounts, adHeight, activity, layout, adType, adName, adCategory, adSubCategory, null, null, null, null, null, null, null);
    }

    /**
     * Replaces any earlier listener.
     */
    public final void setAdEventListener(AdViewListener adEvent) {
        this.adEventListener = adEvent;
    }
}
