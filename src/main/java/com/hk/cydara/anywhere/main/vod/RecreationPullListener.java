/*
 * Drives RecreationChildActivity's pull-to-load. refresh resets to page 1, sets the title and
 * replaces the list through ProductFetchFunction and ProductLoadCallback. loadMore moves to the
 * next page and appends it through ProductFetchByIdFunction and ProductResultCallback. Fetches run
 * on the io scheduler, and results are handled on the main thread.
 */
package com.hk.cydara.anywhere.main.vod;

import com.cydara.v3.sdk.parameter.ParameterManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class RecreationPullListener implements com.evnefen.widget.PullCallback {

    final RecreationChildActivity activity;

    RecreationPullListener(RecreationChildActivity activity) {
        this.activity = activity;
    }

    // Loads the next page and appends it.
    @Override
    public void loadMore() {
        // Incremented before the fetch and not rolled back when the page comes back null.
        activity.pageNum++;
        // The page number is copied into the function now, so the fetch uses this value.
        Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new ProductFetchByIdFunction(activity, activity.pageNum)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProductResultCallback(activity));
    }

    // Reloads from the first page.
    @Override
    public void refresh() {
        activity.pageNum = 1;
        if (activity.category != null)
            activity.titleView.setText(activity.category.title);
        if (activity.column != null)
            activity.titleView.setText(activity.column.getTitle());
        if (activity.product != null)
            activity.titleView.setText(activity.product.package_info.get(Integer.valueOf(ParameterManager.language)));
        Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new ProductFetchFunction(activity)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProductLoadCallback(activity));
    }

    @Override
    public boolean isLoading() {
        // Both checks always return false, so the widget never treats loading as busy or finished.
        return false;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return false;
    }
}
