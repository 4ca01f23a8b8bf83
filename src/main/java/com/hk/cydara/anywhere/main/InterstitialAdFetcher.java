/*
 * Fetches interstitial ads through AdService.requestAds with the "rule" and "interstitials"
 * arguments, and returns the result to the next stage of the Rx chain.
 */
package com.hk.cydara.anywhere.main;

import android.util.Log;

import com.cydara.v3.sdk.ads.AdResultBean;
import com.cydara.v3.sdk.ads.AdService;

import rx.functions.Func1;

final class InterstitialAdFetcher implements Func1 {
        final MainActivity activity;

        InterstitialAdFetcher(MainActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public Object call(Object o) {
            Log.i(MainActivity.TAG, "getPublisherInterstitialAd call: AdManager.getAd");
            AdResultBean adResultBean = AdService.requestAds(2, 0, null, null,
                    "rule", "interstitials", null, null);
            // A null first result is retried once; if the retry is also null, null is returned,
            // and the callback's null check then skips it.
            if (adResultBean == null) {
                adResultBean = AdService.requestAds(2, 0, null, null,
                        "rule", "interstitials", null, null);
            }
            return adResultBean;
        }
    }
