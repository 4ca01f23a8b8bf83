/*
 * Handles the confirm button of the Wi-Fi password dialog. It closes the dialog, then starts
 * ConnectWifiTask with the chosen network and the typed password.
 */
package com.syrozo.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garlanix.cloud.sdk.bean.WifiInfo;

final class WifiConfirmListener implements View.OnClickListener {

    final WifiListActivity activity;
    final EditText passwordEdit;
    final WifiInfo wifiInfo;

    @Override
    public final void onClick(View v) {
        if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
            activity.alertDialog.dismiss();
        }
        String password = passwordEdit.getText().toString();
        // An empty password only closes the dialog; no connection attempt is started.
        if (!TextUtils.isEmpty(password)) {
            new ConnectWifiTask(activity, wifiInfo, password).execute();
        }
    }

    WifiConfirmListener(WifiListActivity wifilistactivity, EditText edittext, WifiInfo wifiInfo) {
        super();
        passwordEdit = edittext;
        this.wifiInfo = wifiInfo;
        activity = wifilistactivity;
    }
}
