/*
 * Fetches the device's list of Wi-Fi hotspots through the activity's diskManager on a background
 * thread, then hands the result to the activity's setWifiList on the UI thread.
 */
package com.syrozo.ui;

import android.os.AsyncTask;

import com.garlanix.cloud.sdk.bean.WifiInfo;
import com.garlanix.cloud.sdk.exception.DeviceNotFoundException;
import com.garlanix.cloud.sdk.exception.ErrorCodeException;

import java.util.ArrayList;

/**
 * 搜索设备的WiFi热点列表
 */
final class SearchWifiTask extends AsyncTask<Void, Void, ArrayList<WifiInfo>> {
    
    final WifiListActivity activity;
    
    SearchWifiTask(WifiListActivity activity) {
        this.activity = activity;
    }
    
    private ArrayList<WifiInfo> searchWifi() {
        try {
            return activity.diskManager.searchDeviceWifiList();
        } catch (DeviceNotFoundException e) {
            e.printStackTrace();
        } catch (ErrorCodeException e) {
            e.printStackTrace();
        }
        // Either SDK exception ends up here, so setWifiList receives null rather than an empty
        // list when the search fails.
        return null;
    }
    
    @Override
    protected final ArrayList<WifiInfo> doInBackground(Void... params) {
        return searchWifi();
    }

    @Override
    protected final void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected final void onPostExecute(ArrayList<WifiInfo> result) {
        super.onPostExecute(result);
        activity.setWifiList(result);
    }
}
