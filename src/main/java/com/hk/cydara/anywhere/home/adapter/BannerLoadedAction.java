/*
 * Main-thread step that turns the item strings from AdContentLoader into a ConvenientBanner sized
 * from the screen width. It wires in the holder factory, page listeners and indicator images, then
 * clears the row's bannerRoot before adding the banner, so a rebind replaces the old banner
 * instead of stacking another. Any exception is printed and the row keeps its previous content.
 */
package com.hk.cydara.anywhere.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.ConvenientBanner.PageIndicatorAlign;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.List;

import rx.functions.Action1;

final class BannerLoadedAction implements Action1 {
    final HomeAdapter adapter;
    final RecyclerView.ViewHolder holder;

    BannerLoadedAction(HomeAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void call(Object obj) {
        List contentItems = (List) obj;
        // A null or empty list leaves the row's current content untouched.
        if (contentItems != null && contentItems.size() > 0) {
            try {
                int bannerWidth = ScreenUtils.getScreenWidth(adapter.activity);
                ScreenUtils.getScreenHeight(adapter.activity);
                // Height keeps a fixed ratio to the width, multiplying before dividing so integer
                // truncation happens once: a 1080-pixel width gives 1080 * 811 / 1536 = 570.
                int bannerHeight = bannerWidth * 811 / 1536;
                if (!ParameterManager.enabledFlag && ParameterManager.isTablet) {
                    // Tablets with enabledFlag off use a flatter ratio: a 2048-pixel width gives
                    // 640.
                    bannerHeight = bannerWidth * 640 / 2048;
                }
                ConvenientBanner banner = new ConvenientBanner(adapter.activity);
                banner.setLayoutParams(new FrameLayout.LayoutParams(bannerWidth, bannerHeight));
                banner.a(new BannerHolderFactory(this), contentItems).a(new BannerPageChangeListener(this)).a(new BannerPageClickListener(this)).a(new int[]{R.drawable.idicator_black, R.drawable.idicator_white}).a(PageIndicatorAlign.CENTER_HORIZONTAL).a();
                if (contentItems.size() > 0 && !banner.b())
                    banner.a(5000L);
                ((BannerRootViewHolder) holder).bannerRoot.removeAllViews();
                ((BannerRootViewHolder) holder).bannerRoot.addView(banner);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
