/*
 * Starts an IMA ad request for LiveFragment's currentAd. It pauses the main player, swaps the
 * player container for the ad view, sends a request event, and asks adsLoader for ads using a tag
 * URL built from currentAd.item. Progress for the request comes from ImaProgressProvider, and
 * sampleVideoPlayer is started at the end.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.View;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;

final class ImaAdRunnable implements Runnable {
    final LiveFragment owner;
    final boolean midRoll;

    ImaAdRunnable(LiveFragment owner, boolean midRoll) {
        this.owner = owner;
        this.midRoll = midRoll;
    }

    @Override
    public final void run() {
        if (this.owner.player != null) {
            this.owner.player.pause();
        }
        this.owner.playerContainer.setVisibility(View.GONE);
        this.owner.adPlayerView.setVisibility(View.VISIBLE);
        // Marks the content as complete on the loader before the new request is made.
        this.owner.adsLoader.contentComplete();
        // midRoll selects the event name: ANDROIDS_DFP_MIDROL or ANDROIDS_DFP_PREROL.
        AnalyticsTracker.sendEvent(this.midRoll ? "ANDROIDS_DFP_MIDROL" : "ANDROIDS_DFP_PREROL", "REQUEST", this.owner.currentAd.item, 0);
        // substring(4) drops the first four characters, so item must be at least 4 characters long
        // or this throws StringIndexOutOfBoundsException. The millisecond timestamp appended as
        // correlator gives each request a different URL.
        this.owner.adTagUrl = this.owner.currentAd.item.substring(4) + "&" + "correlator" + "=" + System.currentTimeMillis();
        AdDisplayContainer adDisplay = this.owner.imaSdkFactory.createAdDisplayContainer();
        adDisplay.setAdContainer(this.owner.videoPlayerContainer);
        AdsRequest request = this.owner.imaSdkFactory.createAdsRequest();
        request.setAdTagUrl(this.owner.adTagUrl);
        request.setAdDisplayContainer(adDisplay);
        request.setContentProgressProvider(new ImaProgressProvider(this));
        this.owner.adsLoader.requestAds(request);
        this.owner.sampleVideoPlayer.start();
    }
}
