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
    final AdLoadAction adLoadAction;
    VideoAdRunnable(AdLoadAction adLoadAction, AdItemBean adItemBean) {
        this.adLoadAction = adLoadAction;
        adItem = adItemBean;
    }

    @Override
    public final void run() {
        // An empty or null content list does nothing, not even onComplete.
        if (adItem.content != null && adItem.content.size() > 0) {
            // video ad
            AdContentBean contentBean = adItem.content.get(0);
            // The rule is copied onto the bean so that both branches hand it on with the content.
            contentBean.adrule = adLoadAction.adRule;
            if (contentBean.item.startsWith("DFP=http://")) {
                // google ima sdk
                // 记录关键log
                AnalyticsTracker.sendEvent("ANDROIDS_DFP_PREROL", "REQUEST", contentBean.item, 0L);

                String preAdUrl = contentBean.item.substring("DFP=".length());
                // The current time in milliseconds is appended as correlator, so repeated requests
                // have different URLs. The leading "&" requires the tag URL to already contain a
                // query string.
                preAdUrl += "&correlator=" + System.currentTimeMillis();

                // containerView must contain sampleVideoPlayer and videoPlayerWithAdPlayback;
                // otherwise these lookups return null and the calls on them throw.
                adLoadAction.owner.videoPlayer =
                        (SampleVideoPlayer) adLoadAction.containerView.findViewById(R.id.sampleVideoPlayer);
                adLoadAction.owner.videoPlayer.setZOrderOnTop(true);

                // Create an AdsLoader.
                adLoadAction.owner.adContainer =
                        (ViewGroup) adLoadAction.containerView.findViewById(R.id.videoPlayerWithAdPlayback);
                ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
                adLoadAction.owner.adsLoader = sdkFactory.createAdsLoader(adLoadAction.activity);
                // Both listeners are added before requestAds, so that neither result arrives
                // before a listener is in place.
                adLoadAction.owner.adsLoader.addAdErrorListener(new PrerollAdErrorListener(this, preAdUrl, contentBean));
                adLoadAction.owner.adsLoader.addAdsLoadedListener(new AdsManagerLoadedListener(this, preAdUrl, contentBean));
                adLoadAction.owner.videoPlayer.addCallback(new ContentCompleteCallback(this));
                AdDisplayContainer container = sdkFactory.createAdDisplayContainer();
                container.setAdContainer(adLoadAction.owner.adContainer);
                AdsRequest request = sdkFactory.createAdsRequest();
                request.setAdTagUrl(preAdUrl);
                request.setAdDisplayContainer(container);
                request.setContentProgressProvider(new VideoContentProgressProvider(this));
                adLoadAction.owner.adsLoader.requestAds(request);

                // The content player starts right after the request, without waiting for the ad to
                // load.
                adLoadAction.owner.videoPlayer.start();

                if (adLoadAction.owner.adEventListener != null) {
                    AdViewListener adViewListener = adLoadAction.owner.adEventListener;
                }
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new AdContentEvent(contentBean));
            }
        }
    }
}
