/*
 * Shows a DownloadGridFragment for choosing which episodes of one media item to download. It reads
 * the MediaBean, its UrlBean list and a serial number from the intent extras. It fills a
 * DetailProvider with the URL list and the ascending list of serials that have a URL, then places
 * the fragment in the content area. Without a MediaBean it shows an error toast and finishes.
 */
package com.base.download.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.base.download.util.DetailProvider;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.base.util.ToastUtil;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadSelectionAcitivty extends FragmentActivity {

	private static final String TAG = DownloadSelectionAcitivty.class
			.getSimpleName();

	private DownloadGridFragment selectionFragment = null;

	private MediaBean mediaBean = null;
	private DetailProvider detailProvider = null;

	private int serial = -1;
	private ArrayList<UrlBean> urls = new ArrayList<UrlBean>();
	private int[] selectedSerials = null;

	private UrlBean selectedUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate start");
		setContentView(R.layout.activity_download_selection);
		// 从intent中，获得新的播放bean
		detailProvider = new DetailProvider();

		// The intent must carry extras, because the bundle is used without a null check.
		Bundle bd = getIntent().getExtras();
		mediaBean = (MediaBean) bd
				.getSerializable("MediaBean");
		detailProvider.UrlBeanList =  (List<UrlBean>) bd
				.getSerializable("UrlBeans");
		serial = bd.getInt("Serial");

		if (null == mediaBean) {
			Log.e(TAG, "onCreate null == mMediaBean");
			ToastUtil.getInstance().showToast(
					getString(R.string.download_selected_media_error),
					Toast.LENGTH_LONG);
			finish();
			return;
		}

		detailProvider.serialList = generateSerialList(mediaBean);
		// 填充fragment
		if (selectionFragment == null) {
			selectionFragment = new DownloadGridFragment();
			selectionFragment.setup(mediaBean, detailProvider, this,
					selectedSerials);
		}
		
		DownloadGridFragment currentFragment = selectionFragment;
		// 显示选集fragment
		getSupportFragmentManager()
				.beginTransaction()
				.replace(android.R.id.content, currentFragment)
				.commit();
		// executePendingTransactions applies the replace right away, so the fragment is attached
		// before onCreate returns.
		getSupportFragmentManager().executePendingTransactions();

		Log.i(TAG, "onCreate end");
	}

	@Override
	protected void onDestroy() {
		// 移除fragment，如果有
		if (selectionFragment != null) {
			DownloadGridFragment currentFragment = selectionFragment;
			getSupportFragmentManager()
					.beginTransaction()
					.remove(currentFragment)
					.commitAllowingStateLoss();
			selectionFragment = null;
		}
		super.onDestroy();
	}

	/**
	 * Returns each serial from 1 to getTotalSerial, in ascending order, that at least one UrlBean
	 * carries; the break keeps each serial only once. Example: a total of 4 with URLs for serials
	 * 1, 3 and 3 gives [1, 3]. Returns null when the bean or its URL list is null.
	 */
	private ArrayList<Integer> generateSerialList(MediaBean beanInput) {
		if (beanInput == null || beanInput.getUrls() == null) {
			return null;
		}
		ArrayList<Integer> serials = new ArrayList<Integer>();
		for (int index = 1; index <= beanInput.getTotalSerial(); index++) {
			for (UrlBean urlBean : beanInput.getUrls()) {
				if (urlBean.getSerial() == index) {
					serials.add(index);
					break;
				}
			}
		}
		return serials;
	}
}
