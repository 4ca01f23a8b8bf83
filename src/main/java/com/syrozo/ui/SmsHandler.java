/*
 * Delivers loaded SMS lists to SmsActivity on the looper of the thread that created it, which is
 * the UI thread because onCreate creates it.
 */
package com.syrozo.ui;

import android.os.Handler;
import android.os.Message;

import com.garlanix.cloud.sdk.bean.SMSInfo;

import java.util.List;

final class SmsHandler extends Handler {
	final SmsActivity activity;
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 1 comes from SmsLoadThread. The adapter is created and attached once, and each
		// later delivery replaces its data.
		case 1:
			List<SMSInfo> contacts = (List<SMSInfo>) msg.obj;
			if (activity.smsAdapter == null) {
				activity.smsAdapter = new SmsAdapter<SMSInfo>(activity);
				activity.smsListView.setAdapter(activity.smsAdapter);
			}
			activity.smsAdapter.setData(contacts);
			break;

		default:
			break;
		}
	}

	SmsHandler(SmsActivity smsactivity) {
		super();
		activity = smsactivity;
	}
}
