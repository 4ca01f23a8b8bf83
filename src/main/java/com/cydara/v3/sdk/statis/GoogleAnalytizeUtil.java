/*
 * Sends event and screen-view hits to Google Analytics through one lazily created Tracker kept in
 * a static field. Each send method drops the hit with a log line when a required string is null,
 * gets the shared tracker from getDefaultTracker, sends the hit and then turns advertising-id
 * collection on.
 */
package com.cydara.v3.sdk.statis;

import android.util.Log;

import com.base.application.MyApplication;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * google统计使用到的工具类
 * @ClassName:GoogleAnalytizeUtil
 */
public class GoogleAnalytizeUtil {
    public static final String TAG = GoogleAnalytizeUtil.class.getSimpleName();

    public static final int DELAY = 10000;
    public static final int MSG_WHAT_NEW = 10000;
    public static final int MSG_WHAT_CATEGORY = 10001;
    public static final int MSG_WHAT_LIVE = 10002;
    public static final int MSG_WHAT_VOD = 10003;
    public static final int MSG_WHAT_CATCHUP = 10004;
    public static final int MSG_WHAT_LOGIN = 10005;
    public static final int MSG_WHAT_EPG = 10006;
    public static final int MSG_WHAT_PERSONAL = 10007;
    public static final int MSG_WHAT_SETTING = 10008;

    /**
     * Cached by getDefaultTracker and shared by every send, so settings made on it carry over to
     * later hits.
     */
    private static Tracker mTracker;

    /**
     * 发送数据到google server
     * @param category
     * @param action
     * @param label
     * @param value
     */
    public static void sendToGoogleSever(String category, String action, String label, long value){
        // All three strings must be non-null or nothing is sent; value has no range check and is
        // attached as the event's numeric value.
        if(null == category || null == action || null == label){
            Log.i(TAG, "sendToGoogleSever: null == category || null == action || null == title");
            return;
        }
        Log.i(TAG, "sendToGoogleSever: category = " + category + " action = " + action + " title = " + label);
        Tracker tracker = getDefaultTracker();
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());
        // The tracker already enables this when it is created, so repeating it after each send has
        // no further effect on the hit just sent.
        tracker.enableAdvertisingIdCollection(true);
    }

    /**
     * 发送屏幕浏览统计
     * @param screenName
     */
    public static void sendScreenAnalytic(String screenName){
        if (null == screenName) {
            Log.i(TAG, "sendScreenAnalytic: null == screenName");
            return;
        }
        Log.i(TAG, "sendScreenAnalytic: screenName = "+screenName);
        Tracker tracker  = getDefaultTracker();
        // The screen name is stored on the shared tracker, so it also stays attached to any later
        // hits sent through it.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        tracker.enableAdvertisingIdCollection(true);
    }

    /**
     * 默认的tracker
     * @return Tracker
     */
    public static Tracker getDefaultTracker(){
        // Created on first use from the application context, so MyApplication must be initialised
        // before any hit is sent; later calls return the same instance.
        if(null == mTracker){
            mTracker = GoogleAnalytics.getInstance(MyApplication.getInstance().getApplicationContext()).newTracker("UA-XXXXXXXX-X");
            mTracker.enableAdvertisingIdCollection(true);
        }
        return mTracker;
    }
}
