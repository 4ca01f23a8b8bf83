/*
 * Fetches the device's advertising ID as the map step of the RxJava chain in
 * MyApplication.onCreate, turning the incoming value into a string. It asks Google Play services
 * for the ID and falls back to the MAC address from MacAddressUtil when no Info object comes back.
 */
package com.base.application;

import android.util.Log;

import com.base.util.MacAddressUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import rx.functions.Func1;

final class AaidProvider implements Func1 {

    final MyApplication app;

    AaidProvider(MyApplication myApplication) {
        app = myApplication;
    }

    @Override
    public final Object call(Object integer) {
        return fetchAaid();
    }

    private static String fetchAaid() {
        AdvertisingIdClient.Info info = null;

        try {
            Log.i("YoubraUtil", "get aaid start");
            // getAdvertisingIdInfo blocks, which is why the chain subscribes on Schedulers.io();
            // only the three checked exceptions are caught, so any other exception leaves the map
            // step.
            info = AdvertisingIdClient.getAdvertisingIdInfo(MyApplication.instance);
        } catch (IOException e) {
            Log.e("YoubraUtil", "IOException get AAID fail");
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e("YoubraUtil", "GooglePlayServicesNotAvailableException get AAID fail");
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            Log.e("YoubraUtil", "GooglePlayServicesRepairableException get AAID fail");
            e.printStackTrace();
        }

        String aaid = MyApplication.aaid;
        Log.i("YoubraUtil", "get aaid end aaid = " + aaid);

        // info stays null whenever one of the catches ran, so any of the three failures leads to
        // the MAC address.
        if (info == null) {
            aaid = MacAddressUtil.getMacAddress(MyApplication.instance);
        } else {
            aaid = info.getId();
        }
        return aaid;
    }
}
