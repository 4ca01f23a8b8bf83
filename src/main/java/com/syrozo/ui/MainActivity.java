/*
 * Hosts two download tabs in a ViewPager and acts as the DiskManager delegate for device events.
 * onCreate wires up the tabs, registers itself as delegate and starts a device search when no
 * device is known, then shows the storage space. Delegate callbacks touch views, so each one is
 * forwarded to the UI thread through a small runnable class that reads this activity's
 * package-private fields. currentPage, kept up to date by onPageSelected, tells those runnables
 * which tab to refresh.
 */
package com.syrozo.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlanix.cloud.sdk.DiskManager;
import com.garlanix.cloud.sdk.DiskManagerDelegate;
import com.garlanix.cloud.sdk.bean.DeviceInfo;
import com.garlanix.cloud.sdk.bean.DeviceSpaceInfo;
import com.cydara.anywhere.otto.R;
import com.syrozo.download2.DownloadManager;
import com.syrozo.ui.download2.DownloadedFragment;
import com.syrozo.ui.download2.DownloadingFragment;

public class MainActivity extends android.support.v4.app.FragmentActivity implements ViewPager.OnPageChangeListener, DiskManagerDelegate {

	private ViewPager viewPager;

	private TabLayout tabLayout;

	private DiskManager diskManager;
	private Handler handler;
	TextView storageText;
	ProgressBar storageProgress;
	Context context = null;
	/**
	 * fragments and tabTitles are parallel arrays that MainPagerAdapter reads by position;
	 * getCount uses the length of the titles, so both arrays must keep the same length and order.
	 */
	DownloadingFragment downloadingFragment = new DownloadingFragment();
	DownloadedFragment downloadedFragment = new DownloadedFragment();
	Fragment[] fragments = new Fragment[] { downloadingFragment,
			downloadedFragment };
	String[] tabTitles = new String[] { "下载中", "已下载" };

	/**
	 * Index of the visible tab: 0 is the downloading tab, and any other value means the downloaded
	 * tab.
	 */
	int currentPage = 0;

	private TextView titleText;

	private ImageView backImage;

	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("title");
		setContentView(R.layout.activity_udisk_main);
		context = this;
		storageText = (TextView) findViewById(R.id.storage_text);
		storageProgress = (ProgressBar) findViewById(R.id.storage_progress);
		titleText = (TextView) findViewById(R.id.tvTitle);
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		backImage = (ImageView) findViewById(R.id.ivBack);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
		viewPager.addOnPageChangeListener(this);
		backImage.setOnClickListener(new BackClickListener(this));
		diskManager = DiskManager.getInstance(this);
		// onDestroy clears this delegate again, so callbacks stop reaching the activity once it is
		// gone.
		diskManager.setDelegate(this);
		if (diskManager.getDeviceInfo() == null) {
			diskManager.startSearchDevice();
		}
		// Created on the UI thread, so runnables posted to it in onDeviceDisconnect run there.
		handler = new Handler();

		// 初始化服务器按键
		Button btnServerStart = (Button) findViewById(R.id.btn_http_server);
		btnServerStart.setOnClickListener(new ServerButtonListener(this));
		// Called only for its side effect; the returned instance is discarded before the static
		// getDiskManager call below.
		DownloadManager.getInstance(this);
		updateStorageSpace(DownloadManager.getDiskManager()
				.getDeviceSpaceInfo());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		diskManager.setDelegate(null);
	}

	@Override
	protected void onStop() {
		if (downloadingFragment != null) {
			downloadingFragment.onStop();
		}
		super.onStop();
	}

	@Override
	public void onDeviceConnected(DeviceInfo deviceInfo) {
		// runOnUiThread runs the runnable at once when already on the UI thread and posts it
		// otherwise.
		runOnUiThread(new DeviceConnectedRunnable(this, deviceInfo));
	}

	@Override
	public void onDeviceDisconnect() {
		handler.post(new DeviceDisconnectRunnable(this));
	}

	@Override
	public void onSearchDeviceStart() {

	}

	@Override
	public void onSearchDeviceFinish() {

	}

	@Override
	public void onDeviceSpaceChanged(DeviceSpaceInfo deviceSpaceInfo) {
		// A null space report is ignored, and the last shown values stay on screen.
		if (deviceSpaceInfo != null) {
			updateStorageSpace(deviceSpaceInfo);
		}
	}

	private void updateStorageSpace(DeviceSpaceInfo deviceSpaceInfo) {
		if (deviceSpaceInfo != null) {
			// The bar and label are updated by StorageSpaceRunnable on the UI thread. Null input,
			// including a null initial value from onCreate, is skipped.
			runOnUiThread(new StorageSpaceRunnable(this, deviceSpaceInfo));
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		// Switching tabs reloads the newly shown one: refresh for page 0, loadFiles for the other.
		currentPage = position;
		if (currentPage == 0) {
			downloadingFragment.refresh();
		} else {
			downloadedFragment.loadFiles();
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
