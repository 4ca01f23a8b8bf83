/*
 * Shows the play history loaded from the local database as a list, with an edit mode for picking
 * entries and deleting them. A background task started from onCreate and onResume reads the
 * records; the isGetting flag keeps a second load from starting while one is running. When the
 * load finishes, the records replace the list contents, and refreshUI switches between the list
 * and the empty view and resets the selection. mSelectMap, keyed by list position, holds each
 * row's checked state: the toggle listener writes it, and getView reads it only while isShow marks
 * edit mode.
 */
package com.dortatra.ui.history;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.base.cache.PlayRecord;
import com.base.db.DBManager;
import com.base.util.SWToast;
import com.cydara.v3.sdk.parameter.Parameter;
import com.jalnotor.sdk.util.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ActivityHistory extends Activity implements View.OnClickListener{
	private static final String TAG = "ActivityHistory";
	/**
	 * Backing list of the adapter; loads refill it in place with clear and addAll, so the adapter
	 * keeps reading the same object.
	 */
	private List<PlayRecord> playhistory = new ArrayList<PlayRecord>();
	/**
	 * Position to selected flag; refreshUI and leaving edit mode set every current index to false,
	 * and select-all sets each one to true.
	 */
	private Map<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();

	private ListView mHistoryListView = null;
	private View mVUpLine = null;
	private View Nodata = null;
	private View mEditContent = null;
	private Button mAllBtn;
	private Button mDeleteBtn;
	private Button mEditBtn;

	private DisplayImageOptions mDisplayImageOptions = null;
	/**
	 * True from the moment a load task is started until its onPostExecute runs; getHistory calls
	 * made in between do nothing.
	 */
	private boolean isGetting = false;
	/**
	 * Edit-mode flag: rows show their toggle and stored selection only while it is true.
	 */
	private boolean isShow = false;
	private ImageView mBack = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_bookmark);
		// The placeholder poster is shown for an empty URI or a failed load, and images are cached
		// in memory and on disk and decoded as RGB_565 to use less memory.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.poster_default)
				.showImageOnLoading(null).resetViewBeforeLoading(false)
				.showImageForEmptyUri(R.drawable.poster_default)
				.showImageOnFail(R.drawable.poster_default).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();

		// Views must be bound before the load's onPostExecute calls refreshUI, which changes their
		// visibility.
		initView();
		getHistory();
		Log.i(TAG, "onCreate");

	}

	private void initView() {
		mVUpLine = findViewById(R.id.up_line);
		mBack = (ImageView) findViewById(R.id.left);
		mHistoryListView = (ListView) findViewById(R.id.list);
		Nodata = findViewById(R.id.nodata);
		mEditContent = findViewById(R.id.edit_content);
		mAllBtn = (Button) findViewById(R.id.all_btn);
		mDeleteBtn = (Button) findViewById(R.id.delete);
		mEditBtn = (Button) findViewById(R.id.edit_btn);

		mBack.setOnClickListener(this);
		mAllBtn.setOnClickListener(this);
		mDeleteBtn.setOnClickListener(this);
		mEditBtn.setOnClickListener(this);

		// The adapter is created by a field initializer, so it already exists when onCreate
		// reaches this point.
		mHistoryListView.setAdapter(mHistoryAdapter);
		mHistoryListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mHistoryListView.setOnItemClickListener(mOnItemClickListener);

	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

		}
	};

	private BaseAdapter mHistoryAdapter = new BaseAdapter() {

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return playhistory.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// View-holder pattern: child views are looked up once per inflated row and then reused
			// from the tag on recycled rows.
			HolderItem mHolderItem = null;
			if (convertView == null) {
				mHolderItem = new HolderItem();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_list_item, null);
				mHolderItem.toggleView = convertView.findViewById(R.id.toggle_content);
				mHolderItem.toggle = (ToggleButton) convertView.findViewById(R.id.toggle_bt);
				mHolderItem.image = (ImageView) convertView.findViewById(R.id.image);
				mHolderItem.title = (TextView) convertView.findViewById(R.id.title);
				mHolderItem.descrp = (TextView) convertView.findViewById(R.id.descrp);
				mHolderItem.time = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(mHolderItem);

			} else {
				mHolderItem = (HolderItem) convertView.getTag();
			}

			// The position tag is set again on every bind because a recycled row can now stand for
			// a different record, and the check listener reads it.
			mHolderItem.toggle.setTag(position);
			mHolderItem.toggle.setOnCheckedChangeListener(mOnCheckedChangeListener);
			PlayRecord mBean = (PlayRecord) playhistory.get(position);
			if (mBean != null) {

				mHolderItem.title.setText(Tools.parseNull(mBean.product.getTitle()));
				// The description is picked from the per-language map by the current language key.
				mHolderItem.descrp.setText(Tools.parseNull(mBean.product.vod_desc.get(Parameter.lang)));
				mHolderItem.time.setText(Tools.parseTime(mBean.saveTime,"MM-dd HH:mm:ss"));
				ImageLoader.getInstance().displayImage(mBean.product.image, mHolderItem.image,mDisplayImageOptions);
			}

			if (isShow) {
				// Because the listener is already attached, setChecked fires it and writes the
				// same value back into mSelectMap.
				mHolderItem.toggle.setChecked(mSelectMap.get(position));
				mHolderItem.toggleView.setVisibility(View.VISIBLE);
			} else {
				mHolderItem.toggleView.setVisibility(View.GONE);
			}

			return convertView;
		}

	};

	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The row position stored by getView tells which map entry to update.
			Integer i = (Integer) buttonView.getTag();
			if (isChecked) {
				mSelectMap.put(i, true);
				Log.i(TAG, "eeeeee true " + i);
			} else {
				mSelectMap.put(i, false);
			}

		}
	};
	
	private class HolderItem {
		private View toggleView;
		private ToggleButton toggle;
		private ImageView image;
		private TextView title;
		private TextView descrp;
		private TextView time;
	}

	private void getHistory() {
		if (!isGetting) {
			isGetting = true;
			// Each load runs on its own new single-thread executor instead of the shared AsyncTask
			// pool.
			new mTask().executeOnExecutor(Executors.newSingleThreadExecutor());
		}
	}

	private class mTask extends AsyncTask<Void, Integer, List<PlayRecord>> {

		@Override
		protected List<PlayRecord> doInBackground(Void... params) {
			// The query runs off the UI thread, using the application context held by SWToast.
			return DBManager.getInstance(SWToast.getToast().getAppContext()).getPlayList();
		}

		@Override
		protected void onPostExecute(List<PlayRecord> result) {
			// Runs on the UI thread, so changing playhistory here cannot race with the adapter's
			// reads; a null result keeps the old list but still refreshes the views.
			isGetting = false;
			if (result != null) {
				 playhistory.clear();
				 playhistory.addAll(result);
			}
			refreshUI();
			super.onPostExecute(result);
		}

	}

	/**
	 * With records present it shows the list and edit controls and clears the selection for each
	 * index (3 records give keys 0, 1, 2 set to false); otherwise it hides both and shows the
	 * empty view.
	 */
	private void refreshUI() {
		if (playhistory.size() > 0) {
			mHistoryAdapter.notifyDataSetChanged();
			mEditContent.setVisibility(View.VISIBLE);
			mHistoryListView.setVisibility(View.VISIBLE);
			Nodata.setVisibility(View.GONE);
			for (int i = 0; i < playhistory.size(); i++) {
				mSelectMap.put(i, false);
			}
		} else {
				mEditContent.setVisibility(View.GONE);
			mHistoryListView.setVisibility(View.GONE);
			Nodata.setVisibility(View.VISIBLE);
		}
	}
 
	private static final int REQUEST_OK = 1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.edit_btn:
			// The select-all button's visibility acts as the edit-mode state: visible means
			// editing, so this click leaves edit mode, clears every selection and puts the label
			// back to edit.
			if (mAllBtn.getVisibility() != View.GONE) {
				for (int i = 0; i < playhistory.size(); i++) {
					mSelectMap.put(i, false);
				}
				mAllBtn.setVisibility(View.GONE);
				mDeleteBtn.setVisibility(View.GONE);
				mEditBtn.setText(getString(R.string.edit));
				isShow = false;
			} else {
				mAllBtn.setVisibility(View.VISIBLE);
				mDeleteBtn.setVisibility(View.VISIBLE);
				mEditBtn.setText(getString(R.string.cancel));
				isShow = true;
			}
			// Redraw so every row shows or hides its toggle to match the new isShow.
			mHistoryAdapter.notifyDataSetChanged();
			break;
		case R.id.all_btn:
			// Marks each position selected; the redraw shows them as checked when edit mode is on.
			for (int i = 0; i < playhistory.size(); i++) {
				mSelectMap.put(i, true);
			}

			mHistoryAdapter.notifyDataSetChanged();

			break;
		case R.id.delete:

			// For each index marked true, the record's product is deleted from the database on the
			// UI thread and its flag is cleared; the reload then rebuilds the list and the
			// selection.
			for (int i = 0; i < mSelectMap.size(); i++) {
				if (mSelectMap.get(i)) {
					DBManager.getInstance(SWToast.getToast().getAppContext())
							.deletePlay(playhistory.get(i).product);
					mSelectMap.put(i, false);
				}
			}
			getHistory();

			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// On first start, onCreate and onResume both call getHistory; the isGetting guard makes
		// the second call a no-op while the first load is running.
		getHistory();
	}

}
