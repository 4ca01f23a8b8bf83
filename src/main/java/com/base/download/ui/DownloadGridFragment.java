/*
 * Lets the user pick episodes of one media from a grid and queue them for download. setup must run
 * before the view is created, because onCreateView builds the adapter from the context and
 * mediaBean that setup stores. The fragment owns the selected and downloaded serial lists and
 * hands the same list objects to the adapter. GridItemClickListener edits the selection through
 * the package-private fields and then calls refreshSelectionState. Confirming gathers the UrlBeans
 * of the selected serials and passes them to one or both download paths, gated by ParameterManager
 * flags; the second path also needs a connected device and storage write permission.
 */
package com.base.download.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.download.util.DetailProvider;
import com.base.download.util.DlBean;
import com.base.download.util.DlMedia;
import com.base.download.util.DownloadManager;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.garlanix.cloud.sdk.DiskManager;
import com.garlanix.cloud.sdk.DiskManagerDelegate;
import com.garlanix.cloud.sdk.bean.DeviceInfo;
import com.garlanix.cloud.sdk.bean.DeviceSpaceInfo;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.ArrayList;
import java.util.List;

//GridFragment
@SuppressLint({"UseSparseArrays", "InflateParams"}) 
public class DownloadGridFragment extends Fragment implements View.OnClickListener ,DiskManagerDelegate{

	private static final String TAG = "v";

	private View rootView = null;

	private ImageView headerImage;
	private TextView headerText;
	private ImageView headerArrow;
	private TextView headerDefinition;
	private ImageView headerDelete;

	private GridView gridView;

	private TextView footerAllButton;
	private TextView footerOkButton;

	private RelativeLayout headerLayout;

	private MediaBean mediaBean = null;

	private long startTime = 0 ;

	// 参数
	private Context context = null;
	private int[] levels;

	// Package-private so GridItemClickListener can change the selection and trigger a redraw
	// directly.
	DownloadGridAdapter adapter = null;
	List<Integer> selectedSerials = new ArrayList<Integer>();
	List<Integer> downloadedSerials = new ArrayList<Integer>();

	DetailProvider detailProvider = new DetailProvider();

	// Set the first time the view finds an empty serial list.
	private boolean detailRequested = false;
	private DiskManager diskManager;
	// Updated by the DiskManager callbacks; the confirm path uses the external download only while
	// this is true.
	private boolean deviceConnected;
	// Kept in a field so onRequestPermissionsResult can start the download with the list built
	// before permission was requested.
	private List<UrlBean> mBean;
	private int permissionRequestCode = 1;
	/**
	 * 根据选中的数量刷新显示
	 */
	final void refreshSelectionState() {

		// Before onCreateView the footer buttons are still null, so there is nothing to refresh.
		if (rootView == null) {
			return;
		}

		// With nothing selected, the confirm button is dimmed and made unclickable. Otherwise its
		// label places the count between two string resources.
		if (selectedSerials.size() == 0) {
			footerOkButton.setClickable(false);
			footerOkButton.setText(context.getResources().getString(R.string.download_confirm_download));
			footerOkButton.setTextColor(context.getResources().getColor(R.color.download_title_unfocuse));
		} else {
			footerOkButton.setClickable(true);
			footerOkButton.setTextColor(context.getResources().getColor(R.color.text_color));
			footerOkButton.setText(context.getResources().getString(R.string.download_confirm_download_before) + selectedSerials.size() + context.getResources().getString(R.string.download_confirm_download_after));
		}

		// Everything selectable is selected when selected plus downloaded equals the serial count.
		// For example, 10 serials with 3 downloaded and 7 selected gives 10 == 7 + 3, so the
		// button offers to cancel.
		if (selectedSerials.size() > 0 && detailProvider.serialList.size() == selectedSerials.size() + downloadedSerials.size()) {
			this.footerAllButton.setText(getResources().getString(R.string.download_selected_all_cancal));
			this.footerAllButton.setTextColor(context.getResources().getColor(R.color.text_color));
		} else {
			this.footerAllButton.setText(getResources().getString(R.string.download_selected_all));

			// The select-all label is dimmed only when every serial is already downloaded, leaving
			// nothing to select, for example 10 serials with 10 downloaded.
			if (detailProvider == null || downloadedSerials == null || detailProvider.serialList == null || detailProvider.serialList.size() != downloadedSerials.size()) {
				this.footerAllButton.setTextColor(context.getResources().getColor(R.color.text_color));
			} else {
				this.footerAllButton.setTextColor(context.getResources().getColor(R.color.download_title_unfocuse));
			}
		}
	}

	private void loadDownloadedSerials() {
		// Cleared in place rather than replaced, because the adapter holds this same list
		// instance.
		downloadedSerials.clear();
		// 本地数据
		List<DlBean> dlBeans = DownloadManager.getInstance().getDlBeans(new DlMedia(mediaBean));
		if (dlBeans != null && !dlBeans.isEmpty()) {
			for (DlBean bean : dlBeans) {
				// Several beans can share a serial; each serial is added only once.
				if (!downloadedSerials.contains(bean.serial)) {
					downloadedSerials.add(bean.serial);
				}
			}
		}
	}

	/**
	 * 设定初始化参数
	 *
	 * @param detailProvider
	 * @param context
	 * @param levels
	 */
	public final void setup(MediaBean mediaBean, DetailProvider detailProvider, Context context, int[] levels) {
		this.mediaBean = mediaBean;
		// A null provider keeps the one created at field initialisation.
		if (detailProvider != null) {
			this.detailProvider = detailProvider;
		}
		this.context = context;
		if (levels == null) {
			// A null levels array falls back to this default.
			this.levels = new int[] { 4, 3, 2, 1 };
		} else {
			this.levels = levels;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dl_header_image:
		case R.id.dl_header_delete:
			// The header image and the delete icon both close the hosting activity.
			getActivity().finish();
			break;
		case R.id.dl_header_arrow:
		case R.id.dl_header_definition:
			break;
		case R.id.dl_header_text:
			startActivity(new Intent(getActivity(), DownloadActivity.class));
			break;
		case R.id.dl_footer_all:
			// Uses the same all-selected test as refreshSelectionState, so the button does what
			// its label says. It either clears the selection or adds every serial that is neither
			// downloaded nor already selected.
			if (selectedSerials.size() > 0 && detailProvider.serialList.size() == selectedSerials.size() + downloadedSerials.size()) {
				selectedSerials.clear();
			} else {
				for (Integer episode : detailProvider.serialList) {
					if (!downloadedSerials.contains(episode) && !selectedSerials.contains(episode)) {
						selectedSerials.add(episode);
					}
				}
			}
			// The adapter already holds this list; the setter call is what triggers the redraw.
			adapter.setSelectedSerials(selectedSerials);
			refreshSelectionState();
			break;
		case R.id.dl_footer_ok:
			if(selectedSerials.size() > 0){
				mBean = new ArrayList<UrlBean>();
				for (int i = 0; i < selectedSerials.size(); i++) {
					// Each selected serial collects every UrlBean with that serial, in selection
					// order.
					for (int j = 0; j < detailProvider.UrlBeanList.size(); j++) {
						if(selectedSerials.get(i) == detailProvider.UrlBeanList.get(j).getSerial()){
							if(detailProvider.UrlBeanList.get(j) == null){
								continue;
							}else{
								mBean.add(detailProvider.UrlBeanList.get(j));
							}
						}
					}		
				}
				
				if(mBean != null && mBean.size() > 0 ){
					Log.i(TAG, "onClick: list = " + mBean.toString());
					Log.i(TAG, "onClick: mBean = " + mediaBean.toString());
					// The two flags are checked independently, so both download paths can run for
					// the same selection.
					if(ParameterManager.downloadAble){
						DownloadManager.getInstance().addMedia(mediaBean,mBean);
					}
					if(ParameterManager.udiskable){
						if (deviceConnected) {
							int checkWritePermission = ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE);
							if(checkWritePermission != PackageManager.PERMISSION_GRANTED){
								// Returns without finishing; the permission callback starts the
								// download and closes the activity instead.
								requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
								return;
							}else{
								com.syrozo.download2.DownloadManager.getInstance(getActivity()).downloadMedia(mediaBean,mBean);
							}
						}else{
							//提示设备未连接
							Toast.makeText(context, "设备未连接", Toast.LENGTH_SHORT).show();
						}
					}
					// Reloads the downloaded serials and clears the selection before the activity
					// is finished.
					loadDownloadedSerials();
					selectedSerials.clear();
					adapter.setSelectedSerials(selectedSerials);
					adapter.setDownloadedSerials(downloadedSerials);
					refreshSelectionState();
					getActivity().finish();
				
			}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView, start");
		// The inflated view is kept in rootView, so widgets, adapter and grid layout are set up
		// only on the first call. The DiskManager setup below runs on every call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.download_programs_grid, null);

			headerImage = (ImageView) rootView.findViewById(R.id.dl_header_image);
			headerText = (TextView) rootView.findViewById(R.id.dl_header_text);
			headerArrow = (ImageView) rootView.findViewById(R.id.dl_header_arrow);
			headerDefinition = (TextView) rootView.findViewById(R.id.dl_header_definition);
			headerDelete = (ImageView) rootView.findViewById(R.id.dl_header_delete);

			gridView = (GridView) rootView.findViewById(R.id.dl_grid);

			footerAllButton = (TextView) rootView.findViewById(R.id.dl_footer_all);
			footerOkButton = (TextView) rootView.findViewById(R.id.dl_footer_ok);

			headerLayout = (RelativeLayout) rootView.findViewById(R.id.dl_header);

			headerImage.setOnClickListener(this);
			headerText.setOnClickListener(this);
			headerArrow.setOnClickListener(this);
			headerDefinition.setOnClickListener(this);
			headerDelete.setOnClickListener(this);

			footerAllButton.setOnClickListener(this);
			footerOkButton.setOnClickListener(this);

			final float height = rootView.getResources().getDimension(R.dimen.download_header_height);
			int width = ScreenUtils.getScreenWidth(rootView.getContext());
			int height1 = ScreenUtils.getScreenHeight(rootView.getContext());
			// The shorter screen side sets the cell size, so cells are the same size in either
			// orientation.
			int minRatio = Math.min(width, height1);

			// The adapter constructor reads mediaBean's id, so setup must have supplied a non-null
			// media.
			adapter = new DownloadGridAdapter(context, mediaBean);

			gridView.setAdapter(adapter);

			// 本地数据
			loadDownloadedSerials();

			refreshSelectionState();

			float scaledDensity = context.getResources().getDisplayMetrics().density;
			// Converts 50dp to pixels with rounding: at density 3 this is 150.5, which truncates
			// to 150.
			int topBottomPadding = (int) (50F * scaledDensity + 0.5F);

			// grid 的item个数和大小（）

			int cellWidth = minRatio / 5;
			// Five columns, each one fifth of the shorter side. For 1080 pixels a cell is 216
			// wide, and with 150 pixels of padding the vertical spacing becomes 66.
			gridView.setColumnWidth(cellWidth);
			gridView.setNumColumns(5);
			gridView.setVerticalSpacing(cellWidth - topBottomPadding);

			// 格子的点击（checkbox）
			gridView.setOnItemClickListener(new GridItemClickListener(this));

			// Passing the fragment's own list lets later loadDownloadedSerials calls show up on
			// the next redraw.
			adapter.setDownloadedSerials(downloadedSerials);
			adapter.setDetailProvider(detailProvider);

			// When the provider has no serials, this only marks detailRequested the first time and
			// logs a missing media.
			if (detailProvider != null && detailProvider.serialList != null && detailProvider.serialList.size() == 0) {
				if (!detailRequested) {
					detailRequested = true;

					if (mediaBean == null) {
						Log.i(TAG, "getDetail: mBean == null");
					}
				}
				// 设置参数

				adapter.setDetailProvider(detailProvider);
			}
		}
		diskManager = DiskManager.getInstance(context);
		diskManager.setDelegate(this);
		// With no known device a search starts, and onDeviceConnected sets the flag later;
		// otherwise the device counts as connected at once.
		if(diskManager.getDeviceInfo() == null){
			diskManager.startSearchDevice();
		}else{
			deviceConnected = true;
		}
		
		Log.i(TAG, "onCreateView, end");
		return rootView;
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		// Null for a fragment restored by the system and removed before its view was created.
		if (diskManager != null) {
			// Clears the delegate so the manager stops calling back into this fragment.
			diskManager.setDelegate(null);
		}
		super.onDestroy();
	}

	@Override
	public void onDeviceConnected(DeviceInfo deviceInfo) {
		Log.d(TAG, "onDeviceConnected");
		// A null device info leaves the connection state unchanged.
		if(deviceInfo != null){
			deviceConnected = true;
		}
	}

	@Override
	public void onDeviceDisconnect() {
		Log.d(TAG, "onDeviceDisconnect");
		deviceConnected = false;
	}

	@Override
	public void onDeviceSpaceChanged(DeviceSpaceInfo spaceInfo) {
		Log.d(TAG, "onDeviceSpaceChanged");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only this fragment's request code with a granted first result starts the download. A
		// denial starts nothing. Either way the activity then finishes.
		if(requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){//权限判断回调方法
            // Uses the mBean list built by the confirm click that asked for permission.
            com.syrozo.download2.DownloadManager.getInstance(getActivity()).downloadMedia(mediaBean,mBean);
        }
		if (requestCode == permissionRequestCode) {
			getActivity().finish();
		}
	}

	@Override
	public void onResume() {
		if (isDetached()) {
			return;
		}

		// 本地数据
		loadDownloadedSerials();

		// Runs after the downloaded serials are reloaded, so the footer reflects the current
		// download records.
		refreshSelectionState();

		if (adapter != null) {
			// The adapter is null until onCreateView has run.
			adapter.setDetailProvider(detailProvider);
			adapter.setDownloadedSerials(downloadedSerials);
		}
		super.onResume();
	}

	@Override
	public void onSearchDeviceFinish() {
		Log.d(TAG, "onSearchDeviceFinish");
	}

	@Override
	public void onSearchDeviceStart() {
		Log.d(TAG, "onSearchDeviceStart");		
	}
}
