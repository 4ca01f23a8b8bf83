/*
 * Starts two background ad loads: each emits a single 0, maps it on the io scheduler and hands the
 * result to its handler on the main thread.
 */
package com.base.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class AdPrefetcher {

    /**
     * AuthenNoticeAction reads the mapped value as an AdResultBean and sets ParameterManager.adTag
     * from it.
     */
    public static void loadPrerollAds() {
        Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io())
                .map(new SubscribeRuleFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AuthenNoticeAction());
    }

    public static void loadBannerAds() {
        Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io())
                .map(new PurchaseNotMatchedFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdResultHandler());
    }


}
