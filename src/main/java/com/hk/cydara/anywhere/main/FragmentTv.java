/*
 * Shows a list of live TV channels with a banner ad pager above it and another below it, and opens
 * a player screen for the tapped channel. The channel list comes from LiveUtils when the view is
 * built. It is replaced when the registered LiveListener reports all media loaded, or when the
 * getLiveMedia runnable finishes polling. Each refresh calls notifyDataSetChanged, and
 * channelAdapter then reads mMediaBeans by position. AdTask fetches ads off the main thread, and
 * checkDataDone turns them into pagers. mPosition marks the highlighted row and is set by a tap or
 * by the player's result, while mIsProcessOnClick blocks repeat taps until onResume clears it.
 */
package com.hk.cydara.anywhere.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.application.FragmentBase;
import com.base.player.live.LiveListener;
import com.base.player.live.LiveUtils;
import com.base.util.DialogProgress;
import com.base.util.SWToast;
import com.base.weight.ClickListener;
import com.base.weight.ContentItem;
import com.base.weight.ImageViewPager;
import com.base.weight.IndicatorType;
import com.base.weight.ListViewInScrollView;
import com.hk.cydara.anywhere.view.ImageDisplayCfg;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.column.ColumnManager;
import com.jalnotor.sdk.epg.EPGBean;
import com.jalnotor.sdk.logs.LogsManager;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.MediaListBean;
import com.jalnotor.sdk.media.MediaManager;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.rcmb.RcmbBean;
import com.jalnotor.sdk.rcmb.RcmbItemBean;
import com.jalnotor.sdk.rcmb.RcmbManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cydara.anywhere.otto.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class FragmentTv extends FragmentBase {
	private static final String TAG = "FragmentTv";

	/**
	 * Channels drawn by channelAdapter, indexed by list position; each refresh replaces the whole
	 * list rather than merging, and the whole list is handed to the player.
	 */
	private ArrayList<MediaBean> mMediaBeans = new ArrayList<MediaBean>();

	private ListViewInScrollView mChannelList = null;
	private View mVRoot = null;
	private LinearLayout mAdView = null;
	private LinearLayout mEndAdView = null;

	/**
	 * Index of the highlighted row; -1 matches no adapter position, so nothing is highlighted.
	 */
	private int mPosition = -1;
	/**
	 * Shorter side of the display in pixels, set in initView; all banner and poster sizes derive
	 * from it, so they match in portrait and landscape.
	 */
	private int mWidth = 0;
	private List<RcmbBean> mRcmbList = new ArrayList<RcmbBean>();
	/**
	 * Attempt counter for AdTask's polling loop, capped at 50 and reset to 0 when a fetch
	 * completes.
	 */
	private int mCountAd = 0;
	private DisplayImageOptions mDisplayConfig = null;
	private DisplayImageOptions mDisplayChannelLogoConfig = null;
	private DisplayImageOptions mDisplayChannelPosterConfig = null;
	/**
	 * The player must return this code for onActivityResult to update the selection; REQUEST_CODE
	 * tags the launch.
	 */
	private final int RESULT_CODE = 101;
	private final int REQUEST_CODE = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onDestroyView clears mVRoot, so a recreated view is inflated and wired again, and the
		// listener registered here pairs with its removal there.
		if (mVRoot == null) {
			mVRoot = LayoutInflater.from(getActivity()).inflate(R.layout.live, null);

			mMediaBeans = LiveUtils.getMedias();
			LiveUtils.setListener(mLiveListener);
			mDisplayChannelPosterConfig = ImageDisplayCfg.getLivePoster();
			mDisplayConfig = ImageDisplayCfg.getLiveAd();
			mDisplayChannelLogoConfig = ImageDisplayCfg.getChannelLogo();
			// Start of the time on screen that onDestroyView reports.
			mStartTime = System.currentTimeMillis();

			initData();
			// initView must run before getAd, because the ad result adds pagers to the containers
			// initView looks up.
			initView();
			getAd();
		}

		return mVRoot;
	}

	@Override
	public void onDestroyView() {
		// Reports how many milliseconds this view existed, measured from mStartTime.
		LogsManager.getInstance().sendStateLocation("live", System.currentTimeMillis() - mStartTime);
		mVRoot = null;
		LiveUtils.removeListener(mLiveListener);
		super.onDestroyView();
	}

	private void initView() {
		mChannelList = (ListViewInScrollView) mVRoot.findViewById(R.id.channel_list);
		mChannelList.setDividerHeight(0);
		mChannelList.setAdapter(channelAdapter);
		mChannelList.setFocusable(false);

		mChannelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores taps while a launch is pending; onResume clears the flag on return, and
				// an out-of-range position clears it below.
				if (mIsProcessOnClick)
					return;

				mIsProcessOnClick = true;

				// The bounds check covers a tap on a list that changed after it was drawn; such a
				// tap only releases the guard.
				if (position >= 0 && position < mMediaBeans.size()) {
					mPosition = position;
					// The player starts 500 ms later on the toast handler, after
					// notifyDataSetChanged below has redrawn the tapped row as highlighted.
					SWToast.getToast().getHandler().postDelayed(new Runnable() {

						@Override
						public void run() {
							Intent intent = new Intent();
							intent.setClass(getActivity(), LivePlayerActivity.class);
							Bundle bundle = new Bundle();
							// The tapped channel and the full list travel as Serializable extras
							// under the keys mediaBean and mediaBeanList.
							bundle.putSerializable("mediaBean", (Serializable) mMediaBeans.get(mPosition));
							bundle.putSerializable("mediaBeanList", mMediaBeans);
							intent.putExtras(bundle);

							FragmentTv.this.startActivityForResult(intent, REQUEST_CODE);
						}
					}, 500);

					Log.i(TAG, "onItemClick, " + position);
				} else {
					mIsProcessOnClick = false;
				}

				channelAdapter.notifyDataSetChanged();
			}
		});

		mAdView = (LinearLayout) mVRoot.findViewById(R.id.tv_ad);
		mEndAdView = (LinearLayout) mVRoot.findViewById(R.id.tv_end_ad);

		// Example: a 1080x1920 screen gives mWidth 1080 and a banner height of 1080*277/768 = 389
		// pixels after integer division.
		mWidth = Math.min(mVRoot.getResources().getDisplayMetrics().widthPixels, mVRoot.getResources().getDisplayMetrics().heightPixels);
		int height = mWidth * 277 / 768;
		mAdView.setLayoutParams(new LinearLayout.LayoutParams(mWidth, height));
	}

	/**
	 * Pads one-digit channel numbers to two digits, so 7 gives "07" and 12 gives "12"; 0 and
	 * negative numbers skip the padding, so 0 gives "0".
	 */
	private String getChangeChannel(int number) {
		String num = "";
		if (number > 0 && number < 10) {
			num = "0" + number;
		} else {
			num = number + "";
		}

		return num;
	}

	/**
	 * getItem and getItemId return placeholders, so code that needs a channel reads it from
	 * mMediaBeans by position.
	 */
	private BaseAdapter channelAdapter = new BaseAdapter() {

		@Override
		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// View lookups and sizing happen once per inflated row and are kept in the ViewHolder,
			// which recycled rows reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_list, null);

				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.channel_image);
				holder.title = (TextView) convertView.findViewById(R.id.channel_title);
				holder.description = (TextView) convertView.findViewById(R.id.channel_decription);
				holder.number = (TextView) convertView.findViewById(R.id.channel_number);
				holder.imageBackgroud = convertView.findViewById(R.id.focus_backgroud);
				holder.imageFlag = (ImageView) convertView.findViewById(R.id.channel_flag);
				holder.backgroud = convertView.findViewById(R.id.item_backgroud);
				holder.focusItem = convertView.findViewById(R.id.item_focus);
				holder.item = (LinearLayout) convertView.findViewById(R.id.channel_item);

				holder.title.setSelected(true);

				// With mWidth 1080 the poster is 492x389 and the logo flag is 70 percent of that,
				// 344x272.
				int leftImageWidth = mWidth * 350 / 768;
				int leftImageHight = mWidth * 277 / 768;
				int channelNoWidth = leftImageWidth * 7 / 10;
				int channelNoHight = leftImageHight * 7 / 10;

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(leftImageWidth, leftImageHight);
				holder.image.setLayoutParams(params);

				params = new RelativeLayout.LayoutParams(leftImageWidth, leftImageHight);
				holder.imageBackgroud.setLayoutParams(params);

				// The flag keeps the layout rules from its XML; only its width and height are
				// replaced.
				params = (android.widget.RelativeLayout.LayoutParams) holder.imageFlag.getLayoutParams();
				params.width = channelNoWidth;
				params.height = channelNoHight;
				holder.imageFlag.setLayoutParams(params);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// With an empty list the row is returned unbound, as inflated.
			if (mMediaBeans.size() > 0) {
				MediaBean mediaBean = mMediaBeans.get(position);
				// Only the row at mPosition shows the focus background and the logo flag and has
				// its focus item selected; rows are recycled, so every other row must reset all
				// three.
				if (mPosition == position) {
					holder.imageBackgroud.setVisibility(View.VISIBLE);
					holder.imageFlag.setVisibility(View.VISIBLE);
					holder.focusItem.setSelected(true);
				} else {
					holder.imageBackgroud.setVisibility(View.GONE);
					holder.imageFlag.setVisibility(View.GONE);
					holder.focusItem.setSelected(false);
				}

				ImageLoader.getInstance().displayImage(mediaBean.getPoster(), holder.image, mDisplayChannelPosterConfig);

				holder.title.setText(mediaBean.getTitle());

				holder.description.setText(mediaBean.getDialogue());

				// The label is "OTT-" plus the padded number; channel 5 shows OTT-05.
				holder.number.setText("OTT-" + getChangeChannel(mediaBean.getChannelNumber()));

				ImageLoader.getInstance().displayImage(mediaBean.getThumbnail(), holder.imageFlag, mDisplayChannelLogoConfig);

				// Row colours repeat every four rows, as described at getColorBackgroud.
				holder.backgroud.setBackgroundColor(getColorBackgroud(position));
			}

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return mMediaBeans.size();
		}

	};

	/**
	 * Caches a row's child views so getView skips findViewById on recycled rows.
	 */
	public final class ViewHolder {
		public ImageView image;
		public ImageView imageFlag;
		public TextView title;
		public TextView description;
		public TextView number;
		public LinearLayout item;
		public View imageBackgroud;
		public View backgroud;
		public View focusItem;
	}

	/**
	 * Picks one of four colours from (position + 1) % 4: position 0 gives remainder 1 and the
	 * first colour, position 3 gives remainder 0 and the fourth, and position 4 starts over. Some
	 * negative positions give a remainder that no test matches and return 0.
	 */
	private int getColorBackgroud(int position) {
		int color = 0;

		if (((position + 1) % 4) == 1) {
			color = 0xFF72BC77;
		}

		if (((position + 1) % 4) == 2) {
			color = 0xFF66A86B;
		}

		if (((position + 1) % 4) == 3) {
			color = 0xFF5A935E;
		}

		if (((position + 1) % 4) == 0) {
			color = 0xFF49784D;
		}

		return color;
	}

	/**
	 * Each call runs AdTask on a new single-thread executor, off the main thread and outside the
	 * shared AsyncTask pool; doInBackground ignores the empty-string argument.
	 */
	private void getAd() {
		AdTask task = new AdTask();
		task.executeOnExecutor(Executors.newSingleThreadExecutor(), "");
	}

	private class AdTask extends AsyncTask<String, Integer, List<RcmbBean>> {

		@Override
		protected List<RcmbBean> doInBackground(String... params) {
			List<RcmbBean> list = null;
			while (mCountAd < 50) {
				mCountAd++;
				list = RcmbManager.get(0);
				if (list != null)
					break;

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			return list;
		}

		@Override
		protected void onPostExecute(List<RcmbBean> result) {
			mCountAd = 0;
			if (result != null && result.size() > 0) {
				mRcmbList = result;

				checkDataDone();
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * For each entry with id 100, the non-null image1 URLs become ContentItems, and two pagers,
	 * one for each ad container, are filled with the same items.
	 */
	private void checkDataDone() {
		if (mRcmbList == null || mRcmbList.size() <= 0)
			return;

		// These lists are created once per call, not once per entry, so URLs from every id-100
		// entry collect in them.
		mImageList = new ArrayList<String>();
		mList = new ArrayList<ContentItem>();
		// The pagers of an earlier build are taken out, so the banners are not stacked.
		mAdView.removeAllViews();
		mEndAdView.removeAllViews();

		for (int i = 0; i < mRcmbList.size(); i++) {
			RcmbBean rcmbBean = mRcmbList.get(i);
			if (rcmbBean == null)
				continue;

			// Only entries with id 100 feed the banners; all other entries are ignored.
			if (rcmbBean.getId() == 100) {
				List<RcmbItemBean> rcmbItems = rcmbBean.getRcmbItems();

				for (int j = 0; j < rcmbItems.size(); j++) {
					RcmbItemBean rcmbItemBean = (RcmbItemBean) rcmbBean.getRcmbItems().get(j);
					String imageUrl = rcmbItemBean.getImage1();
					if (imageUrl != null) {
						mImageList.add(imageUrl);
					}

				}

				// While no image URL has been collected, no pager is created.
				if (mImageList == null || mImageList.size() <= 0)
					continue;

				// Both pagers get click listeners whose methods are empty.
				mImageViewPager = new ImageViewPager(getActivity(), new ClickListener() {
					@Override
					public void onItemClick(int its, int parentIndex) {
					}

					@Override
					public void onMoreClick(int parentIndex) {
					}

					@Override
					public void onClick(int id) {
					}

				}, mDisplayConfig);

				mImageViewPager2 = new ImageViewPager(getActivity(), new ClickListener() {
					@Override
					public void onItemClick(int its, int parentIndex) {
					}

					@Override
					public void onMoreClick(int parentIndex) {
					}

					@Override
					public void onClick(int id) {
					}

				}, mDisplayConfig);

				if (mImageList != null && mImageList.size() > 0) {
					for (int j = 0; j < mImageList.size(); j++) {
						// Each collected URL is wrapped in a ContentItem together with an empty
						// string.
						ContentItem contentItem = new ContentItem("", mImageList.get(j));
						mList.add(contentItem);
					}
				}

				// Both pagers share the same mList, and both hide their indicators.
				mImageViewPager.setData(0, mList, null);
				mImageViewPager2.setData(0, mList, null);

				mImageViewPager.setIndicatorType(IndicatorType.nothing);
				mImageViewPager2.setIndicatorType(IndicatorType.nothing);

				mAdView.addView(mImageViewPager.getViewRoot());
				mEndAdView.addView(mImageViewPager2.getViewRoot());
			}

		}

	}

	/**
	 * Banner state that checkDataDone rebuilds.
	 */
	private ArrayList<String> mImageList = new ArrayList<String>();
	private ImageViewPager mImageViewPager = null;
	private ImageViewPager mImageViewPager2 = null;
	private ArrayList<ContentItem> mList = new ArrayList<ContentItem>();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
			// The position extra defaults to 0 when absent, and -1 keeps the current highlight;
			// the list is redrawn either way.
			int result = data.getIntExtra("position", 0);
			Log.i(TAG, "result:" + result);
			if (result != -1) {
				mPosition = result;
			}

			channelAdapter.notifyDataSetChanged();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initData() {
	}

	/**
	 * Sleeps on the calling thread and prints any exception instead of rethrowing it, so an
	 * interrupt only ends the pause early.
	 */
	private static void sleep(long ttime) {
		try {
			Thread.sleep(ttime);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * mDialogProgress is created lazily by showLoading; mMediaListBean holds the last fetch by
	 * getLiveMedia, which the posted UI runnable reads.
	 */
	private DialogProgress mDialogProgress = null;
	private MediaListBean mMediaListBean = null;

	/**
	 * The dialog is built once, with a spinner and a rounded background, and then reused; hiding
	 * it before it exists does nothing. The vertical margin of -0.12 offsets the window by 12
	 * percent of the container height.
	 */
	private void showLoading(boolean show) {
		if (show) {
			if (mDialogProgress == null) {
				mDialogProgress = DialogProgress.create(getActivity(), "", true, true, R.animator.highlight_spinner, null);
				mDialogProgress.setBackgroundResource(R.drawable.highlight_bg_dialog_corner);
				WindowManager.LayoutParams lp = mDialogProgress.getWindow().getAttributes();
				lp.verticalMargin = -0.12f;
				mDialogProgress.getWindow().setAttributes(lp);
			}

			mDialogProgress.show();
		} else {
			if (mDialogProgress != null)
				mDialogProgress.dismiss();
		}
	}

	/**
	 * Tap guard for the channel list, exposed through isProcessOnClick.
	 */
	private boolean mIsProcessOnClick = false;

	@Override
	public void onResume() {
		// Returning from the player releases the tap guard set in onItemClick.
		mIsProcessOnClick = false;

		int height = mWidth * 277 / 768;
		// The end banner shows only when more than three channels are listed, and it gets the same
		// size as the top banner.
		if (mMediaBeans.size() > 3) {
			mEndAdView.setVisibility(View.VISIBLE);
			mEndAdView.setLayoutParams(new LinearLayout.LayoutParams(mWidth, height));
		} else {
			mEndAdView.setVisibility(View.GONE);
		}

		super.onResume();
	}

	public boolean isProcessOnClick() {
		return mIsProcessOnClick;
	}

	private long mStartTime = 0;

	// Polls the live columns until their media lists are loaded, then refreshes the channel list.
	private Runnable getLiveMedia = new Runnable() {

		@Override
		public void run() {

			// Finds the columns, fetches each column's media, posts the result to the main thread
			// and returns; the loop repeats only while no columns are found, pausing one second
			// each time.
			while (mRunning) {
				ArrayList<ColumnBean> columns = ColumnManager.getByPid(1);
				// When no columns have parent 1 but some columns exist, a new ColumnBean with id 1
				// is used instead.
				if (columns == null) {
					ArrayList<ColumnBean> columns2 = ColumnManager.getAll();
					if (columns2 != null && columns2.size() > 0) {
						ColumnBean columnBean = new ColumnBean();
						columnBean.setId(1);
						columns = new ArrayList<>();
						columns.add(columnBean);
					}
				}

				if (columns == null || columns.size() <= 0) {
					sleep(1000);
					continue;
				}

				for (ColumnBean columnBean : columns) {
					// Retries a column every second until MediaManager returns a non-null bean,
					// and returns at once if mRunning turns false. A null list inside the bean is
					// replaced by an empty one, so the UI step can read its size.
					do {
						// mMediaListBean is overwritten for each column, so only the last column's
						// media reach the UI.
						mMediaListBean = MediaManager.get(columnBean.getId(), null, null, null, null,
								null, null, null, null, null, "chnlnum", 0, 0, Parameter.getLanguage());

						if (!mRunning)
							return;

						if (mMediaListBean == null) {
							sleep(1000);
						} else {
							if (mMediaListBean.getList() == null) {
								mMediaListBean.setList(new ArrayList<MediaBean>());
							}

							columnBean.getId();

							sleep(500);
						}
					} while (mMediaListBean == null && mRunning);
				}

				if (mRunning) {
					// Posts through the toast handler, since the adapter and views must be changed
					// on the main thread.
					SWToast.getToast().getHandler().post(new Runnable() {

						@Override
						public void run() {
							// The fetched list replaces mMediaBeans; then the loading dialog is
							// hidden, onResume's end-banner rule is applied again, and the list is
							// redrawn.
							mMediaBeans = mMediaListBean.getList();
							if (channelAdapter != null) {
								showLoading(false);
								int height = mWidth * 277 / 768;
								if (mMediaBeans.size() > 3) {
									mEndAdView.setVisibility(View.VISIBLE);
									mEndAdView.setLayoutParams(new LinearLayout.LayoutParams(mWidth, height));
								} else {
									mEndAdView.setVisibility(View.GONE);
								}

								channelAdapter.notifyDataSetChanged();
							}

						}
					});
				}

				return;
			}
		}
	};

	/**
	 * Only allMediaDone acts: it ignores its argument, reloads mMediaBeans from LiveUtils and
	 * redraws the list, while the other callbacks are empty.
	 */
	private LiveListener mLiveListener = new LiveListener() {

		@Override
		public void mediaEpgDone(String cid, List<EPGBean> epgBeans) {
		}

		@Override
		public void columnMediaDone(int cid, List<MediaBean> medias) {
		}

		@Override
		public void columnDone(List<ColumnBean> columns) {
		}

		@Override
		public void allMediaDone(List<MediaBean> medias) {
			mMediaBeans = LiveUtils.getMedias();
			if (channelAdapter != null) {
				channelAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void allEpgDone() {
		}

	};
}
