/*
 * checkUpgrade emits one dummy value and runs UpgradeFetcher on the RxJava io scheduler. It then
 * switches to the Android main thread for UpgradeEventPoster, so the caller never blocks.
 */
package com.cydara.v3.sdk.ups;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 ** 用于抓取并通知一次UPS的数据
 */

public final class UpgradeManager {
    private static String TAG = "UpgradeManager";

    public static void checkUpgrade() {
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new UpgradeFetcher())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpgradeEventPoster());
    }
}
