package com.base.util;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.hk.cydara.anywhere.event.AdContentEvent;
import com.hk.cydara.anywhere.main.ad.video.SampleVideoPlayer;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdItemBean;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;

 final class VideoAdRunnable implements Runnable {
    final AdItemBean adItem;
    final AdLoadAction owner;
    VideoAdRunnable(AdLoadAction adLoadAction, AdItemBean adItemBean) {
        owner = adLoadAction;
        adItem = adItemBean;
    }

    @Override
    public final void run() {
        // An empty list does nothing and does not call onComplete.
        if (adItem.content != null && adItem.content.size() > 0) {
            // video ad
            AdContentBean contentBean = adItem.content.get(0);
            contentBean.adrule = owner.adRule;
            // Only http tags prefixed with "DFP=" go through IMA; all others are posted as an
            // AdContentEvent.
            if (contentBean.item.startsWith("DFP=http://")) {
                // google ima sdk
                // 记录关键log
                AnalyticsTracker.sendEvent("ANDROIDS_DFP_PREROL", "REQUEST", contentBean.item, 0L);

                String preAdUrl = contentBean.item.substring("DFP=".length());
                // A current time correlator makes each request URL unique.
                preAdUrl += "&correlator=" + System.currentTimeMillis();

                owner.owner.videoPlayer =
                        (SampleVideoPlayer) owner.containerView.findViewById(R.id.sampleVideoPlayer);
                owner.owner.videoPlayer.setZOrderOnTop(true);

                // Create an AdsLoader.
                owner.owner.adContainer =
                        (ViewGroup) owner.containerView.findViewById(R.id.videoPlayerWithAdPlayback);
                ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
                owner.owner.adsLoader = sdkFactory.createAdsLoader(owner.activity);
                // Listeners are added before requestAds so no result is missed.
                owner.owner.adsLoader.addAdErrorListener(new PrerollAdErrorListener(this, preAdUrl, contentBean));
                owner.owner.adsLoader.addAdsLoadedListener(new AdsManagerLoadedListener(this, preAdUrl, contentBean));
                owner.owner.videoPlayer.setContentCompleteCallback(new ContentCompleteCallback(this));
                AdDisplayContainer container = sdkFactory.createAdDisplayContainer();
                container.setAdContainer(owner.owner.adContainer);
                AdsRequest request = sdkFactory.createAdsRequest();
                request.setAdTagUrl(preAdUrl);
                request.setAdDisplayContainer(container);
                request.setContentProgressProvider(new VideoContentProgressProvider(this));
                owner.owner.adsLoader.requestAds(request);

                owner.owner.videoPlayer.start();

                if (owner.owner.adEventListener != null) {
                    AdViewListener adViewListener = owner.owner.adEventListener;
                }
            } else {
                org.greenrobot.eventbus.c.a().d(new AdContentEvent(contentBean));
            }
        }
    }
}
