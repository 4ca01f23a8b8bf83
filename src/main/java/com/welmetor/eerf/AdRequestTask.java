/*
 * Starts an IMA ad request for a DramaActivity. It closes any open ad dialog, clears the video
 * source and marks the current content complete on the ads loader. It then logs the request and
 * builds the tag URL from the activity's ad content. Finally it passes an AdsRequest bound to the
 * activity's ad container to the loader before starting the player.
 */
package com.welmetor.eerf;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;

final class AdRequestTask
        implements Runnable
{

    AdRequestTask(DramaActivity dramaActivity)
    {
        activity = dramaActivity;
    }

    public final void run()
    {
        if(activity.adDialog != null)
        {
            activity.adDialog.dismiss();
            activity.adDialog = null;
        }
        if(activity.videoPlayer != null)
            activity.videoPlayer.setVideoURI(null);
        activity.adsLoader.contentComplete();
        String s;
        if(activity.adMidRoll)
            s = "ANDROIDS_DFP_MIDROL";
        else
            s = "ANDROIDS_DFP_PREROL";
        // The event label depends on adMidRoll: true reports a mid-roll request, false a pre-roll
        // one.
        AnalyticsTracker.sendEvent(s, "REQUEST", activity.adContent.item, 0L);
        // Drops the first four characters of the ad item and appends the current time in
        // milliseconds as the correlator, so each request URL differs from the last.
        activity.adTagUrl = (new StringBuilder()).append(activity.adContent.item.substring(4)).append("&correlator=").append(System.currentTimeMillis()).toString();
        Log.i(DramaActivity.TAG, (new StringBuilder("request_url ")).append(activity.adTagUrl).toString());
        AdDisplayContainer addisplaycontainer = activity.imaSdkFactory.createAdDisplayContainer();
        addisplaycontainer.setAdContainer(activity.adPlaybackContainer);
        AdsRequest adsrequest = activity.imaSdkFactory.createAdsRequest();
        adsrequest.setAdTagUrl(activity.adTagUrl);
        adsrequest.setAdDisplayContainer(addisplaycontainer);
        adsrequest.setContentProgressProvider(new DramaProgressProvider(this));
        activity.adsLoader.requestAds(adsrequest);
        activity.videoPlayer.start();
    }

    final DramaActivity activity;
}
