/*
 * Map step of HomeFragment.loadFloatingAd. It runs on the io scheduler, ignores its input and
 * returns the blocking AdService.requestAds result, which AdResultSubscriber handles on the main
 * thread.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.v3.sdk.ads.AdService;

import rx.functions.Func1;

final class AdFetchFunc
    implements Func1
{
    final HomeFragment owner;

    AdFetchFunc(HomeFragment homefragment)
    {
        owner = homefragment;
    }

    @Override
    public final Object call(Object obj)
    {
        return AdService.requestAds(2, 0, null, null, "layout&&pos", "hot&&float", null, null);
    }
}
