/*
 * Sends screen-view and event hits to Google Analytics through one lazily created Tracker that
 * both static methods share. Each send first drops null required input with an info log. It then
 * logs what it sends, fetches the tracker, sends one hit and turns advertising ID collection on
 * for that tracker.
 */
package com.cydara.v3.sdk.analytics;

import android.util.Log;

import com.base.application.MyApplication;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsTracker {

    /**
     * Stays null until getTracker first runs; after that every hit goes through this one instance.
     */
    private static Tracker tracker;
    public static final String TAG = "a";

    /**
     * Builds the tracker from the application context of MyApplication's instance on the first
     * call only, with advertising ID collection on, and returns the cached tracker after that.
     */
    private static Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics mGa = GoogleAnalytics.getInstance(MyApplication.getInstance().getApplicationContext());
            tracker = mGa.newTracker("UA-XXXXXXXX-X");
            // enable Advertising Features
            tracker.enableAdvertisingIdCollection(true);
        }
        return tracker;
    }

    public static void sendScreenView(String screenName) {
        if (null == screenName) {
            Log.i(TAG, "sendScreenAnalytic: null == screenName");
            return;
        }
        Log.i(TAG, "sendScreenAnalytic: screenName = " + screenName);
        Tracker mTracker = getTracker();
        // The screen name is set on the shared tracker itself, so it stays in place for later hits
        // sent through it until it is set again.
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // enable Advertising Features
        mTracker.enableAdvertisingIdCollection(true);
    }

    public static void sendEvent(String category, String action, String title, long value) {
        // Only title and action are checked; a null category passes to setCategory as is.
        if (null == title || null == action) {
            Log.i(TAG, "sendToGoogleSever: null == category || null == action || null == title");
            return;
        }
        Log.i(TAG, "sendToGoogleSever: category = " + category + " action = " + action + " title = " + title);
        Tracker mTracker = getTracker();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(title)
                .setValue(value)
                .build());
        // enable Advertising Features
        mTracker.enableAdvertisingIdCollection(true);
    }

}
