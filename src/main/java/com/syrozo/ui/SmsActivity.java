/*
 * Shows the SMS messages stored in a HameFile passed as the "sms" intent extra. The list view and
 * handler are set up before SmsLoadThread starts, since that thread reads diskManager and handler
 * from this activity. The thread is started whether or not the extra is present.
 */
package com.syrozo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.garlanix.cloud.sdk.DiskManager;
import com.garlanix.cloud.sdk.bean.HameFile;
import com.garlanix.cloud.sdk.bean.SMSInfo;
import com.cydara.anywhere.otto.R;

public class SmsActivity extends android.support.v7.app.AppCompatActivity {

	ListView smsListView;
	DiskManager diskManager;
	SmsAdapter<SMSInfo> smsAdapter;
	private HameFile hameFile;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms);
		hameFile = getIntent().getParcelableExtra("sms");
		diskManager = DiskManager.getInstance(getApplicationContext());
		smsListView = (ListView) findViewById(R.id.sms_listview);
		handler = new SmsHandler(this);
		new SmsLoadThread(this, hameFile).start();
	}
}
