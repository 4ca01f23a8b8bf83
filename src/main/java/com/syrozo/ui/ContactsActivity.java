/*
 * Shows the contacts stored in a HameFile passed as the "contacts" intent extra. onCreate binds
 * the list view and creates the handler before it starts ContactsLoadThread, because that thread
 * reads diskManager and handler from this activity. The handler later creates contactAdapter. With
 * no extra, nothing is loaded.
 */
package com.syrozo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.garlanix.cloud.sdk.DiskManager;
import com.garlanix.cloud.sdk.bean.ContactInfo;
import com.garlanix.cloud.sdk.bean.HameFile;
import com.cydara.anywhere.otto.R;

public class ContactsActivity extends android.support.v7.app.AppCompatActivity {

	ListView contactListView;
	DiskManager diskManager;
	ContactsAdapter<ContactInfo> contactAdapter;
	private HameFile hameFile;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		hameFile = getIntent().getParcelableExtra("contacts");
		diskManager = DiskManager.getInstance(getApplicationContext());
		contactListView = (ListView) findViewById(R.id.contact_listview);
		handler = new ContactsHandler(this);
		if (hameFile != null) {
			new ContactsLoadThread(this, hameFile).start();
		}
	}
}
