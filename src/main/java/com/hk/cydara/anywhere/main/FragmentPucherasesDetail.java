/*
 * Shows the media inside one package bean in a grid. onCreateView restores the bean from the
 * arguments if needed, wires the adapter and tap handler, and starts MediaTask, which polls
 * MyPurchaseUtils on a background thread until it gets a result, 20 tries pass or the view is
 * gone. onPostExecute hides the loading dialog and either shows a failure toast or swaps in the
 * result list. A tap marks its cell selected and, after 500 ms, sends message 14 for meta 5, 0 or
 * 7 and message 12 otherwise, with mIsProcessOnClick blocking taps until then.
 */
package com.hk.cydara.anywhere.main;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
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
import com.base.mypurchase.MyPurchaseUtils;
import com.base.util.DialogProgress;
import com.base.util.SWToast;
import com.base.util.UIHandler;
import com.base.viewinject.ViewInject;
import com.base.inject.ViewUtils;
import com.hk.cydara.anywhere.view.ImageDisplayCfg;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.MediaListBean;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.util.LanguageMannager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class FragmentPucherasesDetail extends FragmentBase {

	private final static String TAG = "FragmentPucherasesDetail";

	@ViewInject(R.id.pucherases_grid)
	private GridView mGridView = null;

	private MediaBean mMediaBean = null;

	private List<MediaBean> mList = new ArrayList<MediaBean>();

	/**
	 * Tapped index, -1 for none; a tap redraws the grid so the highlight moves at once.
	 */
	private int mPosition = -1;

	/**
	 * True while a MediaTask is in flight, so getMedias never starts a second one.
	 */
	private boolean mGettings = false;

	/**
	 * Attempt counter read by MediaTask; reset in onPostExecute so a later fetch gets all 20 tries
	 * again.
	 */
	private int mCount = 0;

	private DialogProgress mDialogProgress = null;

	/**
	 * Cleared in onDestroyView; MediaTask then stops retrying and onPostExecute skips the list
	 * update.
	 */
	private boolean mRunning = true;

	private boolean mIsProcessOnClick = false;

	public FragmentPucherasesDetail() {
		super();
	}

	public FragmentPucherasesDetail(MediaBean mediaBean) {
		mMediaBean = mediaBean;
		// Kept in the arguments too, so a fragment the system re-creates through the no-arg
		// constructor gets its bean back in onCreateView.
		Bundle args = new Bundle();
		args.putSerializable("MediaBean", mediaBean);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mVRoot = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_pucherases_detail, null);
		ViewUtils.inject(this, mVRoot);
		// Covers the case where the fragment was re-created through the no-arg constructor.
		if (mMediaBean == null && getArguments() != null) {
			mMediaBean = (MediaBean) getArguments().getSerializable("MediaBean");
		}
		LanguageMannager.getManager().setLocale(mVRoot.getContext().getApplicationContext());
		mRunning = true;
		// mAdapter is a field initializer, so it already exists when the view is built.
		mGridView.setAdapter(mAdapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				if (mIsProcessOnClick) {
					return;
				}
				mIsProcessOnClick = true;

				if (mList == null || position >= mList.size()) {
					mIsProcessOnClick = false;
					return;
				}
				mPosition = position;
				// Redraws before the delayed message so the tapped cell is highlighted during the
				// 500 ms wait.
				mAdapter.notifyDataSetChanged();
				MediaBean meBean = mList.get(position);
				if (meBean != null) {
					final Message message = new Message();
					// Meta 5, 0 and 7 share message 14; every other meta value gets message 12.
					if (meBean.getMeta() == 5 || meBean.getMeta() == 0 || meBean.getMeta() == 7) {
						message.what = 14;
						message.obj = meBean;
					} else {
						message.what = 12;
						message.obj = meBean;
					}
					SWToast.getToast().getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							UIHandler.getInstance().sendMsg("MainActivity_Hander", message);
							mIsProcessOnClick = false;
						}
					}, 500);
				} else {
					// A null bean in the list releases the flag without sending anything.
					mIsProcessOnClick = false;
				}
			}
		});

		getMedias();
		mIsProcessOnClick = false;
		return mVRoot;
	}

	private void getMedias() {
		if (!mGettings) {
			mGettings = true;
			showLoading(true);
			// Each call makes a new single-thread executor; the empty string argument is not read
			// by doInBackground.
			new MediaTask().executeOnExecutor(Executors.newSingleThreadExecutor(), "");
		}
	}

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
		mRunning = false;
		// Empties the shown list; a re-created view fetches it again from onCreateView.
		mList.clear();
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		mIsProcessOnClick = false;
		super.onResume();
	}

	public boolean isProcessOnClick() {
		return mIsProcessOnClick;
	}

	private class MediaTask extends AsyncTask<String, Integer, MediaListBean> {

		@Override
		protected MediaListBean doInBackground(String... params) {
			MediaListBean result = null;
			// retry up to 20 times, 300 ms apart, while the view is alive
			while (mCount < 20) {
				mCount++;
				if (!mRunning) {
					break;
				}
				if (mMediaBean != null) {
					result = MyPurchaseUtils.getPackageDetailMediaList(mMediaBean.getId(), Parameter.getLanguage(), 0, Integer.MAX_VALUE);
				}
				if (result != null) {
					break;
				}
				try {
					Thread.sleep(300);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(MediaListBean result) {
			// Reset before the mRunning check so a later getMedias can start even after the view
			// was destroyed.
			mGettings = false;
			mCount = 0;
			showLoading(false);
			if (!mRunning) {
				return;
			}
			// A null result, a null list and an empty list all end in the same failure toast and
			// keep the current list.
			if (result == null || result.getList() == null || result.getList().size() <= 0) {
				SWToast.getToast().toast(getString(R.string.relate_media_get_fail), true);
			} else {
				mList = result.getList();
				mAdapter.notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}

	}

	private class HolderView {
		private ImageView imageView;
		private View focusItem;
		private TextView textview;
	}

	private BaseAdapter mAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			// mList is never null here: it starts as an empty list and is only replaced by a
			// non-empty result.
			return mList.size();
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
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_pucherases_detail_item, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.pucherases_item_img);
				holder.focusItem = (View) convertView.findViewById(R.id.pucherases_item_focus);
				holder.textview = (TextView) convertView.findViewById(R.id.pucherases_item_text);

				// Unlike the subscribe grid, subtracts (columns - 1) spacings; 1080 px, 3 columns,
				// spacing 20 gives (1080 - 40) / 3 = 346 px.
				int width = (Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) - (mGridView.getNumColumns() - 1) * mGridView.getHorizontalSpacing()) / mGridView.getNumColumns();
				// Same 127:185 ratio; 346 * 185 / 127 = 504 px.
				int height = width * 185 / 127;

				holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				holder.focusItem.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				holder.textview.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			if (mList != null && position < mList.size()) {
				MediaBean bean = mList.get(position);
				// Only the tapped position is drawn selected; recycled cells are explicitly
				// deselected.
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
	};
}
