/*
 * Drives a left-hand menu that shows either history and favourite entries or a list of theater
 * column titles. The constructor wires the views and an adapter. Column data is loaded only when
 * refrashData runs: it starts a background task that polls the column data utility and, on
 * success, hands the titles to the adapter. Taps on the list update the highlighted row and post
 * messages to the handler registered as "MainActivity_Hander". The adapter reads the outer
 * mFocusPositon and mContext, so the listener, the task and the adapter share that state.
 */
package com.hk.cydara.anywhere.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.SWToast;
import com.base.util.UIHandler;
import com.jalnotor.sdk.column.ColumnBean;
import com.jalnotor.sdk.column.ColumnDataUtil;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.util.StringUtil;
import com.dortatra.ui.history.ActivityHistory;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

public class LeftMenuView {

	private static final String TAG = "LeftMenuView";

	private Context mContext = null;

	private View mView = null;

	private TextView mMenuTitle = null;

	/**
	 * Starts at 0, so the first row counts as focused before any tap.
	 */
	private int mFocusPositon = 0;

	private List<ColumnBean> mColumnList = null;

	private ArrayList<String> mAllColumnNameList = null;

	private MenuAdapter mAdapter = null;

	/**
	 * Set while a ColumnTask is running so that repeated refreshes do not start a second one;
	 * cleared in onPostExecute.
	 */
	private boolean isGetting = false;

	private int mCountColumn = 0;

	private HashMap<Integer, ArrayList<ColumnBean>> mColumnMap = null;

	private LinearLayout mll = null;

	private ListView mListView = null;

	public LeftMenuView(Context context, View view) {
		mContext = context;
		this.mView = view;
		initView();
	}

	/**
	 * Index 0 shows the history and favourite layout, index 2 shows the column list with its
	 * title; any other index leaves visibility as it is.
	 */
	public void setLeftContent(int index) {
		if (index == 0) {
			mll.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			mMenuTitle.setVisibility(View.GONE);
		} else if (index == 2) {
			mll.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mMenuTitle.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		mMenuTitle = (TextView) mView.findViewById(R.id.leftMenuTitle);
		mll = (LinearLayout) mView.findViewById(R.id.like_record);
		TextView my_record = (TextView) mView.findViewById(R.id.my_record);
		TextView my_like = (TextView) mView.findViewById(R.id.my_like);

		my_record.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, ActivityHistory.class);
				mContext.startActivity(intent);

			}
		});

		mListView = (ListView) mView.findViewById(R.id.leftMenuList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// A tap on a new row sends message 10, carrying that row's column bean when the
				// position is within mColumnList; a repeat tap on the focused row sends message 11
				// with no payload. Because focus starts at 0, the first tap on row 0 sends 11.
				if (mFocusPositon != position) {
					mFocusPositon = position;

					Message msg = new Message();
					msg.what = 10;

					mAdapter.setSelectedView(view);
					mAdapter.notifyDataSetChanged();

					if (position < mColumnList.size()) {
						msg.obj = mColumnList.get(position);
					}

					UIHandler.getInstance().sendMsg(
							"MainActivity_Hander", msg);

				} else {
					Message msg = new Message();
					msg.what = 11;
					UIHandler.getInstance().sendMsg(
							"MainActivity_Hander", msg);
				}
			}
		});

		mAdapter = new MenuAdapter();
		mListView.setAdapter(mAdapter);
		mMenuTitle.setText(StringUtil.getString(R.string.theater));
	}

	/**
	 * Fetches only when no columns are loaded yet; once mColumnList has entries, later refreshes
	 * start no task.
	 */
	private void initData() {
		if (mColumnList == null || mColumnList.size() <= 0) {
			getColumns();
		}
	}

	private void getColumns() {
		if (!isGetting) {
			isGetting = true;
			ColumnTask task = new ColumnTask();
			// Each call runs the task on its own new single-thread executor rather than the shared
			// default one.
			task.executeOnExecutor(Executors.newSingleThreadExecutor(), "");
		}
	}

	public void refrashData() {
		if (mAllColumnNameList != null) {
			mAllColumnNameList.clear();
			mAdapter.notifyDataSetChanged();
		}
		initData();
	}

	private class ColumnTask extends AsyncTask<String, Integer, List<ColumnBean>> {

		@Override
		protected List<ColumnBean> doInBackground(String... params) {
			List<ColumnBean> result = null;

			// Poll the column map until the theater column list is available
			while (mCountColumn < 50) {
				mCountColumn++;
				mColumnMap = ColumnDataUtil.getMap(Parameter.getLanguage());

				if (mColumnMap != null && mColumnMap.size() > 0) {
					result = mColumnMap.get(2);
				}

				if (result != null) {
					break;
				} else {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(List<ColumnBean> result) {
			isGetting = false;
			// Resetting the counter lets the next task poll the full 50 times again.
			mCountColumn = 0;
			if (result != null) {
				mColumnList = result;

				if (mColumnList.size() > 0) {
					ArrayList<String> list = new ArrayList<String>();
					// Null beans are skipped, so the title list can be shorter than mColumnList.
					for (ColumnBean columnBean : mColumnList) {
						if (columnBean != null) {
							list.add(columnBean.getTitle());
						}
					}
					mAllColumnNameList = list;
					mAdapter.setList(mAllColumnNameList);
				}
			} else {
				Log.i(TAG, "List<ColumnBean> is null");
				SWToast.getToast().toast(
						mContext.getString(R.string.relate_column_get_fail),
						true);
			}
			super.onPostExecute(result);
		}

	}

	private class MenuAdapter extends BaseAdapter {

		private ArrayList<String> mList = null;

		private View mLastSelectedView = null;

		private class ViewHolder {
			TextView textView = null;
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		public void clear() {
			if (this.mList != null) {
				mList.clear();
			}
			this.mList = null;
		}

		public void setList(ArrayList<String> l) {
			clear();
			if (l != null && l.size() > 0) {
				// The adapter keeps a shallow copy, so later changes to the caller's list do not
				// alter the rows shown.
				mList = (ArrayList<String>) l.clone();
				this.notifyDataSetChanged();
			} else {
				this.notifyDataSetChanged();
			}
		}

		public ArrayList<String> getList() {
			return this.mList;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setSelectedView(View view) {
			clearLastSelectedView();
			if (view != null) {
				mLastSelectedView = view;
				ViewHolder viewHolder = ((ViewHolder) mLastSelectedView
						.getTag());
				viewHolder.textView.setTextColor(mContext.getResources()
						.getColor(R.color.yellow));
				viewHolder.textView
						.setBackgroundResource(R.drawable.left_menu_focus);
			}
		}

		public void clearLastSelectedView() {
			if (mLastSelectedView != null) {
				ViewHolder viewHolder = ((ViewHolder) mLastSelectedView
						.getTag());
				viewHolder.textView.setTextColor(mContext.getResources()
						.getColor(R.color.white));
				viewHolder.textView
						.setBackgroundResource(R.drawable.left_menu_bg);
			}
			mLastSelectedView = null;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.left_menu_item, null);
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.leftMenuItem);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.textView.setText(mList.get(position));

			// Rows alternate shades by parity: position 0 is light green, 1 deep green, 2 light
			// green again.
			viewHolder.textView
					.setBackgroundColor(position % 2 == 0 ? mContext
							.getResources().getColor(R.color.theme_light_green)
							: mContext.getResources().getColor(
									R.color.theme_deep_green));

			// The focused row gets the focus drawable and is then marked selected, which sets its
			// text to yellow over the light green set just before; other rows get white text.
			if (mFocusPositon == position) {
				viewHolder.textView.setTextColor(mContext.getResources()
						.getColor(R.color.light_green));
				viewHolder.textView.setBackgroundResource(R.drawable.left_menu_focus);
				setSelectedView(convertView);
			} else {
				viewHolder.textView.setTextColor(mContext.getResources()
						.getColor(R.color.white));
			}

			return convertView;
		}
	}
}
