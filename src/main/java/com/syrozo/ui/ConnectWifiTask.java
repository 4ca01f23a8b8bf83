/*
 * Connects the device to a chosen Wi-Fi network in the background. onPreExecute shows the
 * activity's progress dialog, and doInBackground asks the activity's diskManager to join the
 * network with the given password. onPostExecute then hides the dialog and, only on success, shows
 * a toast with the SSID and finishes the activity. The connected flag is the only result passed
 * from the background step to onPostExecute.
 */
package com.syrozo.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.garlanix.cloud.sdk.bean.WifiInfo;
import com.garlanix.cloud.sdk.exception.DeviceNotFoundException;
import com.garlanix.cloud.sdk.exception.ErrorCodeException;

/**
 * 连接wifi异步任务
 */
final class ConnectWifiTask extends AsyncTask<Void, Void, Void> {

    final WifiListActivity activity;
    
    // 将连接的wifi
    private WifiInfo wifi;
    
    private String password;

    // wifi是否连接成功
    private boolean connected;

    public ConnectWifiTask(WifiListActivity activity, WifiInfo wifi, String password) {
        this.activity = activity;
        this.wifi = wifi;
        this.password = password;
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showProgressDialog();
    }
    
    /**
     * Always returns null. connected becomes true only when setWiFiConnect returns without
     * throwing. Either SDK exception skips that assignment and falls through to the activity's
     * failure callback.
     */
    private Void connectWifi() {
        try {
            activity.diskManager.setWiFiConnect(wifi, password);
            connected = true;
            return null;
        } catch (DeviceNotFoundException e) {
            e.printStackTrace();
        } catch (ErrorCodeException e) {
            e.printStackTrace();
        }
        // 仅在连接出错时执行
        activity.showConnectFailed();
        return null;
    }
    
    @Override
    protected final Void doInBackground(Void... params) {
        return connectWifi();
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        
        activity.hideProgressDialog();
        
        // On failure the dialog is hidden and nothing else happens here, so the activity stays
        // open.
        if (!connected) {
            return;
        }
        
        // 连接wifi成功
        Toast.makeText(activity, "连接wifi" + wifi.getSsid() + "成功", Toast.LENGTH_LONG).show();
        
        activity.finish();
    }
}
