/*
 * Wraps the shared DbManager for play history and favorites. The dao is created on first use from
 * whichever context is passed first, and later contexts are ignored. The two loads read on an IO
 * thread and deliver non-null lists through EventBus, while deletes run synchronously on the
 * caller's thread.
 */
package com.base.util;

import android.content.Context;
import android.util.Log;

import com.base.cache.DbManager;
import com.cydara.v3.sdk.bps.product.ProductBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class GetDbDataUtil {
    /**
     * Read directly by PlayHistoryFunc and FavoriteFunc, so each load sets it before subscribing.
     */
    static DbManager dao;

    public static void loadPlayHistory(Context activityContext) {
        if (dao == null) {
            dao = DbManager.getInstance(activityContext);
        }
        // Play history posts as ItemListEvent, while favorites use ItemListRefreshEvent instead.
        Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new PlayHistoryFunc()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PlayHistorySubscriber());
    }

    public static void deletePlayItem(Context activityContext, ProductBean bean) {
        if (dao == null) {
            dao = DbManager.getInstance(activityContext);
        }
        Log.e("GetDbDataUtil", "deletePlay: ");
        dao.deletePlay(bean);
    }

    public static void loadFavorites(Context activityContext) {
        if (dao == null) {
            dao = DbManager.getInstance(activityContext);
        }
        Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new FavoriteFunc()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FavoriteSubscriber());
    }

    public static void deleteFavoriteItem(Context activityContext, ProductBean bean) {
        if (dao == null) {
            dao = DbManager.getInstance(activityContext);
        }
        Log.e("GetDbDataUtil", "deleteFavorite: ");
        dao.deleteFavorite(bean);
    }

    public static void deleteAllPlay(Context activityContext) {
        if (dao == null) {
            dao = DbManager.getInstance(activityContext);
        }
        Log.e("GetDbDataUtil", "deleteAllPlay: ");
        dao.clearPlay();
    }

    public static void deleteAllFavorites(Context activityContext) {
        if (dao == null) {
            dao = DbManager.getInstance(activityContext);
        }
        Log.e("GetDbDataUtil", "deleteAllFavoriteVod: ");
        dao.clearFavoriteVod();
    }
}
