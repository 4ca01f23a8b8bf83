/*
 * Lists Wi-Fi networks and lets the user join one. onCreate sets up the list and its tap listener,
 * gets the DiskManager singleton and starts SearchWifiTask. The package-private fields and helper
 * methods can be reached by the listener, runnable and task classes of this package, so they can
 * show dialogs and results.
 */
package com.syrozo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.garlanix.cloud.sdk.DiskManager;
import com.garlanix.cloud.sdk.bean.WifiInfo;
import com.cydara.anywhere.otto.R;

import java.util.List;

public class WifiListActivity extends android.support.v7.app.AppCompatActivity {

	ListView wifiListView;
	WifiListAdapter wifiAdapter;
	ProgressDialog progressDialog;
	DiskManager diskManager;
	android.support.v7.app.AlertDialog alertDialog;

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, WifiListActivity.class));
	}

	/**
	 * The first call creates and attaches the adapter; every call then hands the new list to it.
	 */
	void setWifiList(List list) {
		if (wifiAdapter == null) {
			wifiAdapter = new WifiListAdapter<WifiInfo>(this);
			wifiListView.setAdapter(wifiAdapter);
		}
		wifiAdapter.setData(list);
	}

	void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在桥接...");
		}
		progressDialog.show();
	}

	/**
	 * Goes through runOnUiThread, so it may be called from a background thread; the runnable also
	 * closes the progress dialog.
	 */
	void showConnectFailed() {
		runOnUiThread(new WifiConnectFailRunnable(this));
	}

	/**
	 * Hiding also drops the reference, so the next showProgressDialog creates a new dialog and
	 * sets its message again.
	 */
	void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.hide();
			progressDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_list);
		wifiListView = (ListView) findViewById(R.id.wifi_listview);
		wifiListView.setOnItemClickListener(new WifiItemClickListener(this));
		diskManager = DiskManager.getInstance(getApplicationContext());
		new SearchWifiTask(this).execute();
	}
}
