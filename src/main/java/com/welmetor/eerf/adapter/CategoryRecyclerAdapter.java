/*
 * Builds the outer category list, where each row is a CategoryList shown as a nested grid plus an
 * ad slot. Every bind creates a fresh CategoryAdapter and GridLayoutManager with spanCount
 * columns, then picks an ad item for the row from adBean. If the first filtered content of that
 * item starts with dfp, a PublisherAdView is requested and DfpAdListener puts it in the row once
 * loaded. Otherwise the contents become an auto-turning image banner sized to the screen width.
 * setData replaces the rows and runs this again for every visible row.
 */
package com.welmetor.eerf.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.util.AdManager;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.hk.cydara.anywhere.view.transformer.SlideFadeTransformer;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdItemBean;
import com.cydara.v3.sdk.ads.AdResultBean;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.welmetor.eerf.Class.CategoryList;

import java.util.ArrayList;
import java.util.List;

public final class CategoryRecyclerAdapter extends RecyclerView.Adapter{

    Activity activity;
    private List<CategoryList> categoryLists = new ArrayList<>();
    /**
     * Ad configuration for all rows; it stays null until setData receives a non-null value, and no
     * ads are shown while it is null.
     */
    private AdResultBean adBean = null;
    /**
     * Column count for each row's inner grid, replaced on every setData call.
     */
    private int spanCount = 2;
    private boolean adLoaded = false;
    private AdManager adHelper = new AdManager();

    public CategoryRecyclerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return categoryLists.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder Viewholder = null;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_view, viewGroup, false);
        Viewholder = new AdViewHolder(this, view);
        return Viewholder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            CategoryList categoryList = categoryLists.get(position);
            if (categoryList != null) {
                // A new inner adapter and layout manager are made on each bind, so scrolling a row
                // back into view rebuilds its grid.
                final CategoryAdapter categoryAdapter = new CategoryAdapter(activity);
                categoryAdapter.setData(categoryList.list);
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
                adViewHolder.recyclerView.setLayoutManager(layoutManager);
                adViewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
                adViewHolder.recyclerView.setAdapter(categoryAdapter);
                // Clears any ad left in a recycled holder, so a row without an ad shows an empty
                // slot instead of another row's ad.
                adViewHolder.root.removeAllViews();

                // Rows beyond the number of ad items reuse them cyclically
                AdItemBean adItemBean = null;
                if (adBean!=null && adBean.adBean!=null && adBean.adBean.adItemBeanList!=null && adBean.adBean.adItemBeanList.size()>0) {
                    // With 3 ad items, position 4 is past the list, so 4 % 3 = 1 picks item 1;
                    // position 2 uses item 2 directly.
                    if (adBean.adBean.adItemBeanList.size() < (position+1)) {
                        position = position % adBean.adBean.adItemBeanList.size();

                        if (adBean.adBean.adItemBeanList.size() >= (position+1)) {
                            adItemBean = adBean.adBean.adItemBeanList.get(position);
                        }
                    } else {
                         adItemBean = adBean.adBean.adItemBeanList.get(position);
                    }
                }

                if (adItemBean != null) {
                    // The rule is kept for the response logs written by DfpAdListener.
                    String adRule = adItemBean.ad_rule;
                    final List<AdContentBean> currentAd = AdManager.filterAdContents(adItemBean);
                    // A null or empty result from AdManager.filterAdContents leaves the row
                    // without an ad.
                    if (currentAd != null && currentAd.size() > 0) {
                        // Only the first content is tested, case-insensitively, and in the DFP
                        // branch only that first content is used.
                        if (currentAd.get(0).item.toLowerCase().startsWith("dfp")) {
                            //            DFP
                            final AdContentBean bean = currentAd.get(0);
                            final PublisherAdView publisherAdView = new PublisherAdView(activity);
                            // A named size wins over width and height; an unrecognized name falls
                            // through to SMART_BANNER.
                            if (bean.adSize != null && !TextUtils.isEmpty(bean.adSize)) {
                                String adSize = bean.adSize;
                                AdSize[] sizes;
                                if (adSize.equals("BANNER")) {
                                    sizes = new AdSize[]{AdSize.BANNER};
                                } else if (adSize.equals("LARGE_BANNER")) {
                                    sizes = new AdSize[]{AdSize.LARGE_BANNER};
                                } else if (adSize.equals("MEDIUM_RECTANGLE")) {
                                    sizes = new AdSize[]{AdSize.MEDIUM_RECTANGLE};
                                } else if (adSize.equals("FULL_BANNER")) {
                                    sizes = new AdSize[]{AdSize.FULL_BANNER};
                                } else if (adSize.equals("LEADERBOARD")) {
                                    sizes = new AdSize[]{AdSize.LEADERBOARD};
                                } else {
                                    adSize.equals("SMART_BANNER");
                                    sizes = new AdSize[]{AdSize.SMART_BANNER};
                                }
                                publisherAdView.setAdSizes(sizes);
                            } else if (bean.width > 0 && bean.height > 0) {
                                publisherAdView.setAdSizes(new AdSize(bean.width, bean.height));
                            } else {
                                publisherAdView.setAdSizes(AdSize.SMART_BANNER);
                            }
                            // The ad unit id is the item text after its first four characters.
                            String adId = bean.item.substring(4);
                            publisherAdView.setAdUnitId(adId);
                            PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder();
                            AdManager.addTargeting(adRequestBuilder, null, null, null, null, null);
                            PublisherAdRequest adRequest = adRequestBuilder.build();

                            publisherAdView.loadAd(adRequest);
                            AnalyticsTracker.sendEvent("ANDROID_DFP", "REQUEST", adId, 0L);
                            // The view is not added to the row here; DfpAdListener adds it only on
                            // a successful load, so a failed request leaves the slot cleared at
                            // the start of the bind.
                            publisherAdView.setAdListener(new DfpAdListener(this, adId, adRule, holder, publisherAdView));
                        } else {
                            //            Banner
                            final ConvenientBanner banner = new ConvenientBanner(activity);
                            // Null contents are skipped, so the URL list can be shorter than
                            // currentAd.
                            List<String> urls = new ArrayList<>();
                            for(AdContentBean item : currentAd) {
                                if (item != null) {
                                    urls.add(item.item);
                                }
                            }

                            // Each page gets its own BannerImageHolder, and clicks are resolved
                            // against currentAd by page position.
                            banner.setPages(new BannerHolderCreator(this), urls)
                                    .setOnItemClickListener(new BannerPageListener(this, currentAd))
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                    .setPageTransformer(new SlideFadeTransformer())
                                    .notifyDataSetChanged();
                            // Auto-turning starts only with more than one page and when isTurning() is
                            // false; the interval is 5000 ms.
                            if (urls.size()==1||banner.isTurning()) {
                            } else {
                                banner.startTurning(5000L);
                            }

                            int screenWidth = ScreenUtils.getScreenWidth(activity);
                            int bannerHeight = 0;
                            if (currentAd.size() > 0) {
                                int width = currentAd.get(0).width;
                                int height = currentAd.get(0).height;
                                if (width > 0 && height > 0) {
                                    // Keeps the first content's aspect ratio at full screen width;
                                    // for example a 720 by 100 ad on a 1080-pixel screen gives 100
                                    // * 1080 / 720 = 150.
                                    bannerHeight = height * screenWidth / width;
                                }
                            }
                            // Without a usable ad size, fall back to a fixed ratio per device type
                            if (bannerHeight <= 0) {
                                // Example ratios: a 1080-pixel phone gets 1080 * 100 / 720 = 150,
                                // and a tablet 2048 or 1536 pixels wide gets 180 under the
                                // matching branch.
                                if (!ParameterManager.isTablet) {
                                    bannerHeight = screenWidth * 100 / 720;
                                } else if (!ParameterManager.enabledFlag)   {
                                    bannerHeight = screenWidth * 180/ 2048;
                                } else {
                                    bannerHeight = screenWidth * 180 / 1536;

                                }
                            }
                            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(screenWidth, bannerHeight);
                            banner.setLayoutParams(layoutParams);
                            // The slot is cleared again right before the banner goes in so it
                            // holds only this banner.
                            adViewHolder.root.removeAllViews();
                            adViewHolder.root.addView(banner);
                            LogContentBean logContent = new LogContentBean();
                            // The ad item id becomes the log description and 100 is the code
                            // logged, the same code DfpAdListener logs on a successful DFP load.
                            logContent.desc = ""+adItemBean.id;
                            LogManager.logAdResponse(100, "AMS", adItemBean.ad_rule, "", "", logContent);
                        }
                    }
                }
            }
        }
    }

    public final void setData(List<CategoryList> list, int spanCount, AdResultBean adBean) {
        // The new column count applies from the next bind; notifyDataSetChanged below triggers
        // that for the visible rows.
        this.spanCount = spanCount;
        // Rows are copied into the adapter's own list, and a null list leaves the adapter empty.
        categoryLists.clear();
        if (list != null) {
            categoryLists.addAll(list);
        }
        // A null ad result keeps the previous one, so passing null cannot remove ads already
        // configured.
        if (adBean != null) {
            this.adBean = adBean;
        }
        // Every visible row is rebound, which rebuilds its grid and requests its ad again.
        notifyDataSetChanged();
    }
}
