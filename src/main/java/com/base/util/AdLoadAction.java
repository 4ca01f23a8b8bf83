/*
 * Turns the ad item that an Rx stream delivers into a view for one ad slot. call() branches on
 * adType and, for banners, on the item's mode. The "dfp" mode builds a Google PublisherAdView, and
 * DfpAdListener publishes it once it has loaded. The "ams" mode and any other mode build a
 * ConvenientBanner of image URLs and publish it at once. Results go to the owning AdManager's
 * adEventListener, keyed by the slot position as a string, and a null item only signals
 * onComplete. The listener, holder and runnable objects created here read this object's fields
 * later.
 */
package com.base.util;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.hk.cydara.anywhere.view.transformer.SlideFadeTransformer;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdItemBean;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理广告请求结果的回调
 *
 */
final class AdLoadAction implements rx.functions.Action1 {
    /**
     * These are the sizing inputs. When ratioBase is positive, ratioBase and fallbackHeight
     * together give an aspect ratio. width is the banner width handed to the layout params, and
     * screenWidth feeds the last-resort height formulas.
     */
    final int position, ratioBase, width, adType, screenWidth, fallbackHeight;
    /**
     * These are targeting values passed to AdManager.addTargeting for DFP requests. The
     * constructor sets requestTarget and adRule to null.
     */
    final String adRule, requestTarget, requestTag, requestKeyword, requestCategory, requestSection;
    final Activity activity;
    final View containerView;
    final AdManager owner;

    /**
     * The caller's height becomes fallbackHeight and ratio becomes ratioBase. container must hold
     * the video player views that VideoAdRunnable looks up by id.
     */
    AdLoadAction(AdManager adManager, Activity activity, String keyword, String category, String section,
                 String tag, int position, int ratio, int width, int height, int widthPixels, View container) {
        owner = adManager;
        // 2: 横幅广告, 1: 视频广告
        adType = 2;
        this.activity = activity;
        requestKeyword = keyword;
        requestTarget = null;
        requestCategory = category;
        requestSection = section;
        requestTag = tag;
        this.position = position;
        ratioBase = ratio;
        this.width = width;
        fallbackHeight = height;
        screenWidth = widthPixels;
        adRule = null;
        containerView = container;
    }

    @Override
    public final void call(Object o) {
        // The cast expects the stream to emit AdItemBean, and any other type throws
        // ClassCastException here.
        AdItemBean adItem = (AdItemBean) o;
        if (adItem != null) {
            if (adType == 2) {
                // mode must be non-null, because a switch on a null String throws
                // NullPointerException.
                switch (adItem.mode) {
                    case "dfp":
                        // 过滤掉不符合条件的广告内容
                        adItem.content = AdManager.filterAdContents(adItem);
                        // An empty or null filtered list means no request is made, no listener is
                        // called and nothing is logged for this slot.
                        if (adItem.content != null && adItem.content.size() > 0) {
                            //  从当前广告项内获取第一个广告内容
                            AdContentBean contentBean = adItem.content.get(0);
                            // 创建DFP广告view
                            PublisherAdView adView = new PublisherAdView(activity);
                            // 设置广告尺寸
                            AdSize sizes[];
                            // A named adSize maps to the AdSize constant of the same name, and an
                            // unknown name falls back to SMART_BANNER. Without a name, a positive
                            // width and height give a custom size, e.g. 320 and 50 give new
                            // AdSize(320, 50). Otherwise SMART_BANNER is used.
                            if (contentBean.adSize != null && !TextUtils.isEmpty(contentBean.adSize)) {
                                String size = contentBean.adSize;

                                if (size.equals("BANNER")) {
                                    sizes = new AdSize[]{AdSize.BANNER};
                                } else if (size.equals("LARGE_BANNER")) {
                                    sizes = new AdSize[]{AdSize.LARGE_BANNER};
                                } else if (size.equals("MEDIUM_RECTANGLE")) {
                                    sizes = new AdSize[]{AdSize.MEDIUM_RECTANGLE};
                                } else if (size.equals("FULL_BANNER")) {
                                    sizes = new AdSize[]{AdSize.FULL_BANNER};
                                } else if (size.equals("LEADERBOARD")) {
                                    sizes = new AdSize[]{AdSize.LEADERBOARD};
                                } else if (size.equals("SMART_BANNER")) {
                                    sizes = new AdSize[]{AdSize.SMART_BANNER};
                                } else { // default
                                    sizes = new AdSize[]{AdSize.SMART_BANNER};
                                }
                            } else {
                                if (contentBean.width > 0 && contentBean.height > 0) {
                                    Log.i(AdManager.TAG, "setAdSizes " + contentBean.width + " " + contentBean.height);
                                    AdSize adSize = new AdSize(contentBean.width, contentBean.height);
                                    sizes = new AdSize[]{adSize};
                                } else {
                                    sizes = new AdSize[]{AdSize.SMART_BANNER};
                                }
                            }
                            adView.setAdSizes(sizes);
                            adView.setOnClickListener(new BannerClickListener(this));
                            // 获取广告ID
                            String dfpUrl = adItem.content.get(0).item;
                            // The first four characters are cut without checking the prefix, so
                            // item must begin with "DFP=". For example, "DFP=/1234/home" gives
                            // "/1234/home", and an item shorter than four characters throws
                            // StringIndexOutOfBoundsException.
                            String unitId = dfpUrl.substring("DFP=".length());
                            // 保存广告ID到参数
                            ParameterStore.getInstance().setParameter("ad_unit_id", unitId);
                            // 设置广告ID
                            adView.setAdUnitId(unitId);

                            // 使用DFP发起广告request
                            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
                            // 添加广告定向参数
                            AdManager.addTargeting(builder, requestKeyword, requestTarget,
                                    requestCategory, requestSection, requestTag);
                            PublisherAdRequest adRequest = builder.build();
                            // adView调用loadAd进行广告加载
                            adView.loadAd(adRequest);

                            // 记录关键log:广告请求发出，含adunit id
                            AnalyticsTracker.sendEvent("ANDROID_DFP", "REQUEST", unitId, 0L);

                            // 监听自定义渲染广告加载完毕的回调
                            adView.setOnCustomRenderedAdLoadedListener(new CustomAdLoadedListener(this));

                            // The listener gets unitId and adItem so its logs can name the ad unit
                            // and rule. The view reaches adEventListener only from that listener's
                            // onAdLoaded.
                            adView.setAdListener(new DfpAdListener(this, unitId, adItem, adView));
                        }
                        break;

                    case "ams":
                    default:
                        // 过滤掉不符合条件的广告内容
                        adItem.content = AdManager.filterAdContents(adItem);
                        // The banner path uses the same filtering, but here an empty result is
                        // still logged, with code -1 instead of 100.
                        if (adItem.content != null && adItem.content.size() > 0) {
                            // 广告内容加入bannerView进行显示
                            List<String> urls = new ArrayList<>();
                            for (AdContentBean bean : adItem.content) {
                                // Null entries are skipped, so urls can be shorter than
                                // adItem.content or even empty.
                                if (bean != null) {
                                    urls.add(bean.item);
                                }
                            }

                            // initialize Convenient Banner View
                            ConvenientBanner bannerView = new ConvenientBanner(activity);

                            // BannerHolderFactory supplies a BannerImageHolder for each page, and
                            // BannerItemClickListener opens the entry of adItem.content at the
                            // tapped index.
                            bannerView.a(new BannerHolderFactory(this), urls)
                                    .a(new BannerItemClickListener(this, adItem))
                                    .a(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                    .a(new SlideFadeTransformer()).a();

                            // A single URL never reaches the 5000 ms call below. Zero or several
                            // URLs reach it when b() returns false.
                            if (urls.size() != 1 && !bannerView.b()) {
                                // start automatic scroll, delay time as 5s
                                bannerView.a(5000L);
                            }

                            // set banner view height by ratio
                            int bannerHeight = 0;
                            // Height is chosen in this order. With ratioBase at zero or below, the
                            // first content's own aspect ratio is scaled to width, e.g. width 1080
                            // and a 640x100 image give 1080*100/640 = 168 with integer division.
                            // Failing that, fallbackHeight is used if positive, and after that a
                            // share of screenWidth.
                            if (ratioBase <= 0) {
                                if (adItem.content.size() > 0) {
                                    int aspectW = adItem.content.get(0).width;
                                    int aspectH = adItem.content.get(0).height;
                                    if (aspectW > 0 && aspectH > 0) {
                                        bannerHeight = width * aspectH / aspectW;
                                    }
                                }
                                if (bannerHeight <= 0) {
                                    if (fallbackHeight > 0) {
                                        bannerHeight = fallbackHeight;
                                    } else {
                                        if (!ParameterManager.isTablet) {
                                            // In the phone case, screenWidth 1080 gives
                                            // 1080*100/720 = 150. The two tablet cases use
                                            // 180/2048 or 180/1536 of screenWidth, depending on
                                            // ParameterManager.enabledFlag.
                                            bannerHeight = (screenWidth * 100) / 720;
                                        } else if (!ParameterManager.enabledFlag) {
                                            bannerHeight = (screenWidth * 180) / 2048;
                                        } else {
                                            bannerHeight = (screenWidth * 180) / 1536;
                                        }
                                    }
                                }
                            } else {
                                // With a positive ratioBase the height is
                                // width*fallbackHeight/ratioBase, e.g. width 1080, fallbackHeight
                                // 9 and ratioBase 16 give 607.
                                bannerHeight = width * fallbackHeight / ratioBase;
                            }

                            // bannerView layout
                            ViewGroup.LayoutParams params = new LinearLayoutCompat.LayoutParams(width, bannerHeight);
                            bannerView.setLayoutParams(params);
                            // 通过回调传入栏位
                            if (owner.adEventListener != null) {
                                // The AMS view is published at once, before any image has loaded,
                                // unlike the DFP path, which waits for onAdLoaded.
                                owner.adEventListener.onImageLoaded("" + position, bannerView);
                            }

                            // add image ad logs
                            LogContentBean logContentBean = new LogContentBean();
                            logContentBean.desc = "" + adItem.id;
                            // Code 100 marks a built banner and -1 an item with no content left
                            // after filtering. adItem.id goes into desc in both cases.
                            LogManager.logAdResponse(100, "AMS", adItem.ad_rule, "", "", logContentBean);
                        } else {
                            // add image ad logs
                            LogContentBean logContentBean = new LogContentBean();
                            logContentBean.desc = "" + adItem.id;
                            LogManager.logAdResponse(-1, "AMS", adItem.ad_rule, "", "", logContentBean);
                        }
                        break;
                }
            } else if (adType == 1) {
                // check pre roll parameter
                String preRoll = ParameterStore.getInstance().getParameter("pre_roll");
                // Any value other than "0" loads the pre-roll on the UI thread, while "0" ends the
                // slot at once with onComplete.
                if (!preRoll.equals("0")) {
                    Log.i(AdManager.TAG, "load video ad ");
                    activity.runOnUiThread(new VideoAdRunnable(this, adItem));
                } else {
                    Log.i(AdManager.TAG, "onAd refuse ");
                    if (owner.adEventListener != null) {
                        owner.adEventListener.onComplete();
                    }
                }
            }
        } else {
            // A null item still reports onComplete, so the listener hears back for this slot.
            if (owner.adEventListener != null) {
                owner.adEventListener.onComplete();
            }
        }
    }
}
