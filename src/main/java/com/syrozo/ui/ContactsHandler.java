/*
 * Receives loaded contacts on the looper of the thread that created it, which is the UI thread
 * because ContactsActivity.onCreate creates it.
 */
package com.syrozo.ui;

import android.os.Handler;
import android.os.Message;

import com.garlanix.cloud.sdk.bean.ContactInfo;

import java.util.List;

final class ContactsHandler extends Handler{
	final ContactsActivity activity;
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 1 is what ContactsLoadThread sends. The first delivery creates and attaches the
		// adapter; later deliveries only replace its data.
		case 1:
			List<ContactInfo> contactInfos = (List<ContactInfo>) msg.obj;
			if (activity.contactAdapter ==null) {
				activity.contactAdapter = new ContactsAdapter<ContactInfo>(activity);
				activity.contactListView.setAdapter(activity.contactAdapter);
			}
			activity.contactAdapter.setData(contactInfos);
			break;

		default:
			break;
		}
	}
	ContactsHandler(ContactsActivity contactsactivity){
		super();
		activity = contactsactivity;
	}
}
