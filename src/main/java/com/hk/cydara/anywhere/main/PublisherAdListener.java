package com.hk.cydara.anywhere.main;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class PublisherAdListener extends AdListener {
    final MainActivity activity;

    PublisherAdListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A loaded ad is passed to MainActivity.showPublisherInterstitialAd. A failed load is only logged with its
     * error code, and closing does nothing.
     */
    @Override
    public final void onAdLoaded() {
        MainActivity.showPublisherInterstitialAd(activity);
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        Log.i(MainActivity.TAG, "initPublisherInterstitialAd:onAdFailedToLoad " + errorCode);
    }

    @Override
    public final void onAdClosed() {
    }
}
