/*
 * Banner click handler. a(position) opens the ad content at that index of HomeAdapter.adContents,
 * which AdContentLoader fills, through AdDataUtil with the home activity.
 */
package com.hk.cydara.anywhere.home.adapter;

import com.bigkoo.convenientbanner.c.b;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdDataUtil;

final class BannerPageClickListener implements b {
    final BannerLoadedAction bannerLoader;

    BannerPageClickListener(BannerLoadedAction bannerLoader) {
        this.bannerLoader = bannerLoader;
    }

    @Override
    public final void a(int position) {
        AdDataUtil.openAdIntent((AdContentBean) bannerLoader.adapter.adContents.get(position), bannerLoader.adapter.activity);
    }
}
