/*
 * Factory handed to the banner. Each call of a() returns a fresh BannerImageHolder bound to the
 * home adapter.
 */
package com.hk.cydara.anywhere.home.adapter;

import com.bigkoo.convenientbanner.b.a;

final class BannerHolderFactory implements a {
    final BannerLoadedAction bannerLoader;

    BannerHolderFactory(BannerLoadedAction bannerLoader) {
        this.bannerLoader = bannerLoader;
    }

    @Override
    public final Object a() {
        return new BannerImageHolder(bannerLoader.adapter);
    }
}
