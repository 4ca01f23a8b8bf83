/*
 * Application object that keeps a static handle to itself and starts process-wide services on
 * launch: parameters, push registration, the optional VideoServer, and a background lookup of the
 * advertising ID whose result lands in the static aaid. It also tracks open activities so exit can
 * finish them all, and picks an initial language code from the device locale.
 */
package com.base.application;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.jalnotor.sdk.params.Parameters;
import com.pushwoosh.Pushwoosh;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.syrozo.server.VideoServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.media.mpc;

import rx.Observable;
import rx.schedulers.Schedulers;

public class MyApplication extends MultiDexApplication {
    private VideoServer videoServer;

    public static MyApplication getInstance() {
        return instance;
    }

    static String aaid;

    /**
     * Set in onCreate and null before then; AaidProvider and initLanguage both read it.
     */
    static MyApplication instance;

    public static String getAaid() {
        return aaid;
    }

    /** 已打开的Activity, exit时全部关闭 */
    private List<Activity> activityList = new ArrayList<Activity>();

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void exit() {
        // Iterates a copy so activities that remove themselves during the loop do not disturb it;
        // the original list is cleared afterwards.
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("MyApplication", "onCreate..");
        // Assigned first because the AAID chain below reads MyApplication.instance from a
        // background thread.
        instance = this;
        Parameters.init(this);

        Pushwoosh.getInstance().setSenderId("YOUR_SENDER_ID");

        Pushwoosh.getInstance().registerForPushNotifications(new PushRegisterCallback(this));

        if (ParameterManager.udiskable) {
            videoServer = new VideoServer(this);
            // A start failure is only printed; videoServer stays non-null, so onTerminate still
            // calls stop on it.
            try {
                videoServer.start();
                Log.d("VideoServer", " VideoServer start in MyApplication");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // map runs AaidProvider on an io thread, and with no observeOn, AaidSubscriber also runs
        // on that thread.
        Observable.just(1).subscribeOn(Schedulers.io()).map(new AaidProvider(this)).subscribe(new AaidSubscriber(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("MyApplication", "onConfigurationChanged: ");

    }

    /**
     * Android does not call onTerminate on production devices, so this cleanup runs only in
     * emulated process environments.
     */
    @Override
    public void onTerminate() {
        Log.w("MyApplication", "onTerminate: ");

        super.onTerminate();
        mpc.getInstance().MPCStop();
        if (ParameterManager.udiskable) {
            if (videoServer != null) {
                videoServer.stop();
                Log.d("VideoServer", " VideoServer stop in MyApplication");
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can load.
        MultiDex.install(this);
    }

    public static void initLanguage() {
        // -1 means no language is stored yet, and a stored choice is never overwritten. Example:
        // locale zh_TW stores 2, zh_CN stores 1, vi stores 4, and fr_FR falls to the default and
        // stores 3.
        if (ParameterStore.getInstance().getLanguage() == -1) {
            switch (Locale.getDefault().getLanguage()) {
                case "zh":
                    if (Locale.getDefault().getCountry().equals("CN")) {
                        ParameterStore.getInstance().setLanguage(1);
                    } else {
                        ParameterStore.getInstance().setLanguage(2);
                    }
                    break;
                case "vi":
                    ParameterStore.getInstance().setLanguage(4);
                    break;
                case "th":
                    ParameterStore.getInstance().setLanguage(5);
                    break;
                default:
                    ParameterStore.getInstance().setLanguage(3);
                    break;
            }
        }
        // Uses instance, so a call before onCreate passes null.
        com.cydara.v3.sdk.util.LanguageManager.getInstance().attach(instance);
    }

}
