/*
 * Fetches the contact list off the UI thread and hands it to the activity's handler as message
 * code 1.
 */
package com.syrozo.ui;

import android.os.Message;

import com.garlanix.cloud.sdk.bean.ContactInfo;
import com.garlanix.cloud.sdk.bean.HameFile;
import com.garlanix.cloud.sdk.exception.DeviceNotFoundException;
import com.garlanix.cloud.sdk.exception.ErrorCodeException;

import java.util.ArrayList;

final class ContactsLoadThread extends Thread{
	final ContactsActivity activity;
	final HameFile file;
	
	@Override
	public final void run() {
		try {
			// Called with the fixed arguments 0 and 100. If either SDK exception is thrown, only a
			// stack trace is printed and no message is sent, so the list keeps what it showed
			// before.
			ArrayList<ContactInfo> contacts =  activity.diskManager.getContactList(file, 0, 100);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = contacts;
			activity.handler.sendMessage(msg);
		} catch (DeviceNotFoundException e) {
			e.printStackTrace();
		} catch (ErrorCodeException e) {
			e.printStackTrace();
		}
	}

	ContactsLoadThread(ContactsActivity contactsactivity, HameFile hamefile)
	{
		super();
		activity = contactsactivity;
		file = hamefile;
	}
}
