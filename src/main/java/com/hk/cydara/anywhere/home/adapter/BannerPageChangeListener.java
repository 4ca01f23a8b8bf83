package com.hk.cydara.anywhere.home.adapter;

import android.support.v4.view.bl;

/**
 * Page change callbacks for the banner; they take no action.
 */
final class BannerPageChangeListener implements bl {
    final BannerLoadedAction bannerLoader;

    BannerPageChangeListener(BannerLoadedAction bannerLoader) {
        this.bannerLoader = bannerLoader;
    }

    @Override
    public final void a(int value) {
    }

    @Override
    public final void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void b(int value) {
    }
}
