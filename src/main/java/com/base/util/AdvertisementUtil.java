/*
 * Fetches one advertisement for a screen slot and turns it into something the caller can show: a
 * DFP PublisherAdView banner, an image carousel, or a pre-roll video played through the IMA SDK.
 * getAdvertisement chooses an item on an RxJava io thread through AdManager.getAd. It tries
 * targeted requests first and falls back to broader ones, then builds the view or starts the video
 * on the main thread. Outcomes reach the caller only through the AdListener given to
 * setAdListener. The video path keeps its player, loader and manager in fields that the pause,
 * resume and layout methods later act on.
 */
package com.base.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.application.MyApplication;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.CustomRenderedAd;
import com.google.android.gms.ads.doubleclick.OnCustomRenderedAdLoadedListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.hk.cydara.anywhere.event.PlayAdEvent;
import com.hk.cydara.anywhere.main.ad.video.PlaybackCallback;
import com.hk.cydara.anywhere.main.ad.video.SampleVideoPlayer;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.hk.cydara.anywhere.view.animation.AlphaTransformer;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdDataUtil;
import com.cydara.v3.sdk.ads.AdItemBean;
import com.cydara.v3.sdk.ads.AdManager;
import com.cydara.v3.sdk.ads.AdResultBean;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.Parameter;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.statis.GoogleAnalytizeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Instances carry per-caller state, the listener and the current video ad objects, so one listener
 * receives results from every call made on an instance. The filtering and custom-targeting helpers
 * are static and depend only on Parameter's global flags.
 */
public class AdvertisementUtil {
    private static final String TAG = AdvertisementUtil.class.getSimpleName();

    private static final double BANNER = 6.0;

    private static final double LARGE_BANNER = 3.0;

    /**
     * Outcome callbacks for getAdvertisement. None of them fires when a banner item's filtered
     * content comes back empty, or when an item is found for an adType other than 1 or 2.
     */
    public interface AdListener {
        /**
         * Fires when no item matched, when the DFP banner fails to load, when the pre_roll
         * parameter is "0", or when the IMA loader reports an error. Errors reported by the IMA
         * ads manager itself are only logged.
         */
        void onLoadFailed();

        /**
         * Fires once the IMA manager reports ALL_ADS_COMPLETED, after the manager has been
         * destroyed and cleared.
         */
        void onAdLoadComplete();

        /**
         * Fires right after the IMA request is sent and the content player is started, before any
         * ad has loaded.
         */
        void onPlay();

        /* Used to monitor ad display */
        void onShow(String tag, View view);
    }

    private boolean mAdIsLoadFailed = false;

    /**
     * The anonymous SDK listeners read this field when they fire, so replacing it also redirects
     * callbacks of requests still in flight.
     */
    private AdListener adListener;

    /**
     * Parameter.adCacheMap is static, so clearing it affects every instance, not just this one.
     */
    public void clearAdCache() {
        Log.i(TAG, "clearAdCache");
        Parameter.adCacheMap.clear();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Video ad state shared by getAdvertisement, onPlayerPause, onPlayerResume and
     * setVideoLayoutParam. A new adType 1 request destroys the previous manager and drops the
     * player reference before building new ones; mAdsLoader is simply overwritten by the next DFP
     * pre-roll request.
     */
    AdsManager mAdsManager = null;
    AdsLoader mAdsLoader = null;
    SampleVideoPlayer mVideoPlayer = null;
    ViewGroup mAdUiContainer = null;
    boolean compelte = false;

    /**
     * adType 2 builds a banner and adType 1 plays a pre-roll; position picks which returned item
     * to use; tag is echoed back through onShow; mWidth and mHeight give a size ratio for the
     * carousel; root must hold the video views for adType 1. rule, value and adrule drive targeted
     * lookups, otherwise recommond, freecats, layout, pos and columnid do; vodTitle through ttype
     * become DFP custom targeting.
     */
    public void getAdvertisement(final int adType, final int position, int tag, int mWidth, int mHeight, final Activity context, final View root,
        final int recommond, final String layout,
        final String pos, final String columnid, final int adSizeType, String vodTitle, String freeZoneCgName, String region, String subscribetype, String ttype,
        String freecats, String rule, String value, String adrule) {

        mAdIsLoadFailed = false;

        // Screen width drives every carousel size computed below and is read once per call.
        final int width = ScreenUtils.getScreenWidth(context);

        compelte = false;
        // Only video requests reset the IMA state; a banner request leaves a running pre-roll
        // untouched.
        if (adType == 1 && mAdsManager != null) {
            mAdsManager.destroy();
            mAdsManager = null;
        }

        // The player is paused and its reference dropped; the view stays in root and is looked up
        // again if the next item is a DFP pre-roll.
        if (adType == 1 && mVideoPlayer != null) {
            Log.i(TAG, "mVideoPlayer.pause()");
            mVideoPlayer.pause();
            mVideoPlayer = null;
        }

        // The lookup runs on an io-scheduler thread and the view work on the main thread. The map
        // step returns either the chosen item with ad_rule, adSizeType and mode filled in, or null
        // when nothing was found.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, AdItemBean>() {
                    @Override
                    public AdItemBean call(Integer integer) {
                        AdResultBean adResultBean = null;
                        String ad_rule = "";
                        // ad_rule records the targeting as a query-like string that travels with
                        // the item into the response logs; the first request below uses rule and
                        // value directly.
                        if (rule != null && value != null) {//有指定规则的广告
                            // Parts are paired by index. With value "x&&y" and rule "1&&2",
                            // ad_rule becomes "&x=1&y=2"; with rule "columnid" and value "5" it
                            // becomes "&columnid=5". The split expects rule to have at least as
                            // many parts as value.
                            if (value.contains("&&")) {
                                String[] keys = value.split("&&");
                                String[] rules = rule.split("&&");
                                for (int i = 0; i < keys.length; i++) {
                                    ad_rule += "&" + keys[i] + "=" + rules[i];
                                }
                            } else {
                                ad_rule += "&" + rule + "=" + value;
                            }
                            adResultBean = AdManager.getAd(adType, 0, 0, 100, recommond, layout, pos, rule, value, freecats, null);
                            // A missing or empty result replaces ad_rule with the caller's adrule,
                            // so the logs describe the fallback even when no fallback request is
                            // made.
                            if (adResultBean == null || adResultBean.adBean == null
                                    || adResultBean.adBean.adItemBeanList == null
                                    || adResultBean.adBean.adItemBeanList.size() <= 0) {
                                ad_rule = adrule;
                                // Fallback requests run only when getAd returned null outright,
                                // not when it returned an empty list, and only with a non-empty
                                // adrule. A rule containing "subcolumnid=" is tried as is. If that
                                // also returns null, it is retried with everything from
                                // "&subcolumnid=" onward removed, so "columnid=7&subcolumnid=9"
                                // becomes "columnid=7". Any string containing "subcolumnid=" also
                                // contains "columnid=", so the second test passes whenever the
                                // first did.
                                if (ad_rule != null && !TextUtils.isEmpty(ad_rule) && adResultBean == null) { //发现无其他层级数据 请求该栏目的婉转

                                    //获取更细粒度的广告
                                    if (adrule.contains("subcolumnid=")){
                                        adResultBean = AdManager.getAd(adType, 0, 0, 100, recommond, layout, pos, rule, null, null, adrule);
                                        if (adResultBean == null && adrule.contains("columnid=")){
                                            ad_rule = adrule.substring(0,adrule.indexOf("&subcolumnid="));
                                            adResultBean = AdManager.getAd(adType, 0, 0, 100, recommond, layout, pos, rule, null, null, ad_rule);
                                        }
                                    }else {
                                        adResultBean = AdManager.getAd(adType, 0, 0, 100, recommond, layout, pos, rule, null, null, adrule);
                                    }
                                }
                            }
                        } else {
                            // For the untargeted path, ad_rule starts from the first of recommond
                            // (when positive), freecats, or layout plus pos. For recommond 0,
                            // freecats null, layout "list" and pos "top", it starts as
                            // "layout=list&pos=top".
                            if (recommond > 0) {
                                ad_rule += "recommond=" + recommond;
                            } else if (freecats != null) {
                                ad_rule += "freecats=" + freecats;
                            } else {
                                if (layout != null) {
                                    ad_rule += "layout=" + layout;
                                }
                                if (pos != null) {
                                    ad_rule += "&pos=" + pos;
                                }
                            }
                            if (columnid != null) {
                                // A "mid=" prefix switches the rule key from "columnid" to "mid"
                                // and passes the remainder, so "mid=42" is requested as mid 42.
                                if (columnid.startsWith("mid=")) {
                                    adResultBean = AdManager.getAd(adType, 0, 0, 100, recommond, layout, pos, "mid", columnid.substring(4), freecats, null);
                                } else {
                                    adResultBean = AdManager.getAd(adType, 0, 0, 100, recommond, layout, pos, "columnid", columnid, freecats, null);
                                }
                                // With no items for the column, the request is repeated for pos
                                // "bottom" with no rule, and ad_rule gains "&pos=bottom" unless it
                                // already mentions pos. On success the column is appended instead,
                                // e.g. "layout=list&pos=top&mid=42".
                                if (adResultBean == null || adResultBean.adBean == null
                                        || adResultBean.adBean.adItemBeanList == null
                                        || adResultBean.adBean.adItemBeanList.size() <= 0) {
                                    //该栏目下既无广告则获取栏目config下的广告
                                    if (!ad_rule.contains("pos")) {
                                        ad_rule += "&pos=bottom";
                                    }

                                    adResultBean = AdManager.getAd(adType, 0, 0, 100, recommond, layout, "bottom", null, null, freecats, null);
                                } else {
                                    if (columnid.startsWith("mid=")) {
                                        ad_rule += "&mid=" + columnid.substring(4);
                                    } else {
                                        ad_rule += "&columnid=" + columnid;
                                    }
                                }
                            } else {
                                // Without a column, a single request with no rule is made and no
                                // fallback follows.
                                adResultBean = AdManager.getAd(adType, 0, 0, 100, recommond, layout, pos, null, null, freecats, null);
                            }
                        }
                        final AdItemBean adItemBean;
                        // Only a non-empty item list yields an item. Anything else is logged with
                        // code 404 and becomes null, which the subscriber reports as onLoadFailed.
                        if (adResultBean != null &&
                                adResultBean.adBean != null && adResultBean.adBean.adItemBeanList != null
                                && adResultBean.adBean.adItemBeanList.size() > 0) {
                            // Positions beyond the list wrap around: with 3 items, position 1
                            // picks index 1 and position 4 picks index 4 % 3 = 1.
                            if (adResultBean.adBean.adItemBeanList.size() >= position + 1) {
                                adItemBean = adResultBean.adBean.adItemBeanList.get(position);
                                adItemBean.ad_rule = ad_rule;
                            } else if (adResultBean.adBean.adItemBeanList.size() < position + 1) {
                                adItemBean = adResultBean.adBean.adItemBeanList.get(position % adResultBean.adBean.adItemBeanList.size());
                                adItemBean.ad_rule = ad_rule;
                            } else {
                                adItemBean = adResultBean.adBean.adItemBeanList.get(0);
                                adItemBean.ad_rule = ad_rule;
                            }
                            Log.i(TAG, "adItemBean " + adItemBean.toString());
                            /**
                             * extend field judge the type of the container
                             * */
                            adItemBean.adSizeType = adSizeType;
                            // prefixServer is a static Parameter field, so each successful lookup
                            // overwrites the global value.
                            Parameter.prefixServer = adResultBean.adBean.prefixServer;
                            //修改google广告的标识
                            if (adItemBean.content != null && adItemBean.content.size() > 0
                                    && adItemBean.content.get(0).item.toLowerCase().startsWith("dfp")) {
                                // Mode follows the first content entry only. When that entry
                                // begins with "dfp" in any letter case, the banner path uses DFP;
                                // anything else gives an image carousel.
                                adItemBean.mode = "dfp";
                            } else {
                                adItemBean.mode = "ams";
                            }

                        } else {
                            // The miss is reported with whatever ad_rule was built so far; the
                            // LogContentBean carries no extra fields here.
                            final LogContentBean logContentBean = new LogContentBean();
                            LogManager.logAdResponse(404, "ad item is null", ad_rule, null, "", logContentBean);
                            adItemBean = null;
                        }
                        return adItemBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AdItemBean>() {
                    @Override
                    public void call(final AdItemBean aditem) {
                        if (aditem != null) {
                            // Both banner modes first narrow content to the current device with
                            // getAdItemListByDetail and overwrite aditem.content with the result.
                            // Later indexes, including carousel clicks, therefore refer to the
                            // filtered list.
                            if (adType == 2) {
                                switch (aditem.mode) {
                                    case "dfp":
                                        aditem.content = getAdItemListByDetail(aditem);
                                        if (aditem.content != null && aditem.content.size() > 0) {
                                            final AdContentBean adContentBean = aditem.content.get(0);
                                            final PublisherAdView adView = new PublisherAdView(context);
                                            // A named adSize wins, and unknown names fall back to
                                            // SMART_BANNER. Failing that, positive width and
                                            // height from the entry give a custom size in dp;
                                            // failing both, SMART_BANNER is used.
                                            if (adContentBean.adSize != null && !TextUtils.isEmpty(adContentBean.adSize)) {
                                                String tempStr = adContentBean.adSize;
                                                if (tempStr.equals("BANNER")) {
                                                    adView.setAdSizes(AdSize.BANNER);
                                                } else if (tempStr.equals("LARGE_BANNER")) {
                                                    adView.setAdSizes(AdSize.LARGE_BANNER);
                                                } else if (tempStr.equals("MEDIUM_RECTANGLE")) {
                                                    adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
                                                } else if (tempStr.equals("FULL_BANNER")) {
                                                    adView.setAdSizes(AdSize.FULL_BANNER);
                                                } else if (tempStr.equals("LEADERBOARD")) {
                                                    adView.setAdSizes(AdSize.LEADERBOARD);
                                                } else if (tempStr.equals("SMART_BANNER")) {
                                                    adView.setAdSizes(AdSize.SMART_BANNER);
                                                } else {
                                                    adView.setAdSizes(AdSize.SMART_BANNER);
                                                }
                                            } else if (adContentBean.width > 0 && adContentBean.height > 0) {
                                                Log.i(TAG, "setAdSizes " + adContentBean.width + " " + adContentBean.height);
                                                AdSize adSize = new AdSize(adContentBean.width, adContentBean.height);
                                                adView.setAdSizes(adSize);
                                            } else {
                                                adView.setAdSizes(AdSize.SMART_BANNER);
                                            }

                                            adView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            });

                                            //获取列表单广告id
                                            String adUnit = aditem.content.get(0).item.substring(4);
                                            // The unit id is the first entry's item minus its
                                            // first four characters, e.g. "DFP=unitA" gives
                                            // "unitA". It is also stored globally under
                                            // "ad_unit_id", so the most recently requested
                                            // banner's unit is what ParameterManager holds.
                                            ParameterManager.getInstance().set("ad_unit_id", adUnit);
                                            adView.setAdUnitId(adUnit);
                                            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
                                            // Only non-empty targeting values are attached;
                                            // through the short overload all five are null, so the
                                            // request carries no custom targeting.
                                            AdvertisementUtil.setPublisherAdCustomParameter(builder, vodTitle, freeZoneCgName, region, subscribetype, ttype);
                                            PublisherAdRequest adRequest = builder.build();
                                            // The view is not attached to any layout here. The
                                            // caller receives it only from onAdLoaded through
                                            // onShow, so a banner that fails to load is never
                                            // handed over.
                                            adView.loadAd(adRequest);
                                            //打点
                                            GoogleAnalytizeUtil.sendToGoogleSever("ANDROID_DFP", "REQUEST", adUnit, 0);
                                            adView.setOnCustomRenderedAdLoadedListener(new OnCustomRenderedAdLoadedListener() {
                                                @Override
                                                public void onCustomRenderedAdLoaded(CustomRenderedAd customRenderedAd) {

                                                }
                                            });

                                            // Maps SDK outcomes to AdListener calls,
                                            // GoogleAnalytizeUtil events and LogManager responses.
                                            // The failure action name embeds the SDK error code,
                                            // e.g. "REQUEST_FAILED_3" for code 3.
                                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    super.onAdClosed();
                                                    Log.i(TAG, "onAdClosed: ");
                                                }

                                                @Override
                                                public void onAdFailedToLoad(int i) {
                                                    super.onAdFailedToLoad(i);

                                                    // The caller hears of the failure first; the failure
                                                    // is then logged with the SDK error code as the
                                                    // response code.
                                                    if (adListener != null) {
                                                        adListener.onLoadFailed();
                                                    }
                                                    Log.i(TAG, "onAdFailedToLoad: tag = " + tag);
                                                    GoogleAnalytizeUtil.sendToGoogleSever("ANDROID_DFP", "REQUEST_FAILED_" + i, adUnit, 0);
                                                    //上报
                                                    LogContentBean logContentBean = new LogContentBean();
                                                    logContentBean.desc = "id=" + adUnit;
                                                    LogManager.logAdResponse(i, "DFP", aditem.ad_rule, adUnit, "", logContentBean);
                                                }

                                                @Override
                                                public void onAdLeftApplication() {
                                                    super.onAdLeftApplication();
                                                    Log.i(TAG, "onAdLeftApplication: ");
                                                }

                                                @Override
                                                public void onAdOpened() {
                                                    super.onAdOpened();
                                                    Log.i(TAG, "onAdOpened: ");
                                                }

                                                @Override
                                                public void onAdLoaded() {
                                                    super.onAdLoaded();
                                                    Log.i(TAG, "onAdLoaded: " + tag);
                                                    Log.i(TAG, "adView " + adView.toString());
                                                    // Success hands over the PublisherAdView itself so
                                                    // the caller can place it, then logs response code
                                                    // 100.
                                                    if (adListener != null) {
                                                        adListener.onShow("" + tag, adView);
                                                    }

                                                    GoogleAnalytizeUtil.sendToGoogleSever("ANDROID_DFP", "REQUEST_SUCCESS", adUnit, 0);
                                                    //上报
                                                    LogContentBean logContentBean = new LogContentBean();
                                                    logContentBean.desc = "onAdLoaded ";
                                                    LogManager.logAdResponse(100, "DFP", aditem.ad_rule, adUnit, "", logContentBean);
                                                }

                                            });
                                        }
                                        break;
                                    case "ams":
                                    default:
                                        // "ams" and any other mode value take this path. It builds
                                        // a carousel from each non-null content entry's item
                                        // string, which AdImageHolderView loads with Glide.
                                        aditem.content = getAdItemListByDetail(aditem);
                                        if (aditem.content != null && aditem.content.size() > 0) {
                                            List<String> list = new ArrayList<String>();
                                            for (AdContentBean adContentBean : aditem.content) {
                                                if (adContentBean != null) {
                                                    list.add(adContentBean.item);
                                                }
                                            }

                                            // Like the DFP view, the carousel is built unattached
                                            // and reaches the caller only through onShow.
                                            ConvenientBanner convenientBanner = new ConvenientBanner<String>(context);
                                            convenientBanner.setPages(
                                                    new CBViewHolderCreator() {
                                                        @Override
                                                        public AdImageHolderView createHolder() {
                                                            return new AdImageHolderView();
                                                        }
                                                    }, list)
                                                    .setOnItemClickListener(new OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(int position) {
                                                            // The click position indexes aditem.content, the
                                                            // filtered list, and opens that entry's target.
                                                            AdDataUtil.openAdIntent(aditem.content.get(position), context);
                                                        }
                                                    })
                                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                                    .setPageTransformer(new AlphaTransformer())
                                                    .notifyDataSetChanged();
                                            // Pages rotate every 5000 ms unless there is exactly
                                            // one.
                                            if (list.size() != 1 && !convenientBanner.isTurning()) {
                                                convenientBanner.startTurning(5000);
                                            }
                                            // The height scales the full screen width. When mWidth
                                            // > 0 it keeps the caller's mWidth:mHeight ratio, e.g.
                                            // 1080 * 250 / 720 = 375. Otherwise the first entry's
                                            // width and height give the ratio: a 640x100 entry on
                                            // a 1080-wide screen gives 1080 * 100 / 640 = 168
                                            // after integer division.
                                            int height = 0;

                                            if (mWidth <= 0) { //无mWidth
                                                if (aditem.content.size() > 0) {
                                                    int adWidth = aditem.content.get(0).width;
                                                    int adHeight = aditem.content.get(0).height;
                                                    if (adWidth > 0 && adHeight > 0) {
                                                        height = width * adHeight / adWidth;
                                                    }
                                                }
                                                // With no usable ratio, a positive mHeight is used
                                                // as is. Failing that, a fixed ratio by device
                                                // applies: on a phone 1080 * 100 / 720 = 150; on a
                                                // pad, 180 per 1536 of width in portrait or per 2048
                                                // in landscape.
                                                if (height <= 0) {//无mWidth,无adHeight 和 adWidth
                                                    if (mHeight > 0) {
                                                        height = mHeight;
                                                    } else {
                                                        if (!Parameter.isPad) {
                                                            height = width * 100 / 720;
                                                        } else {
                                                            if (Parameter.isPortrait) {
                                                                height = width * 180 / 1536;
                                                            } else {
                                                                height = width * 180 / 2048;
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {//有mWidth
                                                height = width * mHeight / mWidth;
                                            }
                                            // The carousel always spans the screen width, whatever
                                            // mWidth was, and gets LinearLayoutCompat parameters
                                            // before the caller adds it.
                                            convenientBanner.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height));
                                            if (adListener != null) {
                                                adListener.onShow("" + tag, convenientBanner);
                                            }
                                            //上报
                                            LogContentBean logContentBean = new LogContentBean();
                                            logContentBean.desc = "" + aditem.id;
                                            // Carousel success is logged at once with code 100,
                                            // before any image has loaded. An empty filtered list
                                            // is logged with -1 and no listener method is called.
                                            LogManager.logAdResponse(100, "AMS", aditem.ad_rule, "", "", logContentBean);
                                        } else {
                                            //上报
                                            LogContentBean logContentBean = new LogContentBean();
                                            logContentBean.desc = "" + aditem.id;
                                            LogManager.logAdResponse(-1, "AMS", aditem.ad_rule, "", "", logContentBean);
                                        }
                                }

                            } else if (adType == 1) {
                                // When the global "pre_roll" parameter is "0", video ads are
                                // refused without making any request.
                                if (ParameterManager.getInstance().get("pre_roll").equals("0")) {
                                    Log.i(TAG, "onAd refuse ");
                                    if (adListener != null) {
                                        adListener.onLoadFailed();
                                    }
                                } else {
                                    Log.i(TAG, "load video ad ");
                                    // observeOn already delivers on the main thread, so
                                    // runOnUiThread runs this body immediately; the activity is
                                    // still needed to create the IMA loader.
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (aditem.content != null && aditem.content.size() > 0) {
                                                final AdContentBean adContentBean = aditem.content.get(0);
                                                // Only the first content entry is used, and it
                                                // carries the caller's adrule onward, including into
                                                // PlayAdEvent.
                                                adContentBean.adrule = adrule;
                                                //预滚广告
                                                if (adContentBean.item.startsWith("DFP=http://")) {
                                                    GoogleAnalytizeUtil.sendToGoogleSever("ANDROIDS_DFP_PREROL", "REQUEST", adContentBean.item, 0);
                                                    // Drops the "DFP=" prefix and appends the current
                                                    // millisecond time as the correlator, so each
                                                    // request URL differs by that value.
                                                    final String request_url = adContentBean.item.substring(4) + "&correlator=" + System.currentTimeMillis();
                                                    // root must contain both the sampleVideoPlayer and
                                                    // videoPlayerWithAdPlayback views; the player is put
                                                    // on top with setZOrderOnTop.
                                                    mVideoPlayer = (SampleVideoPlayer) root.findViewById(R.id.sampleVideoPlayer);
                                                    mVideoPlayer.setZOrderOnTop(true);
                                                    mAdUiContainer = (ViewGroup) root.findViewById(R.id.videoPlayerWithAdPlayback);
                                                    ImaSdkFactory mSdkFactory = ImaSdkFactory.getInstance();
                                                    // A fresh AdsLoader is created per request. Its
                                                    // error listener covers failures before a manager
                                                    // exists: it logs with -1 and tells the caller
                                                    // onLoadFailed.
                                                    mAdsLoader = mSdkFactory.createAdsLoader(context);

                                                    // 侦听来自`AdsLoader`的错误并打印出来消息。
                                                    mAdsLoader.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
                                                        @Override
                                                        public void onAdError(AdErrorEvent adErrorEvent) {
                                                            Log.i(TAG, "onAdError " + adErrorEvent.getError().getMessage().toString());
                                                            //资源加载失败则上报
                                                            LogContentBean logContentBean = new LogContentBean();
                                                            logContentBean.src = request_url;
                                                            logContentBean.desc = adErrorEvent.getError().getMessage();
                                                            LogManager.logAdResponse(-1, "DFP", aditem.ad_rule, request_url, "", logContentBean);
                                                            GoogleAnalytizeUtil.sendToGoogleSever("ANDROID_DFP_PREROLL", "REQUEST_FAIL_" + adErrorEvent.getError().getErrorCodeNumber(), adContentBean.item, 0);
                                                            if (adListener != null) {
                                                                adListener.onLoadFailed();
                                                            }
                                                        }
                                                    });
                                                    // When the ad response is ready, the manager is
                                                    // stored in the field so pause, resume and the next
                                                    // request can reach it; it then gets its listeners
                                                    // and init().
                                                    mAdsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {


                                                        @Override
                                                        public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                                                            mAdsManager = adsManagerLoadedEvent.getAdsManager();
                                                            // Errors during ad playback are only logged and
                                                            // reported to GoogleAnalytizeUtil; the caller gets
                                                            // no onLoadFailed from here.
                                                            mAdsManager.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
                                                                @Override
                                                                public void onAdError(AdErrorEvent adErrorEvent) {
                                                                    //上报
                                                                    LogContentBean logContentBean = new LogContentBean();
                                                                    logContentBean.src = request_url;
                                                                    logContentBean.desc = adErrorEvent.getError().getMessage();
                                                                    LogManager.logAdResponse(-1, "DFP", aditem.ad_rule, request_url, "", logContentBean);
                                                                    GoogleAnalytizeUtil.sendToGoogleSever("ANDROID_DFP_PREROLL", "REQUEST_FAIL_" + adErrorEvent.getError().getErrorCodeNumber(), adContentBean.item, 0);
                                                                }
                                                            });
                                                            // Drives content around the ad. LOADED starts the
                                                            // ad, pause and resume requests stop and restart the
                                                            // content player, and ALL_ADS_COMPLETED releases the
                                                            // manager before onAdLoadComplete.
                                                            mAdsManager.addAdEventListener(new AdEvent.AdEventListener() {
                                                                @Override
                                                                public void onAdEvent(AdEvent adEvent) {
                                                                    // 当`AdEvent`触发时继续回放
                                                                    switch (adEvent.getType()) {
                                                                        case LOADED:
                                                                            //如果请求的广告可用，则开始播放广告。
                                                                            if (mAdsManager != null) {
                                                                                mAdsManager.start();
                                                                            }
                                                                            break;
                                                                        case CONTENT_PAUSE_REQUESTED:
                                                                            // 这是您应该暂停内容的地方。 例如：pauseContentForAds（）。
                                                                            mVideoPlayer.pause();
                                                                            break;
                                                                        case CONTENT_RESUME_REQUESTED:
                                                                            // 这是您应该恢复内容的地方。 例如：resumeContentAfterAds（）。
                                                                            mVideoPlayer.start();
                                                                            break;
                                                                        case ALL_ADS_COMPLETED:
                                                                            if (mAdsManager != null) {
                                                                                mAdsManager.destroy();
                                                                                mAdsManager = null;
                                                                            }

                                                                            if (adListener != null) {
                                                                                adListener.onAdLoadComplete();
                                                                            }

                                                                            break;
                                                                        // A PAUSED event is answered by resuming at once, so
                                                                        // the ad does not stay paused through this path;
                                                                        // onPlayerPause pauses and then destroys the manager
                                                                        // instead.
                                                                        case PAUSED:
                                                                            if (mAdsManager != null) {
                                                                                mAdsManager.resume();
                                                                            }
                                                                            break;
                                                                        // STARTED is the success point for pre-rolls and is
                                                                        // logged as response 200.
                                                                        case STARTED:
                                                                            //上报
                                                                            LogContentBean logContentBean = new LogContentBean();
                                                                            logContentBean.src = request_url;
                                                                            LogManager.logAdResponse(200, "DFP", aditem.ad_rule, request_url, "", logContentBean);
                                                                            GoogleAnalytizeUtil.sendToGoogleSever("ANDROID_DFP_PREROLL", "REQUEST_SUCCESS", adContentBean.item, 200);
                                                                            break;
                                                                        default:
                                                                            break;
                                                                    }

                                                                }
                                                            });

                                                            mAdsManager.init();
                                                        }
                                                    });
                                                    // When the content finishes, the loader is told, so
                                                    // IMA can play any ads scheduled after the content.
                                                    mVideoPlayer.addCallback(new PlaybackCallback() {
                                                        @Override
                                                        public void onCompleted() {

                                                            if (mAdsLoader != null) {
                                                                mAdsLoader.contentComplete();
                                                            }
                                                        }
                                                    });

                                                    // 创建广告显示容器。 这个容器应该是用来渲染包含非线性广告的VideoView或WebView的。
                                                    // 有关 AdDisplayContainer 的详细信息，请参阅协议文档。
                                                    AdDisplayContainer adDisplayContainer = mSdkFactory.createAdDisplayContainer();
                                                    // Ad UI is rendered into mAdUiContainer, the same
                                                    // view that setVideoLayoutParam resizes.
                                                    adDisplayContainer.setAdContainer(mAdUiContainer);

                                                    AdsRequest request = mSdkFactory.createAdsRequest();
                                                    request.setAdTagUrl(request_url);
                                                    request.setAdDisplayContainer(adDisplayContainer);
                                                    // IMA polls this for the content position. Until the
                                                    // player exists and reports a positive duration it
                                                    // gets VIDEO_TIME_NOT_READY; otherwise it gets
                                                    // current position and duration.
                                                    request.setContentProgressProvider(new ContentProgressProvider() {
                                                        @Override
                                                        public VideoProgressUpdate getContentProgress() {
                                                            if (mVideoPlayer == null || mVideoPlayer.getDuration() <= 0) {
                                                                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                                                            }
                                                            return new VideoProgressUpdate(mVideoPlayer.getCurrentPosition(),
                                                                    mVideoPlayer.getDuration());
                                                        }

                                                    });
                                                    // The request is sent, then the content player
                                                    // starts and onPlay fires immediately; the ad itself
                                                    // plays only when the manager's LOADED event
                                                    // arrives.
                                                    mAdsLoader.requestAds(request);
                                                    mVideoPlayer.start();
                                                    if (adListener != null) {
                                                        adListener.onPlay();
                                                    }
                                                } else {
                                                    EventBus.getDefault().post(new PlayAdEvent(adContentBean));
                                                }
                                            }
                                        }
                                    });


                                }

                            }
                        } else {
                            // Here only a null item from the lookup is reported; empty filtered
                            // banner content is handled inside the branches.
                            if (adListener != null) {
                                adListener.onLoadFailed();
                            }
                        }

                    }
                });
    }

    /**
     * Short form for callers without targeting. rule, value and adrule are null, so the lookup
     * always takes the untargeted path, and DFP requests carry no custom targeting.
     */
    public void getAdvertisement(int adType, int position, int tag, int mWidth, int mHeight, Activity context, FrameLayout root,
        int recommond, String layout,
        String pos, String columnid, int adSizeType) {

        getAdvertisement(adType, position, tag, mWidth, mHeight, context, root, recommond, layout,
                pos, columnid, adSizeType, null, null, null, null, null, null, null, null, null);

    }

    /**
     * Adds up to five custom targeting pairs under fixed keys, some containing spaces such as "vod
     * title"; a null builder is only logged.
     */
    public static void setPublisherAdCustomParameter(PublisherAdRequest.Builder builder, String vodTitle, String freeZoneCgName, String region,
        String subscribetype, String ttype) {

        if (null == builder) {
            Log.i(TAG, "setPublisherAdCustomParameter: null == builder ");
        } else {
            /**
             * Vod title
             */
            AdvertisementUtil.setPublisherAdCustomParameterEach(builder, "vod title", vodTitle);

            /**
             * free zone categories name
             */
            AdvertisementUtil.setPublisherAdCustomParameterEach(builder, "freezone categories name", freeZoneCgName);

            AdvertisementUtil.setPublisherAdCustomParameterEach(builder, "region", region);
            AdvertisementUtil.setPublisherAdCustomParameterEach(builder, "subscribetype", subscribetype);
            AdvertisementUtil.setPublisherAdCustomParameterEach(builder, "ttype", ttype);
        }

    }

    private static void setPublisherAdCustomParameterEach(PublisherAdRequest.Builder builder, String paramKey, String paramVal) {
        // Skips null, empty and the literal text "null", so a value produced by turning a null
        // reference into a string adds nothing.
        if (null != paramVal && !"".equals(paramVal) && !"null".equals(paramVal)) {
            builder.addCustomTargeting(paramKey, paramVal);
        }
    }

    /**
     * Only logs; it touches no ad or player state.
     */
    public void start() {
        Log.i(TAG, "AdvertisementUtil start ");
    }

    /**
     * Pauses content and ad, then destroys and clears the manager. A later onPlayerResume
     * therefore restarts only the content player, and the interrupted ad cannot continue.
     */
    public void onPlayerPause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }

        if (mAdsManager != null) {
            mAdsManager.pause();
        }
        if (mAdsManager != null) {
            mAdsManager.destroy();
            mAdsManager = null;
        }
    }

    public void onPlayerDestroy() {
    }

    /**
     * For the same width and height, the player gets LinearLayoutCompat parameters and the ad
     * container gets FrameLayout parameters. Either view is still null if no DFP pre-roll has run.
     */
    public void setVideoLayoutParam(int width, int height) {//set video/ad layout param

        if (mVideoPlayer != null) {
            mVideoPlayer.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height));
        }

        if (mAdUiContainer != null) {
            mAdUiContainer.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }
    }

    /**
     * Restarts the content player, and resumes the manager only if one is still held.
     */
    public void onPlayerResume() {
        if (mVideoPlayer != null) {
            mVideoPlayer.start();
        }

        if (mAdsManager != null) {
            mAdsManager.resume();
        }
    }

    /**
     * Picks the content entries meant for the current device. Entries lacking phoneType or
     * phoneOrien are set aside as defaults. On a pad only "pad" entries whose phoneOrien matches
     * the orientation ("v" portrait, "h" landscape) match; on a phone every "phone" entry matches,
     * whatever its orientation. Matches win; with none, the defaults are returned, possibly empty.
     * Null comes back only for a null item or for null or empty content.
     */
    public static List<AdContentBean> getAdItemListByDetail(AdItemBean adItemBean) {
        List<AdContentBean> adContentBeanList = null;
        if (adItemBean != null) {
            if (adItemBean.content != null && adItemBean.content.size() > 0) {
                List<AdContentBean> adContentBeanDefaultList = new ArrayList<AdContentBean>();
                for (AdContentBean adContentBean : adItemBean.content) {
                    // On a phone, content [phone/v, pad/h, untyped] yields [phone/v]; on a
                    // landscape pad it yields [pad/h]; on a portrait pad nothing matches, so
                    // [untyped] is returned.
                    if (TextUtils.isEmpty(adContentBean.phoneType) || TextUtils.isEmpty(adContentBean.phoneOrien)) {
                        adContentBeanDefaultList.add(adContentBean);
                        continue;
                    }
                    if (Parameter.isPad) {
                        if (adContentBean.phoneType != null && adContentBean.phoneType.equals("pad")) {
                            if (Parameter.isPortrait) {
                                if (adContentBean.phoneOrien != null && adContentBean.phoneOrien.equals("v")) {
                                    if (adContentBeanList == null) {
                                        adContentBeanList = new ArrayList<AdContentBean>();
                                    }
                                    adContentBeanList.add(adContentBean);
                                }
                            } else {
                                if (adContentBean.phoneOrien != null && adContentBean.phoneOrien.equals("h")) {
                                    if (adContentBeanList == null) {
                                        adContentBeanList = new ArrayList<AdContentBean>();
                                    }
                                    adContentBeanList.add(adContentBean);
                                }
                            }
                        }
                    } else {
                        if (adContentBean.phoneType != null && adContentBean.phoneType.equals("phone")) {
                            if (adContentBeanList == null) {
                                adContentBeanList = new ArrayList<AdContentBean>();
                            }
                            adContentBeanList.add(adContentBean);
                        }
                    }
                }
                // Typed entries for another device never enter the default list, so they are
                // dropped entirely when nothing matches.
                if (adContentBeanList == null || adContentBeanList.size() <= 0) {
                    Log.i(TAG, "adContentBeanDefaultList " + adContentBeanDefaultList.size());
                    adContentBeanList = adContentBeanDefaultList;
                } else {
                    Log.i(TAG, "adContentBeanList " + adContentBeanList.size());
                }
            }
        }
        return adContentBeanList;
    }

    /**
     * Applies the same filter as the AdItemBean overload directly to a list; a null or empty list
     * gives null.
     */
    public static List<AdContentBean> getAdItemListByDetail(List<AdContentBean> adItemBeanList) {
        List<AdContentBean> adContentBeanList = null;
        if (adItemBeanList != null && adItemBeanList.size() > 0) {
            List<AdContentBean> adContentBeanDefaultList = new ArrayList<AdContentBean>();
            for (AdContentBean adContentBean : adItemBeanList) {
                if (TextUtils.isEmpty(adContentBean.phoneType) || TextUtils.isEmpty(adContentBean.phoneOrien)) {
                    adContentBeanDefaultList.add(adContentBean);
                    continue;
                }
                if (Parameter.isPad) {
                    if (adContentBean.phoneType != null && adContentBean.phoneType.equals("pad")) {
                        if (Parameter.isPortrait) {
                            if (adContentBean.phoneOrien != null && adContentBean.phoneOrien.equals("v")) {
                                if (adContentBeanList == null) {
                                    adContentBeanList = new ArrayList<AdContentBean>();
                                }
                                adContentBeanList.add(adContentBean);
                            }
                        } else {
                            if (adContentBean.phoneOrien != null && adContentBean.phoneOrien.equals("h")) {
                                if (adContentBeanList == null) {
                                    adContentBeanList = new ArrayList<AdContentBean>();
                                }
                                adContentBeanList.add(adContentBean);
                            }
                        }
                    }
                } else {
                    if (adContentBean.phoneType != null && adContentBean.phoneType.equals("phone")) {
                        if (adContentBeanList == null) {
                            adContentBeanList = new ArrayList<AdContentBean>();
                        }
                        adContentBeanList.add(adContentBean);
                    }
                }
            }
            if (adContentBeanList == null || adContentBeanList.size() <= 0) {
                Log.i(TAG, "adContentBeanDefaultList " + adContentBeanDefaultList.size());
                adContentBeanList = adContentBeanDefaultList;
            } else {
                Log.i(TAG, "adContentBeanList " + adContentBeanList.size());
            }
        }
        return adContentBeanList;
    }

    /*----ams data  view-----*/
    static class AdImageHolderView implements Holder<String> {
        /**
         * Carousel page holder: createView makes one ImageView per holder, and UpdateUI loads the
         * page's string into it with Glide.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_CENTER keeps the whole image visible inside the height computed for the
            // carousel.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // Glide is given the application context, so the load is tied to the application
            // rather than to the hosting activity.
            Glide.with(MyApplication.getInstance().getApplicationContext()).load(data).into(imageView);
        }
    }

}
