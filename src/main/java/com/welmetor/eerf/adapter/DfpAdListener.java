/*
 * Receives the load result of one DFP banner requested by CategoryRecyclerAdapter, carrying the
 * unit id, rule, row holder and ad view the callbacks need. A failure is sent to analytics and
 * logged as an ad response with its error code, and attaches nothing, so the row's slot stays
 * empty. A success is reported with code 100 and then posts AdAttachRunnable to place the view in
 * the holder's slot.
 */
package com.welmetor.eerf.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class DfpAdListener
        extends AdListener
{

    DfpAdListener(CategoryRecyclerAdapter categoryRecyclerAdapter, String unitId, String rule, RecyclerView.ViewHolder sVideoListViewHolder, PublisherAdView publisherAdView)
    {
        adapter = categoryRecyclerAdapter;
        adId = unitId;
        adRule = rule;
        holder = sVideoListViewHolder;
        adView = publisherAdView;
    }

    public final void onAdFailedToLoad(int errorCode)
    {
        super.onAdFailedToLoad(errorCode);
        Log.i("CategoryRecyclerAdapter", (new StringBuilder("onAdFailedToLoad: tag = ")).append(String.valueOf(errorCode)).toString());
        // The error code is part of the action name, so code 3 is reported as REQUEST_FAILED_3.
        AnalyticsTracker.sendEvent("ANDROID_DFP", (new StringBuilder("REQUEST_FAILED_")).append(String.valueOf(errorCode)).toString(), adId, 0L);
        LogContentBean logcontentbean = new LogContentBean();
        logcontentbean.desc = (new StringBuilder("id=")).append(adId).toString();
        LogManager.logAdResponse(errorCode, "DFP", adRule, adId, "", logcontentbean);
    }

    public final void onAdLoaded()
    {
        super.onAdLoaded();
        AnalyticsTracker.sendEvent("ANDROID_DFP", "REQUEST_SUCCESS", adId, 0L);
        LogContentBean logcontentbean = new LogContentBean();
        logcontentbean.desc = "onAdLoaded ";
        LogManager.logAdResponse(100, "DFP", adRule, adId, "", logcontentbean);
        // Posting to the UI thread keeps the view changes on the thread that owns the views.
        adapter.activity.runOnUiThread(new AdAttachRunnable(this));
    }

    final CategoryRecyclerAdapter adapter;
    final String adId;
    final String adRule;
    final RecyclerView.ViewHolder holder;
    final PublisherAdView adView;

}
