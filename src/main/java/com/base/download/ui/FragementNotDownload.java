/*
 * Shows the downloads that have not finished and lets the user pause, resume, select and delete
 * them. `getUnFinishMedia` asks the `DownloadManager` singleton for unfinished media and flattens
 * each one's beans into `mData`, which the anonymous adapter draws row by row. A tap on a row
 * pauses or restarts that bean outside edit mode (`mFlag` false) and toggles its `urlId` in
 * `mSelects` in both modes. `mDownLoadListener` is registered in `onResume` and removed in
 * `onStop`; its callbacks reload or redraw the list. Delete matches the selected beans to their
 * media, hands them to `deleteMedia`, and `deleteListener.deleteFinish` then reloads the list and
 * leaves edit mode.
 */
package com.base.download.ui;

import android.annotation.SuppressLint;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.base.download.util.DeleteListener;
import com.base.download.util.DlBean;
import com.base.download.util.DlMedia;
import com.base.download.util.DownLoadListener;
import com.base.download.util.DownUtil;
import com.base.download.util.DownloadManager;
import com.jalnotor.sdk.media.UrlBean;
import com.base.util.SWToast;
import com.bumptech.glide.Glide;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragementNotDownload extends Fragment implements View.OnClickListener {

	private static final String TAG = FragementNotDownload.class.getSimpleName();

	// 等待下载
	private static final int STATE_WAITING = 0;
	// 正在下载
	private static final int STATE_DOWNLOADING = 1;
	// 暂停下载
	private static final int STATE_PAUSING = 2;
	// 下载失败
	private static final int STATE_ERROR = 4;
	// 正在解析
	private static final int STATE_ANALYZE = 6;

	private View mVRoot = null;
	private ListView mList = null;
	private TextView mPauseAllView = null;
	private TextView mStartView = null;
	/**
	 * `urlId` values of the selected rows, compared against `mData` by count and by equality; the
	 * click handler adds an id only if it is absent, so it holds no duplicates.
	 */
	private List<String> mSelects = new ArrayList<String>();
	/**
	 * Reassigned to the manager's list on every reload rather than refilled in place;
	 * `pauseMedias`, `startMedias`, delete and `getView` all search it by media id.
	 */
	private List<DlMedia> mAllMediaList = new ArrayList<DlMedia>(); // 全局
	private LinearLayout mFinishNodataView = null;
	/**
	 * Unfinished beans keyed by `DlMedia` id, filled during each reload.
	 */
	private Map<String, List<DlBean>> mDlBeanMaps = new HashMap<String, List<DlBean>>();
	/**
	 * Flattened rows, so a list position indexes straight into this list.
	 */
	private List<DlBean> mData = new ArrayList<DlBean>();
	/**
	 * Edit mode flag: when true, rows show a select marker and taps only change the selection.
	 */
	public boolean mFlag = false;

	/**
	 * `urlId`s handed to the delete request, consumed and cleared in `deleteFinish`.
	 */
	private List<String> mAlreadyDelete = new ArrayList<String>();
	private TextView mTextView1 = null;
	private TextView mTextView2 = null;
	private LinearLayout mPauseAndStartView = null;
	private Button mAllBtn;
	private Button mDeleteBtn;
	private ServiceConnection mServiceConnection = null;
	/**
	 * Set to 2 by the storage-full callback; the adapter then shows the storage-full text for rows
	 * not in the waiting, downloading or pausing state.
	 */
	private int mErrorCode = -1;
	private LinearLayout EditContent = null;
	private long lastClickTime;
	private CallBackListener mCallBack;
	
	// 设置回调接口
	public void setmCallBack(CallBackListener mCallBack) {
		// Must be set before a delete or a finished download is reported, since both call it
		// without a null check.
		this.mCallBack = mCallBack;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated once and reused; `onDestroyView` nulls it, so the next
		// `onCreateView` inflates again and reruns both init steps.
		if (mVRoot == null) {
			mVRoot = LayoutInflater.from(getActivity()).inflate(
					R.layout.download_fragment_already_down, null);
			// Views must be looked up before `initData`, because the reload toggles `EditContent`
			// and `mFinishNodataView`.
			initView();
			initData();
		}
		return mVRoot;
	}

	private void initView() {
		mAllBtn = (Button) mVRoot.findViewById(R.id.all_btn);
		mDeleteBtn = (Button) mVRoot.findViewById(R.id.delete);
		EditContent = (LinearLayout) mVRoot.findViewById(R.id.edit_content);
		mDeleteBtn.setOnClickListener(this);
		mAllBtn.setOnClickListener(this);
		mList = (ListView) mVRoot.findViewById(R.id.down_complete_list);
		mFinishNodataView = (LinearLayout) mVRoot
				.findViewById(R.id.download_nodata);
		mPauseAndStartView = (LinearLayout) mVRoot
				.findViewById(R.id.download_pause_and_start);

		mTextView1 = (TextView) mVRoot.findViewById(R.id.text1);
		mTextView2 = (TextView) mVRoot.findViewById(com.joker.api.R.id.text2);
		mTextView1.setText(getString(R.string.download_nodata3));
		mTextView2.setText(getString(R.string.download_nodata4));
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// A position outside `mData` means the list changed under the tap, so the rows are
				// redrawn instead.
				if (pos < 0 || pos >= mData.size()) {
					adapter.notifyDataSetChanged();
					return;
				}
				DlBean bean = mData.get(pos);
				// Outside edit mode the tap flips the bean: downloading (1) or waiting (0) is
				// paused, paused (2) or failed (4) is restarted, any other state is left alone.
				// The manager is called first, then the listener method only redraws.
				if (!mFlag) {// 正常状态
					long systemTime = System.currentTimeMillis();
					Log.i(TAG, "systemTime : " + systemTime
							+ " lastClickTime " + lastClickTime);
					Log.i(TAG, "bean.getState() " + bean.getState());
					if (bean.getState() == 1) {
						pauseMedias(bean);
						mDownLoadListener.pause(bean);
					} else if (bean.getState() == 2) {
						startMedias(bean);
						mDownLoadListener.start(bean);
					} else if (bean.getState() == 4) {
						startMedias(bean);
						mDownLoadListener.start(bean);
					} else if (bean.getState() == 0) {
						pauseMedias(bean);
						mDownLoadListener.pause(bean);
					}
				}

				// The selection toggles whatever the mode, so a tap in normal mode also marks the
				// row.
				if (mSelects.contains(bean.urlId)) {
					mSelects.remove(bean.urlId);
				} else {
					mSelects.add(bean.urlId);
				}

				// The label switches to cancel-all only when every row is selected. For example,
				// with 3 rows and 3 ids selected it reads cancel-all; after one more tap it reads
				// select-all.
				if (mSelects.size() == mData.size()) {
					mAllBtn.setText(getString(R.string.download_selected_all_cancal));
				} else {
					mAllBtn.setText(getString(R.string.download_selected_all));
				}
				adapter.notifyDataSetChanged();
			}
		});
		mPauseAllView = (TextView) mVRoot.findViewById(R.id.select_all_pause);
		mPauseAllView.setOnClickListener(this);
		mStartView = (TextView) mVRoot.findViewById(R.id.select_all_start);
		mStartView.setOnClickListener(this);
		setEdit(mFlag);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_all_pause:
			// Pause-all sends one single-bean request per row through `pauseMedias`.
			for (int i = 0; i < mData.size(); i++) {
				pauseMedias(mData.get(i));
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.select_all_start:
			for (int i = 0; i < mData.size(); i++) {
				startMedias(mData.get(i));
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.all_btn:
			// When every row is selected this clears the selection; otherwise it rebuilds the
			// selection from scratch with every row's `urlId`.
			if (mSelects.size() == mData.size()) {
				mSelects.clear();
				adapter.notifyDataSetChanged();
				mAllBtn.setText(getString(R.string.download_selected_all));
			} else {
				mSelects.clear();
				for (int i = 0; i < mData.size(); i++) {
					mSelects.add(mData.get(i).urlId);
				}
				adapter.notifyDataSetChanged();
				mAllBtn.setText(getString(R.string.download_selected_all_cancal));
			}
			break;
		case R.id.delete:
			if (mSelects.size() > 0) {
				List<DlMedia> dlList = new ArrayList<DlMedia>();
				List<DlBean> tempList = new ArrayList<DlBean>();
				Map<String, List<DlBean>> dlBeanMaps = new HashMap<String, List<DlBean>>();
				// Collects each selected bean and records its id in `mAlreadyDelete`, so
				// `deleteFinish` can remove it from the selection.
				for (int x = 0; x < mData.size(); x++) {
					for (int y = 0; y < mSelects.size(); y++) {
						if (mData.get(x).urlId.equals(mSelects.get(y))) {
							tempList.add(mData.get(x));
							mAlreadyDelete.add(mSelects.get(y));
						}
					}
				}

				// Finds the media owning each selected bean. `dlList` keeps each media once, and
				// every matched media id is mapped to the same `tempList`, which holds all
				// selected beans, not only that media's.
				for (int i = 0; i < mAllMediaList.size(); i++) {
					for (int j = 0; j < tempList.size(); j++) {
						if (mAllMediaList.get(i).id
								.equals(tempList.get(j).mediaId)) {
							DlMedia dm = mAllMediaList.get(i);
							if (!dlList.contains(dm))
								dlList.add(dm);
							if (!dlBeanMaps.containsKey(tempList.get(j).mediaId))
								dlBeanMaps.put(tempList.get(j).mediaId, tempList);
						}
					}
				}
				// The outcome arrives through `deleteListener`, whose `deleteFinish` reloads the
				// list.
				DownloadManager.getInstance().deleteMedia(dlList, dlBeanMaps,
						deleteListener);
				// 刷新上层fragment
				mCallBack.onRefreshParentSpaceUI();
			} else {
				// With nothing selected, only a notice is shown.
				SWToast.getToast().toast(getString(R.string.delete_notice), 1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The visibility of `mAllBtn` serves as the mode indicator, so this toggles edit mode and sets
	 * the caller's label to cancel or edit to match.
	 */
	public void enterEditMode(TextView tv) {
		if (mAllBtn.getVisibility() == View.GONE) {
			setEdit(true);
			mAllBtn.setVisibility(View.VISIBLE);
			mDeleteBtn.setVisibility(View.VISIBLE);
			tv.setText(getString(R.string.cancel));
		} else {
			setEdit(false);
			mAllBtn.setVisibility(View.GONE);
			mDeleteBtn.setVisibility(View.GONE);
			tv.setText(getString(R.string.edit));
		}
	}

	/**
	 * True once at least one row is selected.
	 */
	public boolean canEdit() {
		return mSelects.size() > 0 ? true : false;
	}

	/**
	 * Every mode change drops the selection and resets the select-all label. The pause-all and
	 * start-all bar is hidden while editing.
	 */
	public void setEdit(Boolean tag) {
		mFlag = tag;
		mSelects.clear();
		if (mFlag) {
			mPauseAndStartView.setVisibility(View.GONE);
		} else {
			mPauseAndStartView.setVisibility(View.VISIBLE);
		}
		mAllBtn.setText(getString(R.string.download_selected_all));
		adapter.notifyDataSetChanged();
	}

	private void initData() {
		getUnFinishMedia();
	}

	private void getUnFinishMedia() {
		// Clears `mData` before refilling so beans are not listed twice; when the old media list
		// is empty, `mData` is empty too.
		if (mAllMediaList != null && mAllMediaList.size() > 0) {
			mAllMediaList.clear();
			mData.clear();
		}
		mAllMediaList = DownloadManager.getInstance().getDlMediasUnFinished();
		if (mAllMediaList != null && mAllMediaList.size() > 0) {
			EditContent.setVisibility(View.VISIBLE);
			mFinishNodataView.setVisibility(View.GONE);
			for (int i = 0; i < mAllMediaList.size(); i++) {
				DlMedia dl = mAllMediaList.get(i);
				List<DlBean> list = DownloadManager.getInstance()
						.getDlBeansUnFinished(dl);
				// Media with no unfinished beans add no rows.
				if (list != null && list.size() > 0) {
					mDlBeanMaps.put(dl.id, list);
					for (int j = 0; j < list.size(); j++) {
						DlBean bean = list.get(j);
						mData.add(bean);
					}
				}
			}
		} else {
			// Null checks guard the views in case they are not yet looked up.
			if (mFinishNodataView != null) {
				mFinishNodataView.setVisibility(View.VISIBLE);
			}
			if (EditContent != null) {
				EditContent.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Callbacks from `DownloadManager` while registered; the progress and finish callbacks rebuild
	 * the whole list from the manager.
	 */
	private DownLoadListener mDownLoadListener = new DownLoadListener(){

		@Override
		public void analyze(DlBean bean) {
			
		}

		@Override
		public void timeOut(DlBean bean) {
			Log.i(TAG, "timeOut");
			// A timed-out bean is sent a fresh start request.
			startMedias(bean);
			adapter.notifyDataSetChanged();
		}

		// 开始
		@Override
		public void start(DlBean bean) {
			adapter.notifyDataSetChanged();
		}

		// 暂停
		@Override
		public void pause(DlBean bean) {
			adapter.notifyDataSetChanged();
		}

		// 错误url
		public void errorUrl(DlBean bean) {
			Log.i(TAG, "errorUrl");
		}

		// 错误文件
		public void errorFile(DlBean bean) {
			Log.i(TAG, "errorFile");
		}

		// 错误网络
		public void errorNetWork(DlBean bean) {
			adapter.notifyDataSetChanged();
			Log.i(TAG, "errorNetWork");
		}

		// 错误未插入Sdcard
		public void errorNoSdcard(DlBean bean) {
			Log.i(TAG, "errorNoSdcard");
		}

		// 错误Sdcard空间不足
		public void errorSdcardFull(DlBean bean) {
			// Remembered so the adapter can show the storage-full status.
			mErrorCode = 2;
			adapter.notifyDataSetChanged();
			Log.i(TAG, "errorSdcardFull");
		}

		// 错误未知
		public void errorUnknown(DlBean bean) {
			Log.i(TAG, "errorUnknown");
		}

		// 下载中
		public void downloading(DlBean bean) {
			// Each progress report reloads all unfinished media, so row progress and order follow
			// the manager's current data.
			getUnFinishMedia();
			adapter.notifyDataSetChanged();
		}

		// 下载完成
		public void finish(DlBean bean) {
			// A finished bean drops out of the unfinished list on reload, and the parent fragment
			// is told to refresh.
			getUnFinishMedia();
			adapter.notifyDataSetChanged();
			// 刷新上层fragment
			mCallBack.onRefreshParentSpaceUI();
		}

		// 一个medias中某个影片被delete
		public void delDlBean(List<DlBean> dlBeans) {
		}

		// 一个medias下载了多个影片
		public void addDownloads(DlMedia dlMedia, List<UrlBean> urlList) {

		}

	};

	@Override
	public void onResume() {
		initData();
		// Data is reloaded before the listener is added, so callbacks act on current rows.
		// `onStop` removes the listener, so callbacks arrive only between resume and stop.
		DownloadManager.getInstance().addListener(mDownLoadListener);
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public void onStop() {
		DownloadManager.getInstance().removeListener(mDownLoadListener);
		super.onStop();
	}

	/**
	 * Builds a one-bean request: the media whose id equals `bean.mediaId`, plus a map from that id
	 * to a list holding only this bean. If no media matches, the media list goes out empty.
	 */
	private void pauseMedias(DlBean bean) {
		Log.i(TAG, "pause dlbean");
		List<DlMedia> dlMedias = new ArrayList<DlMedia>();
		Map<String, List<DlBean>> dlBeans = new HashMap<String, List<DlBean>>();
		List<DlBean> dlList = new ArrayList<DlBean>();
		dlList.add(bean);
		dlBeans.put(bean.mediaId, dlList);

		for (int i = 0; i < mAllMediaList.size(); i++) {
			if (mAllMediaList.get(i).id.equals(bean.mediaId)) {
				dlMedias.add(mAllMediaList.get(i));
			}
		}

		DownloadManager.getInstance().pauseMedia(dlMedias, dlBeans);
	}

	/**
	 * Same one-bean request shape as `pauseMedias`, passed to `startMedia` instead.
	 */
	private void startMedias(DlBean bean) {
		List<DlMedia> dlMedias = new ArrayList<DlMedia>();
		Map<String, List<DlBean>> dlBeans = new HashMap<String, List<DlBean>>();
		List<DlBean> dlList = new ArrayList<DlBean>();
		dlList.add(bean);
		dlBeans.put(bean.mediaId, dlList);

		for (int i = 0; i < mAllMediaList.size(); i++) {
			if (mAllMediaList.get(i).id.equals(bean.mediaId)) {
				dlMedias.add(mAllMediaList.get(i));
			}
		}
		DownloadManager.getInstance().startMedia(dlMedias, dlBeans);
	}

	private DeleteListener deleteListener = new DeleteListener() {
		@Override
		public void deleting(DlMedia dlMedia, DlBean dlBean, long currentNum,
				long totalNum) {
			int present = 0;
			if (present > 0) {
				present = (int) ((currentNum * 100) / totalNum);
			}
			// 不作处理
		}

		@Override
		public void deleteFinish() {
			// Removes the ids just deleted from the selection; the `setEdit(false)` below also
			// clears whatever selection remains.
			SWToast.getToast().toast(getString(R.string.download_complete), 0);
			for (int i = 0; i < mAlreadyDelete.size(); i++) {
				for (int j = 0; j < mSelects.size(); j++) {
					if (mAlreadyDelete.get(i).equals(mSelects.get(j))) {
						mSelects.remove(j);
					}
				}
			}
			mAlreadyDelete.clear();
			getUnFinishMedia();
			// Hiding both buttons here keeps `enterEditMode`'s visibility test in step, so the
			// next call enters edit mode.
			mAllBtn.setVisibility(View.GONE);
			mDeleteBtn.setVisibility(View.GONE);
			setEdit(false);
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Dropping the cached root makes `onCreateView` rebuild the views for the next view
		// lifecycle.
		mVRoot = null;
		super.onDestroyView();
	}

	/**
	 * Public hook for the parent to reload from the manager and redraw.
	 */
	public void freshUI() {
		getUnFinishMedia();
		adapter.notifyDataSetChanged();
	}

	private BaseAdapter adapter = new BaseAdapter() {
		@Override
		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view gets its child views looked up once and stored as its tag; recycled
			// views reuse that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.download_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.text_title);
				holder.size = (TextView) convertView
						.findViewById(R.id.text_size);
				holder.image = (ImageView) convertView
						.findViewById(R.id.download_image);
				holder.selelct = convertView.findViewById(R.id.select);
				holder.backgroud = (LinearLayout) convertView
						.findViewById(R.id.image_backgroud);
				holder.backgroud.setVisibility(View.VISIBLE);
				holder.state = convertView.findViewById(R.id.icon_status);
				holder.stateText = (TextView) convertView
						.findViewById(R.id.text_status);
				holder.progress = (ProgressBar) convertView
						.findViewById(R.id.download_progress);
				holder.progress.setVisibility(View.VISIBLE);
				holder.speed = (TextView) convertView
						.findViewById(R.id.text_speed);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (mData != null && mData.size() > 0) {
				DlBean bean = mData.get(position);
				Log.i(TAG, "getView: bean = " + bean);
				if (mFlag) {
					holder.selelct.setVisibility(View.VISIBLE);
				} else {
					holder.selelct.setVisibility(View.GONE);
				}
				int state = bean.getState();
				// Network loss takes priority: with no connection every row shows the failed text
				// in red, whatever its state.
				if (!DownUtil.isNetworkAvailable(getActivity())) {
					Log.i(TAG, "isNetworkAvailable not");
					holder.stateText.setText("下载失败");
					holder.stateText.setTextColor(getResources().getColor(
							R.color.red));
					holder.speed.setVisibility(View.GONE);
				} else if (state == STATE_DOWNLOADING) {
					holder.stateText.setText(getString(R.string.download_downing));
					holder.state.setBackgroundDrawable(getResources()
							.getDrawable(R.mipmap.download_new_white));
					holder.speed.setVisibility(View.VISIBLE);
					holder.speed.setText(bean.progress + "%");
					holder.stateText.setTextColor(getResources().getColor(
							R.color.white));
				} else if (state == STATE_PAUSING) {
					holder.stateText.setText(getString(R.string.download_pauseing));
					holder.state.setBackgroundDrawable(getResources()
							.getDrawable(R.mipmap.download_pause_all));
					holder.speed.setVisibility(View.GONE);
					holder.stateText.setTextColor(getResources().getColor(
							R.color.white));
				} else if (state == STATE_WAITING) {
					holder.stateText.setText(getString(R.string.download_waiting));
					holder.state.setBackgroundDrawable(getResources()
							.getDrawable(R.mipmap.download_waiting));
					holder.speed.setVisibility(View.GONE);
					holder.stateText.setTextColor(getResources().getColor(
							R.color.white));
				}

				else if (mErrorCode == 2) {
					// Sdcard空间不足
					holder.stateText.setText("空间不足");
					holder.stateText.setTextColor(getResources().getColor(
							R.color.red));
					holder.speed.setVisibility(View.GONE);
				} else if (state == STATE_ANALYZE) {
					holder.stateText.setText(getString(R.string.download_downing));
					holder.state.setBackgroundDrawable(getResources()
							.getDrawable(R.mipmap.download_new_white));
					holder.stateText.setTextColor(getResources().getColor(
							R.color.white));
				} else {
					holder.stateText.setText("下载失败");
					holder.stateText.setTextColor(getResources().getColor(
							R.color.red));
					holder.speed.setVisibility(View.GONE);
				}

				// `progress` is treated as a percentage; the downloading branch shows the same
				// value followed by "%".
				int progress = bean.progress;
				holder.progress.setProgress(progress);
				String title = "";
				// The select marker's selected state follows whether this row's `urlId` is in
				// `mSelects`.
				holder.selelct.setSelected(mSelects.contains(bean.urlId));

				for (int i = 0; i < mAllMediaList.size(); i++) {
					if (bean.mediaId.equals(mAllMediaList.get(i).id)) {
						int meta = mAllMediaList.get(i).meta;
					}
				}

				// Glide loads the cover with the application context, showing the placeholder
				// drawable until it arrives.
				Glide.with(
						MyApplication.getInstance()
								.getApplicationContext()).load(
						bean.image).placeholder(R.drawable.placeholder_drama)
						.into(holder.image);
				Log.i(TAG, "getView: bean.title = " + bean.title
						+ ", title = " + title);
				// Title plus episode number, e.g. title "A" with serial 3 gives "A (第3集)".
				title = bean.title + " (第" + bean.serial + "集)";

				holder.title.setText(title);
				// Size is shown only when the total is known and not exceeded. For example, 5 MB
				// of 20 MB is formatted by `DownUtil` as downloaded/total.
				if ((bean.totalBytes != 0 && bean.downBytes <= bean.totalBytes)) {
					holder.size.setText(DownUtil.getShowContentBytes(bean.downBytes)
							+ "/" + DownUtil.getShowContentBytes(bean.totalBytes));
				}

			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			// Rows are identified by position alone; the click handler reads `mData` directly, not
			// these methods.
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return mData.size();
		}
	};

	/**
	 * Holds one row's child views, stored as the row view's tag.
	 */
	public final class ViewHolder {
		public ImageView image;
		public LinearLayout backgroud;
		public TextView title;
		public ProgressBar progress;
		public View state;
		public TextView size;
		public View selelct;
		public TextView speed;
		public TextView stateText;
	}
}
