/*
 * Receives the result of the interstitial ad request. When the request succeeded and holds at
 * least one ad item with at least one content entry, it passes that first content's item to
 * MainActivity.initPublisherInterstitialAd. A null or empty level anywhere along the way ends the
 * call without effect.
 */
package com.hk.cydara.anywhere.main;

import android.util.Log;

import com.cydara.v3.sdk.ads.AdResultBean;

import rx.functions.Action1;

final class InterstitialAdCallback implements Action1 {
        final MainActivity activity;

        InterstitialAdCallback(MainActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void call(Object o) {
            // Unchecked cast: any non-null value that is not an AdResultBean throws
            // ClassCastException.
            AdResultBean adResultBean = (AdResultBean) o;
            Log.i(MainActivity.TAG, "getPublisherInterstitialAd call: ");
            if (adResultBean != null) {
                if (adResultBean.success && adResultBean.adBean != null && adResultBean.adBean.adItemBeanList != null && adResultBean.adBean.adItemBeanList.size() > 0) {
                    if (adResultBean.adBean.adItemBeanList.get(0).content != null) {
                        if (adResultBean.adBean.adItemBeanList.get(0).content.size() > 0) {
                            // Only the first ad item and its first content entry are used.
                            MainActivity.initPublisherInterstitialAd(activity, adResultBean.adBean.adItemBeanList.get(0).content.get(0).item);
                        }
                    }
                }
            }
        }
    }
