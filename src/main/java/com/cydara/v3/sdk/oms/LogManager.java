/*
 * Public entry point for sending logs. Each log method builds a LogContentBean and its arguments,
 * returns early on input it rejects, and otherwise runs one upload as a one-value RxJava chain. In
 * that chain a mapper runs on the io scheduler and a subscriber gets its Boolean on the Android
 * main thread and logs it. The log methods return at once, and a failed upload shows only as false
 * in the log. The statistics methods also keep one pending entry in CacheManager under
 * "statistics": cacheStatistics stores it, start sends and clears it, and beginRecord or
 * clearCachedStatistics overwrite it with an empty TempLog.
 */
package com.cydara.v3.sdk.oms;

import android.util.Log;

import com.base.util.ToastUtil;
import com.cydara.v3.sdk.util.CacheManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class LogManager {
    private static void postLog(final String type, final String p1, final String p2, final String p3,
                                final String p4, final LogContentBean contentBean) {


        // subscribeOn(io) moves the just and map steps, and so the blocking post inside
        // LogUploader.sendLog, off the calling thread; observeOn moves only the result to the main
        // thread.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new StatisticsLogMapper(type, p1, p2, p3, p4, contentBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StatisticsLogSubscriber());
    }

    public static void logLoginSuccess() {
        LogContentBean contentBean = new LogContentBean();
        contentBean.desc = "login successful!";
        // Sent as type "login" with code 200 through StatisticsLogMapper, with all four text
        // fields null.
        postLog("login",
                null,
                null,
                null,
                null,
                contentBean);
    }

    // Login log sent with code 404
    public static void logLoginFail(final String desc) {
        LogContentBean contentBean = new LogContentBean();
        contentBean.desc = desc;

        // Uses LoginLogMapper rather than postLog, because postLog's mapper always sends code 200;
        // desc may be null.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new LoginLogMapper("login", contentBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginLogSubscriber());
    }

    public static void logLogoutSuccess() {
        LogContentBean contentBean = new LogContentBean();
        contentBean.desc = "logout successful!";
        postLog("logout",
                null,
                null,
                null,
                null,
                contentBean);
    }

    public static void logStatistics(final String event,
                                     final String p2,
                                     final String p3,
                                     final String p4,
                                     final LogContentBean contentBean) {
        // Drops the log when any of p2, p3 or p4 is null or p3 is the string "0"; for example, p3
        // = "0" with a full content bean sends nothing. event may be null.
        if (p2 == null || p3 == null || p4 == null || p3.equals("0")) {
            return;
        }
        // Without this check the chain would still run, and sendLog would return false for the
        // null content.
        if (contentBean == null) {
            return;
        }
        postLog("statistics",
                event,
                p2,
                p3,
                p4,
                contentBean);
    }

    /**
     * A play record at the end of a play: the statistics log of that play.
     */
    public static void logPlayRecord(final String event,
                                     final String p2,
                                     final String p3,
                                     final String p4,
                                     final LogContentBean contentBean) {
        // Same checks and upload as logStatistics; it does not touch the cached copy.
        logStatistics(event, p2, p3, p4, contentBean);
    }

    public static void logPlay(final String event,
                               final String title,
                               final LogContentBean contentBean) {
        // Only title is required; a null contentBean still runs the chain, and sendLog then
        // returns false without posting.
        if (title == null) {
            return;
        }
        postLog("play",
                event,
                title,
                null,
                null,
                contentBean);
    }

    public static void logPurchase(final int code,
                                   final String p2,
                                   final String p3,
                                   final String p4,
                                   final LogContentBean contentBean) {

        // Nothing is checked here; PurchaseLogMapper sends type "purchase" with p1 fixed to "lib"
        // and the caller's code.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new PurchaseLogMapper(code, p2, p3, p4, contentBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PurchaseLogSubscriber());
    }

    public static void logAdResponse(final int code,
                                     final String p1,
                                     final String p2,
                                     final String p3,
                                     final String p4,
                                     final LogContentBean contentBean) {

        // Passes the caller's code and all four text fields to AdLogMapper, which sends type "ad";
        // nothing is checked here.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new AdLogMapper(code, p1, p2, p3, p4, contentBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdLogSubscriber());
    }

    public static void logApi(final String event,
                              final String url,
                              final String desc,
                              final int code) {
        LogContentBean contentBean = new LogContentBean();
        // Joins event and desc with one space, so event "login" and desc "timeout" give "login
        // timeout"; a null part prints as "null". event also goes out as p1.
        contentBean.desc = event + " " + desc;
        contentBean.url = url;

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new ApiLogMapper("api", code, event, contentBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiLogSubscriber());
    }

    private static final String LOG_TAG = "LogManager";

    public enum TYPE {
        LOGIN,
        LOGOUT,
        API,
        PLAY,
        STATISTICS
    }

    public static void cacheStatistics(String p1, String p2, String p3, String p4,
                                       LogContentBean contentBean) {
        // p1 may be null but the rest may not; a rejected call leaves any earlier cached entry as
        // it was.
        if (p2 == null || p3 == null || p4 == null || contentBean == null) {
            return;
        }
        TempLog tempLog = new TempLog(p1, p2, p3, p4, contentBean);
        Log.i(LOG_TAG, "setTempCache " + tempLog.toString());
        // Every call writes to the same "statistics" key.
        CacheManager.get(ToastUtil.getInstance().getContext()).put("statistics", tempLog);
    }

    public static void restoreCachedStatistics() {
        // The cast expects a TempLog under this key. Clearing writes an empty TempLog rather than
        // removing the key, and that empty one fails the logContentBean check below, so nothing is
        // sent.
        final TempLog tempLog = (TempLog) CacheManager.get(ToastUtil.getInstance().getContext()).getAsObject("statistics");
        if (tempLog != null && tempLog.logContentBean != null) {
            Log.i(LOG_TAG, "getTempCache " + tempLog.toString());
            postLog("statistics",
                    tempLog.p1,
                    tempLog.p2,
                    tempLog.p3,
                    tempLog.p4,
                    tempLog.logContentBean);
            // The entry is overwritten as soon as the upload is queued, before its result is
            // known.
            CacheManager.get(ToastUtil.getInstance().getContext()).put("statistics", new TempLog());
        }

    }

    /**
     * At app start: sends the statistics log that a play left cached when the app went away.
     */
    public static void start() {
        restoreCachedStatistics();
    }

    /**
     * A play ends normally and its record follows: the cached copy is dropped.
     */
    public static void beginRecord() {
        clearCachedStatistics();
    }

    public static void clearCachedStatistics() {
        Log.i(LOG_TAG, "clearTempCache ");
        // Writes an empty TempLog instead of removing the key; restoreCachedStatistics treats one
        // with a null content bean as nothing to send.
        CacheManager.get(ToastUtil.getInstance().getContext()).put("statistics", new TempLog());
    }
}
