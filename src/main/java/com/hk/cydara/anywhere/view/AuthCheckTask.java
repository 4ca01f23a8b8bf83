/*
 * Starts one authorization check. An RxJava chain runs AuthRequestFunc on an io thread and
 * delivers its result to AuthResultAction on the Android main thread, so the blocking call never
 * runs on the UI thread.
 */
package com.hk.cydara.anywhere.view;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class AuthCheckTask implements Runnable {
    final LookBackView lookBackView;

    AuthCheckTask(LookBackView lookBackView) {
        this.lookBackView = lookBackView;
    }

    @Override
    public void run() {
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new AuthRequestFunc(this.lookBackView)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AuthResultAction(this.lookBackView));
    }
}
