/*
 * Shows a pull-to-refresh grid of subscribed media beans taken from DataManager, and turns a tap
 * into either a player activity or a message to the main activity's handler. The listener
 * registered in onCreateView receives subscription lists, posts to the SWToast handler, refills
 * the adapter and ends the refresh animation. A pull-down either reuses DataManager's current list
 * when the last fetch was within 30 s and the grid has items, or asks DataManager for a new fetch
 * and empties the grid until the listener delivers. mIsProcessOnClick lets only one tap through
 * during its 500 ms delay; pulls and onResume reset it.
 */
package com.hk.cydara.anywhere.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.application.FragmentBase;
import com.base.util.DataListener;
import com.base.util.DataManager;
import com.base.util.DialogProgress;
import com.base.util.SWToast;
import com.base.util.UIHandler;
import com.base.viewinject.ViewInject;
import com.base.inject.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.hk.cydara.anywhere.view.ImageDisplayCfg;
import com.jalnotor.sdk.logs.LogsManager;
import com.jalnotor.sdk.media.MediaBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;

public class FragmentPucherases extends FragmentBase {

	private final static String TAG = "FragmentPucherases";

	/**
	 * Refresh window in ms; a pull-down within it reuses DataManager's current list instead of
	 * requesting a new one.
	 */
	private static final int REFREASH_TIMEOUT = 30 * 1000;

	@ViewInject(R.id.purfs)
	private PullToRefreshGridView mPullToRefreshGridView;

	private GridView mGridView = null;

	private SubscribeAdapter mAdapter = null;

	private DialogProgress mDialogProgress = null;

	/**
	 * Index of the last tapped cell, -1 for none; getView draws that cell as selected the next
	 * time it renders it.
	 */
	private int mPosition = -1;

	/**
	 * True from an accepted tap until its delayed action runs; while set, further taps are
	 * ignored.
	 */
	private boolean mIsProcessOnClick = false;

	/**
	 * Creation time, used in onDestroyView to report how long the view was alive.
	 */
	private long mStartTime = 0;

	/** 上次刷新的时间 */
	private long mLastRefreashTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the container argument is not used.
		View mVRoot = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_pucharses, null);
		// Must run before mPullToRefreshGridView is read, because injection fills that field from
		// mVRoot.
		ViewUtils.inject(this, mVRoot);
		mRunning = true;
		mStartTime = System.currentTimeMillis();
		mGridView = mPullToRefreshGridView.getRefreshableView();

		// Pauses image loading only while the grid flings, not during a touch scroll.
		mGridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));

		mPullToRefreshGridView.onRefreshComplete();
		// BOTH enables the pull-down and pull-up gestures handled below.
		mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);

		mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				mIsProcessOnClick = false;

				// Example: last refresh 10 s ago with 6 items shown takes the cached branch; 40 s
				// ago, or an empty grid, takes the fetch branch.
				if (mLastRefreashTime != 0 && (System.currentTimeMillis() - mLastRefreashTime) <= REFREASH_TIMEOUT && mAdapter.getList() != null && mAdapter.getList().size() > 0) {
					// Reloads only when the size differs, so a changed list of the same size is
					// not redisplayed here.
					if (mAdapter.getCount() != DataManager.getInstance().getSubscribeList().size()) {
						mAdapter.setList(DataManager.getInstance().getSubscribeList());
					}
					mPullToRefreshGridView.onRefreshComplete();
				} else {
					// The refresh indicator stays until the DataManager listener calls
					// onRefreshComplete; the grid is emptied meanwhile.
					mLastRefreashTime = System.currentTimeMillis();
					DataManager.getInstance().updateSubscribeList();
					mAdapter.setList(null);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				mIsProcessOnClick = false;
				// Pull-up never fetches; it ends the gesture and redisplays DataManager's current
				// list.
				mPullToRefreshGridView.onRefreshComplete();
				mAdapter.setList(DataManager.getInstance().getSubscribeList());
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				Log.i(TAG, "onItemClick " + "mIsProcessOnClick=  " + mIsProcessOnClick);
				if (mIsProcessOnClick) {
					return;
				}
				mIsProcessOnClick = true;

				ArrayList<MediaBean> list = mAdapter.getList();
				// A tap past the end of the adapter's list, or with no list, is dropped and the
				// flag released so later taps still work.
				if (list == null || position >= list.size()) {
					Log.e(TAG, "position = " + position + " size=  " + mAdapter.getCount());
					mIsProcessOnClick = false;
					return;
				}
				mPosition = position;
				final MediaBean bean = list.get(position);

				Log.i(TAG, "onItemClick mPosition = " + mPosition + " bean.getMeta() = " + bean.getMeta());
				// Meta 10 sends message 13 with the bean, meta 0 opens LivePlayerActivity, any
				// other meta sends message 12; each runs after 500 ms and then releases the tap
				// flag.
				if (bean.getMeta() == 10) {
					final Message message = new Message();
					message.what = 13;
					message.obj = bean;
					SWToast.getToast().getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							UIHandler.getInstance().sendMsg("MainActivity_Hander", message);
							mIsProcessOnClick = false;
						}
					}, 500);
				} else if (bean.getMeta() == 0) {
					final Intent intent = new Intent();
					intent.setClass(getActivity(), LivePlayerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("mediaBean", bean);
					// Only the single bean is passed; the list extra is explicitly null.
					bundle.putSerializable("mediaBeanList", null);
					intent.putExtras(bundle);
					SWToast.getToast().getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							startActivity(intent);
							mIsProcessOnClick = false;
						}
					}, 500);
				} else {
					final Message message = new Message();
					message.what = 12;
					message.obj = bean;
					SWToast.getToast().getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							UIHandler.getInstance().sendMsg("MainActivity_Hander", message);
							mIsProcessOnClick = false;
						}
					}, 500);
				}
			}
		});

		mAdapter = new SubscribeAdapter();
		mGridView.setAdapter(mAdapter);

		// The loading dialog is only shown when MainActivity.mShowFragment is 11; the callback
		// below uses the same check to dismiss it.
		if (MainActivity.mShowFragment == 11) {
			showLoading(true);
		}

		// Counts this registration as a refresh, so a pull-down within 30 s of creation uses
		// cached data if the grid already has items.
		mLastRefreashTime = System.currentTimeMillis();
		DataManager.getInstance().addListener(DataManager.TYPE_LISTENER.goodShow, new DataListener() {
			@Override
			public void OnSubscribeDataChanged(final ArrayList<MediaBean> list) {
				// Adapter and view changes are posted to the SWToast handler rather than run
				// inside the callback.
				SWToast.getToast().getHandler().post(new Runnable() {
					@Override
					public void run() {
						if (MainActivity.mShowFragment == 11) {
							showLoading(false);
						}
						mAdapter.setList(list);
						mPullToRefreshGridView.onRefreshComplete();
					}
				});
			}
		});

		mIsProcessOnClick = false;
		return mVRoot;
	}

	/**
	 * The dialog is created once and reused; the negative vertical margin offsets it by 12% of the
	 * window height.
	 */
	private void showLoading(boolean show) {
		if (show) {
			if (mDialogProgress == null) {
				mDialogProgress = DialogProgress.create(getActivity(), "", true, true, R.animator.highlight_spinner, null);
				mDialogProgress.setBackgroundResource(R.drawable.highlight_bg_dialog_corner);
				WindowManager.LayoutParams lp = mDialogProgress.getWindow().getAttributes();
				lp.verticalMargin = (-0.12f);
				mDialogProgress.getWindow().setAttributes(lp);
			}
			mDialogProgress.show();
		} else {
			if (mDialogProgress != null) {
				mDialogProgress.dismiss();
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Reports the elapsed ms since onCreateView under "cinema".
		LogsManager.getInstance().sendStateLocation("cinema", System.currentTimeMillis() - mStartTime);
		mRunning = false;
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		mIsProcessOnClick = false;
		super.onResume();
	}

	/**
	 * Lets callers know a tap is still waiting on its delayed action.
	 */
	public boolean isProcessOnClick() {
		return mIsProcessOnClick;
	}

	/**
	 * Holds its own copy of the list given to setList; an empty or null input leaves it with no
	 * list and a count of 0.
	 */
	private class SubscribeAdapter extends BaseAdapter {

		private ArrayList<MediaBean> mList = null;

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		/**
		 * Empties the held copy before dropping it; since setList stores a clone, the caller's
		 * list is not touched.
		 */
		public void clear() {
			if (mList != null) {
				mList.clear();
			}
			mList = null;
		}

		public void setList(ArrayList<MediaBean> list) {
			clear();
			if (list != null && list.size() > 0) {
				// Cloned so the caller's list and the adapter's contents stay independent of each
				// other.
				mList = (ArrayList<MediaBean>) list.clone();
				Log.d(TAG, "setList size = " + mList.size());
				notifyDataSetChanged();
			} else {
				notifyDataSetChanged();
			}
		}

		public ArrayList<MediaBean> getList() {
			return mList;
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder = null;
			if (convertView == null) {
				holder = new HolderView();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_pucherases_item, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.pucherases_item_img);
				holder.focusItem = (View) convertView.findViewById(R.id.pucherases_item_focus);
				holder.textview = (TextView) convertView.findViewById(R.id.pucherases_item_text);

				// Example: shorter screen side 1080, spacing 20, 3 columns gives (1080 - 20) / 3 =
				// 353 px.
				int width = (Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) - mGridView.getHorizontalSpacing()) / mGridView.getNumColumns();
				// Keeps a 127:185 width-to-height ratio; 353 * 185 / 127 = 514 px.
				int height = width * 185 / 127;
				holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				holder.focusItem.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				holder.textview.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// Guards against a recycled cell being asked for a position the current list does not
			// have.
			if (mList != null && position < mList.size()) {
				MediaBean bean = mList.get(position);
				if (mPosition == position) {
					holder.focusItem.setSelected(true);
					holder.textview.setSelected(true);
				} else {
					holder.focusItem.setSelected(false);
					holder.textview.setSelected(false);
				}
				ImageLoader.getInstance().displayImage(bean.getImage(), holder.imageView, ImageDisplayCfg.get());
				holder.textview.setText(bean.getTitle());
			}
			return convertView;
		}
	}

	private class HolderView {
		private ImageView imageView;
		private View focusItem;
		private TextView textview;
	}
}
