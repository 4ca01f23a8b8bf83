/*
 * Runs on the UI thread after a device connects. It shows a toast naming the device and reloads
 * whichever tab MainActivity reports as current, page 0 being the downloading tab.
 */
package com.syrozo.ui;

import android.widget.Toast;

import com.garlanix.cloud.sdk.bean.DeviceInfo;

final class DeviceConnectedRunnable implements Runnable {

	final DeviceInfo deviceInfo;
	final MainActivity activity;

	@Override
	public final void run() {
		// A null device skips both the toast and the reload.
		if (deviceInfo != null) {
			Toast.makeText(activity, "已连接外设 " + deviceInfo.toString(),
					Toast.LENGTH_SHORT).show();
			if (activity.currentPage == 0) {
				activity.downloadingFragment.refresh();
			} else {
				activity.downloadedFragment.loadFiles();
			}
		}
	}

	DeviceConnectedRunnable(MainActivity mainactivity,DeviceInfo deviceinfo) {
		super();
		activity = mainactivity;
		deviceInfo = deviceinfo;
	}
}
