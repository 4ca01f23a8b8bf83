/*
 * Listener that AdLoadAction registers on each PublisherAdView for custom-rendered ads, keeping a
 * reference to that AdLoadAction.
 */
package com.base.util;

import com.google.android.gms.ads.doubleclick.CustomRenderedAd;
import com.google.android.gms.ads.doubleclick.OnCustomRenderedAdLoadedListener;

/**
 * 自定义渲染广告加载监听
 *
 */
final class CustomAdLoadedListener implements OnCustomRenderedAdLoadedListener {
    final AdLoadAction adHolder;
    CustomAdLoadedListener(AdLoadAction adLoadAction) {
        adHolder = adLoadAction;
    }

    @Override
    public void onCustomRenderedAdLoaded(CustomRenderedAd customRenderedAd) {
    }
}
