/*
 * Reports a failed Wi-Fi connection on the UI thread. It first hides the progress dialog and
 * clears the field, so the next showProgressDialog builds a new one.
 */
package com.syrozo.ui;

import android.widget.Toast;

final class WifiConnectFailRunnable implements Runnable {

    final WifiListActivity activity;

    @Override
    public final void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.hide();
            activity.progressDialog = null;
        }
        Toast.makeText(activity, "连接wifi失败", Toast.LENGTH_LONG).show();
    }

    WifiConnectFailRunnable(WifiListActivity wifilistactivity){
        super();
        activity = wifilistactivity;
    }
}
