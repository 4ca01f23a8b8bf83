/*
 * Page-change listener given to the banner along with BannerLoadedAction's other wiring. Each of
 * its three ViewPager callbacks has an empty body, so paging triggers nothing here.
 */
package com.hk.cydara.anywhere.home.adapter;

import android.support.v4.view.ViewPager;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final BannerLoadedAction bannerLoader;

    BannerPageChangeListener(BannerLoadedAction bannerLoader) {
        this.bannerLoader = bannerLoader;
    }

    @Override
    public final void onPageSelected(int value) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int value) {
    }
}
