/*
 * Shows a long toast on the UI thread when MainActivity hears that the device has disconnected.
 */
package com.syrozo.ui;

import android.widget.Toast;

final class DeviceDisconnectRunnable implements Runnable {

	final MainActivity activity;
	
	@Override
	public final void run() {
		Toast.makeText(activity, "设备断开连接", Toast.LENGTH_LONG).show();
	}

	DeviceDisconnectRunnable(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}
}
