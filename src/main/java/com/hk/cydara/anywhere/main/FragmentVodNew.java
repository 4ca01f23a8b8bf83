/*
 * Shows a pull-to-refresh screen of media items in a three-column image grid, with a banner pager
 * above and below it and a search box on top. When the view is created it starts the ad request
 * and, in parallel, either the column request or, if columns are already held, the media request;
 * a column reply picks the first column and then loads its media. Each request is an AsyncTask on
 * its own single-thread executor that retries up to 20 times, and its onPostExecute sets a done
 * flag and calls checkDataDone, which draws the grid once media is in and the banners once both
 * ads and media are in. Pull-down and refreshData restart at page 0, pull-up fetches the next
 * page, and mRunning, cleared in onDestroyView, stops retries and later UI work.
 */
package com.hk.cydara.anywhere.main;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.application.FragmentBase;
import com.base.util.DialogProgress;
import com.base.util.ImageTextGrid;
import com.base.util.SWToast;
import com.base.util.UIHandler;
import com.base.viewinject.ViewInject;
import com.base.inject.ViewUtils;
import com.base.weight.ClickListener;
import com.base.weight.ContentItem;
import com.base.weight.ImageViewPager;
import com.base.weight.IndicatorType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hk.cydara.anywhere.view.ImageDisplayCfg;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.column.ColumnManager;
import com.jalnotor.sdk.logs.LogsManager;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.MediaDataUtil;
import com.jalnotor.sdk.media.MediaListBean;
import com.jalnotor.sdk.media.MediaManager;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.rcmb.RcmbBean;
import com.jalnotor.sdk.rcmb.RcmbItemBean;
import com.jalnotor.sdk.rcmb.RcmbManager;
import com.jalnotor.sdk.util.LanguageMannager;
import com.dortatra.ui.search.SearchResultPop;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class FragmentVodNew extends FragmentBase {
	
	private static final String TAG = "FragmentVodNew";
	/**
	 * Root view kept across onCreateView calls; the layout is inflated, wired and loaded only
	 * while this is null, and onDestroyView sets it back to null.
	 */
	private View mVRoot = null;
	
	// 广告区域
	@ViewInject(R.id.vod_ad)
	private LinearLayout mAdView = null;
	// end页面广告区域
	@ViewInject(R.id.vod_end_ad)
	private LinearLayout mEndAdView = null;
	// 下拉刷新区域
	@ViewInject(R.id.pfs)
	private PullToRefreshScrollView mPullRefreshScrollView;
	@ViewInject(R.id.pfs_content)
	private LinearLayout mVlnPullRefresh;
	@ViewInject(R.id.search_area)
	private LinearLayout mSearchArea = null;
	@ViewInject(R.id.search_include_image)
	private ImageView mImageSearch;
	@ViewInject(R.id.search_include_edit)
	public static EditText mEditSearch;
	@ViewInject(R.id.search_include_text)
	private TextView mTextCancel;
	/**
	 * Attempt counters for the column, media and ad retry loops; each loop stops at 20 and the
	 * matching onPostExecute resets its counter to 0.
	 */
	private int mCountColumn = 0;
	private int mCountMedia = 0;
	private int mCountAd = 0;

	/**
	 * Page to request next: 0 on a fresh load, then the returned page index plus one after each
	 * reply, so a value of 1 after a reply means the first page just arrived.
	 */
	private int mPageIndex = 0;
	/**
	 * Total pages from the last reply; once mPageIndex reaches it, pull-up is turned off.
	 */
	private int mPageCount = 1;
	/**
	 * Static, so it is shared by all instances; replaced by the first fetched column or by
	 * refreshData.
	 */
	private static int mColumnId = 2;
	/**
	 * Guards so at most one column request and one media request run at a time.
	 */
	private boolean mGettingColumns = false;
	private boolean mGettingMedias = false;
	/**
	 * Set by a column switch or pull-down that comes while a media request runs: that request's
	 * reply is dropped and the list is loaded again from page 0.
	 */
	private boolean mReloadMedias = false;
	/**
	 * Picks the media source in MediaNewTask: MediaDataUtil when true, MediaManager otherwise;
	 * only the two pull handlers change it.
	 */
	private boolean mRefresh = false;   //是否是下拉刷新
	/**
	 * Done flags read by checkDataDone: the grid needs mMediaDown, the banners need both; each is
	 * cleared as its request starts.
	 */
	private boolean mAdDown = false;
	private boolean mMediaDown = false;
	private List<ColumnBean> mColumnList = new ArrayList<ColumnBean>();
	private List<MediaBean> mMediaList = new ArrayList<MediaBean>();
	/**
	 * Last non-empty ad reply; it is kept across refreshes, so a refresh can draw the banners
	 * again without a new ad request.
	 */
	private List<RcmbBean> mRcmbList = new ArrayList<RcmbBean>();
	/**
	 * Grid cell size in pixels, computed once in initView.
	 */
	private int mWidth = 0;
	private int mHeight = 0;
	private ImageTextGrid mImageTextGrid = null;
	private DialogProgress mDialogProgress = null;
	private ImageViewPager mImageViewPager = null;
	private ImageViewPager mImageViewPager2 = null;
	/**
	 * Image URLs and pager items for the banners, built anew on each banner build.
	 */
	private ArrayList<String> mImageList = new ArrayList<String>();
	private ArrayList<ContentItem> mList = new ArrayList<ContentItem>();
	
	/**
	 * Once false, the retry loops break and the work inside each onPostExecute's mRunning check is
	 * skipped.
	 */
	private boolean mRunning = true;
	/**
	 * True from a grid tap until its delayed message is sent; while set, further taps are ignored
	 * and the grid's touch listener consumes touches.
	 */
	private boolean mIsProcessOnClick = false;
	/**
	 * Creation time of the view, used for the duration logged in onDestroyView.
	 */
	private long mStartTime = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mVRoot == null) {
        	mVRoot = (LinearLayout) LayoutInflater.from(getActivity())
        			.inflate(R.layout.fragment_vod_pulltorefreshscrollview, null);
    		ViewUtils.inject(this, mVRoot);
    		mRunning = true;
    		mStartTime = System.currentTimeMillis();
    		initView();
    		// Ends any leftover refreshing state and allows both pull directions until the first
    		// media reply sets the mode from the page count.
    		mPullRefreshScrollView.onRefreshComplete();
    		mPullRefreshScrollView.setMode(Mode.BOTH);
    		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
    			@Override
				public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    				// Fresh load from page 0 through MediaDataUtil; setting the ad flag true lets
    				// the kept ad list be drawn again without a new ad request. If a media request
    				// is running, mReloadMedias makes its reply be dropped and the load restart.
    				mRefresh = true;
    				mAdDown = true;
					mMediaList = new ArrayList<MediaBean>();
					mPageIndex = 0;
					mAdView.setVisibility(View.GONE);
					mEndAdView.setVisibility(View.GONE);
					if (mImageTextGrid != null) {
						mImageTextGrid.setData(null);
					}
					mReloadMedias = mGettingMedias;
					getMedias();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
					// Next page through MediaManager; if a media request is already running,
					// getMedias does nothing and the pull is lost.
					mRefresh = false;
					mAdDown = true;
					mAdView.setVisibility(View.GONE);
					mEndAdView.setVisibility(View.GONE);
					getMedias();
				}
    		});

    		// A newly created view starts from page 0 with an empty list.
    		mPageIndex = 0;
    		if (mMediaList != null && mMediaList.size() > 0) {
    			mMediaList = new ArrayList<MediaBean>();
    		}
    		// Ads and columns or media load in parallel; checkDataDone waits for both flags before
    		// drawing banners.
    		getAd();
    		if (mColumnList != null && mColumnList.size() > 0) {
    			getMedias();
    		}else {
    			getColumns();
			}
        }
		return mVRoot;
	}

	private void initView() {
		mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns true, consuming the action, for action id 4 or an Enter key-down, and
				// responds only to blank text, with a toast; other actions return false and are
				// left to the system.
				boolean isRecommendOnclick = false;
				if (actionId == 4 || (event != null
						&& KeyEvent.KEYCODE_ENTER == event.getKeyCode() 
						&& KeyEvent.ACTION_DOWN == event.getAction())) {
					isRecommendOnclick = true;
					String contents = mEditSearch.getText().toString().trim();
					if (contents.length() == 0) {
						SWToast.getToast().toast(getString(R.string.search_result_null_media), true);
					}
				}
				return isRecommendOnclick;
			}
		});
		mImageSearch.setOnClickListener(mOnClickListener);
		mTextCancel.setOnClickListener(mOnClickListener);
		mEditSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Non-blank text shows the clear icon and turns the cancel label into the search
				// label; blank text hides the icon and restores cancel.
				if (mEditSearch.getText().toString().trim().length() != 0) {
					mImageSearch.setVisibility(View.VISIBLE);
					mTextCancel.setText(getResources().getString(R.string.search_home_search));
				} else {
					mImageSearch.setVisibility(View.INVISIBLE);
					mTextCancel.setText(getResources().getString(R.string.cancel));
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The shorter screen side is used, so the sizes do not change with orientation. For a
		// 768-pixel side: banner height 768*275/768 = 275, cell width (768-30)/3 = 246, cell
		// height 246*185/127 = 358 after integer division.
		int widthScreen = Math.min(mVRoot.getResources().getDisplayMetrics().widthPixels,
				mVRoot.getResources().getDisplayMetrics().heightPixels);
		int heightAd = widthScreen * 275 / 768;
		mWidth = (widthScreen - 30) / 3;
		mHeight = mWidth * 185 / 127;
		mAdView.setLayoutParams(new LinearLayout.LayoutParams(widthScreen, heightAd));
		mEndAdView.setLayoutParams(new LinearLayout.LayoutParams(widthScreen, heightAd));
	}
	
	/**
	 * Handles the clear icon and the cancel or search label beside the edit box.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.search_include_image:		//清除EditText						
				mEditSearch.setText("");
				break;
			case R.id.search_include_text:
				// Empty text: the label reads cancel and the tap does nothing. Whitespace-only
				// text gets a toast and is cleared; otherwise a SearchResultPop opens for the
				// trimmed text, anchored at the search area.
				if (mEditSearch.getText().toString().length() != 0) {
					if(mEditSearch.getText().toString().trim().length()!=0) {
						new SearchResultPop(getActivity(),mSearchArea,mEditSearch.getText().toString().trim());
					}else{
						SWToast.getToast().toast(getString(R.string.search_result_null_media), true);
						mEditSearch.setText("");
					}

				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onResume() {
		Log.i(TAG,"onResume");
		// Clears any tap left pending when the fragment went away, so the grid accepts taps again.
		mIsProcessOnClick = false;
		LanguageMannager.getManager().setLocale(getActivity().getApplicationContext());
		if (mMediaList != null && mEndAdView != null) {
			// Same rule as after a media reply: the bottom banner shows only for more than 9
			// items.
			if (mMediaList.size() <= 9) {
				mEndAdView.setVisibility(View.GONE);
			}else {
				mEndAdView.setVisibility(View.VISIBLE);
			}
		}
		
		super.onResume();
	}
	
	private void showLoading(boolean show) {
		if (show) {
			// The dialog is built once and reused; the negative vertical margin shifts it from the
			// center by a fraction of the window height.
			if (mDialogProgress == null) {
				mDialogProgress = DialogProgress.create(getActivity(), "", true, true,
						R.animator.highlight_spinner, null);
				mDialogProgress.setBackgroundResource(R.drawable.highlight_bg_dialog_corner);
				WindowManager.LayoutParams lp = mDialogProgress.getWindow().getAttributes();
				lp.verticalMargin = -0.12f; 
				mDialogProgress.getWindow().setAttributes(lp);
			}
			mDialogProgress.show();
		} else {
			if (mDialogProgress != null) {
				mDialogProgress.dismiss();
			}
		}
	}
	
	private void getColumns() {
		// A second call while a column request runs is ignored.
		if (!mGettingColumns) {
			mGettingColumns = true;
			new ColumnTask().executeOnExecutor(Executors.newSingleThreadExecutor(), "");
		}
	}
	
	// 获取广告的背景图
	private void getAd() {
		// Cleared here and set in AdTask.onPostExecute whatever the result, so banners wait for
		// this request to end.
		mAdDown = false;
		new AdTask().executeOnExecutor(Executors.newSingleThreadExecutor(), "");
	}
	
	private void getMedias() {
		// Only one media request runs at a time, and the flag is cleared only in onPostExecute. A
		// pull-up made while a request is running is dropped; a pull-down or column switch sets
		// mReloadMedias, so the list is loaded again once the running request ends.
		if (!mGettingMedias) {
			mGettingMedias = true;
			mMediaDown = false;
			if (mImageTextGrid != null) {
				mImageTextGrid.setData(null);
			}
			Log.i(TAG, "MainActivity.mShowFragment = " + MainActivity.mShowFragment);
			// Only the opening of the dialog depends on this check; the reply closes it for any
			// value.
			if (MainActivity.mShowFragment == 13) {
				showLoading(true);
			}
			// Each task gets its own single-thread executor, so column, ad and media requests can
			// run at the same time.
			new MediaNewTask().executeOnExecutor(Executors.newSingleThreadExecutor(), "");
		}
	}
	
	private class ColumnTask extends AsyncTask<String, Integer, List<ColumnBean>> {
		@Override
		protected List<ColumnBean> doInBackground(String... params) {
			List<ColumnBean> list = null;
			// At most 20 attempts, 300 ms apart, so about 6 seconds of waiting plus call time
			// before a null result; the counter is a field and is reset only in onPostExecute.
			while (mCountColumn < 20) {
				mCountColumn++;
				if (!mRunning) {
					break;
				}
				// Columns are always fetched under parent id 2, whatever mColumnId holds.
				list = ColumnManager.getByPid(2);
				if (list != null) {
					break;
				} else {
					try {
						Thread.sleep(300L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<ColumnBean> result) {
			mGettingColumns = false;
			mCountColumn = 0;
			// An empty list leaves mColumnId unchanged and loads no media.
			if (mRunning) {
				if (result != null) {
					Log.i(TAG, "getColumns  List<ColumnBean> != null,List<ColumnBean>.size() = " + result.size());
					mColumnList = result;
					if (mColumnList.size() > 0) {
						mColumnId = mColumnList.get(0).getId();
						getMedias();
					}
				}else {
					// Closes the loading dialog under the same check getMedias uses to open it,
					// since no media request follows a failed column request.
					if (MainActivity.mShowFragment == 13) {
						showLoading(false);
					}
					Log.i(TAG, "getColumns  List<ColumnBean> is null");
				}
				super.onPostExecute(result);
			}
		}
	}
	
	private class AdTask extends AsyncTask<String, Integer, List<RcmbBean>> {
		@Override
		protected List<RcmbBean> doInBackground(String... params) {
			List<RcmbBean> list = null;
			// Same retry rule as the column task: at most 20 tries, 300 ms apart.
			while (mCountAd < 20) {
				mCountAd++;
				if (!mRunning) {
					break;
				}
				list = RcmbManager.get(0);
				if (list != null) {
					break;
				} else {
					try {
						Thread.sleep(300L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<RcmbBean> result) {
			// Set before the mRunning check and whatever the result, so a failed ad request never
			// holds back the banners' check; only a non-empty list replaces mRcmbList and triggers
			// a redraw.
			mAdDown = true;
			mCountAd = 0;
			if (mRunning) {
				if (result != null && result.size() > 0) {
					Log.i(TAG, "getAd  List<RcmbBean> != null,List<RcmbBean>.size() = " + result.size());
					mRcmbList = result;
					checkDataDone();
				}else {
					Log.i(TAG, "getAd  List<RcmbBean> is null");
				}
				super.onPostExecute(result);
			}
		}
	}
	
	private class MediaNewTask extends AsyncTask<String, Integer, MediaListBean> {
		@Override
		protected MediaListBean doInBackground(String... params) {
			 MediaListBean mediaListBean = null;
			while (mCountMedia < 20) {
				mCountMedia++;
				if (!mRunning) {
					break;
				}
				Log.i(TAG, "mColumnId = " + mColumnId + ", mPageIndex = " + mPageIndex);
				// Both sources are asked for 60 items of page mPageIndex of mColumnId in the
				// current language.
				if(mRefresh){//下拉刷新
					mediaListBean = MediaDataUtil.get(mColumnId, null, null, null, null, null, 
							null, null, null, null, mPageIndex, 60,
							Parameter.getLanguage());
				}else{
					mediaListBean = MediaManager.get(mColumnId, null, null, null, null, null, 
							null, null, null, null, mPageIndex, 60,
							Parameter.getLanguage());
				}
				if (mediaListBean != null) {
					// Example: a reply for page index 2 with a page count of 3 sets mPageIndex to
					// 3, which reaches mPageCount, so pull-up is then turned off.
					mPageIndex = mediaListBean.getPageindex() + 1;
					mPageCount = mediaListBean.getPagecount();
					break;
				} else {
					try {
						Thread.sleep(300L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return mediaListBean;
		}

		@Override
		protected void onPostExecute(MediaListBean result) {
			mGettingMedias = false;
			mCountMedia = 0;
			// A pull-down or column switch arrived while this request ran: the reply is discarded,
			// the done flag stays false, and page 0 is requested anew.
			if (mReloadMedias) {
				mReloadMedias = false;
				mPageIndex = 0;
				getMedias();
				return;
			}
			mMediaDown = true;
			if (mRunning) { 
				if (result != null) {
					Log.i(TAG, "getMedias  MediaListBean != null");
					if (result.getList() != null) {
						Log.i(TAG, "getMedias  MediaListBean != null,MediaListBean.getList().size() = "
								+ result.getList().size());
						// A value of 1 means page 0 was just fetched, so the list is replaced
						// rather than appended to.
						if (mPageIndex == 1) {
							mMediaList = new ArrayList<MediaBean>();
						}
						mMediaList.addAll(result.getList());
					}else {
						Log.i(TAG, "getMedias  MediaListBean != null,MediaListBean.getList() = null");
					}
					// The top banner shows once there are items, the bottom one only past 9: 10
					// items show it, 9 hide it.
					if (mMediaList.size() > 0) {
						mAdView.setVisibility(View.VISIBLE);
						if (mMediaList.size() <= 9) {
							mEndAdView.setVisibility(View.GONE);
						}else {
							mEndAdView.setVisibility(View.VISIBLE);
						}
						checkDataDone();
					}
					// An empty result removes the old grid from the layout instead of drawing an
					// empty one.
					if (mMediaList.size() == 0 && mImageTextGrid != null) {
						mVlnPullRefresh.removeView(mImageTextGrid.getViewRoot());
					}
				}else {
					Log.i(TAG, "getMedias  MediaListBean is null");
					// The grid was cleared when the request began, so the kept list is drawn again.
					checkDataDone();
				}
				// With no pages left only pull-down remains; otherwise both directions work.
				if (mPageIndex >= mPageCount) {
					mPullRefreshScrollView.setMode(Mode.PULL_FROM_START);
				} else {
					mPullRefreshScrollView.setMode(Mode.BOTH);
				}
				mPullRefreshScrollView.onRefreshComplete();
				showLoading(false);
				mVlnPullRefresh.setFocusable(false);
				super.onPostExecute(result);
			}
		}
	}
	
	private ClickListener mClickListener = new ClickListener() {
		@Override
		public void onMoreClick(int parentPosition) {
		}
		@Override
		public void onItemClick(final int position, int parentPosition) {
			// Taps are debounced: the flag blocks further taps until the delayed message is sent,
			// and out-of-range positions only clear it.
			if (!mIsProcessOnClick) {
				mIsProcessOnClick = true;
				if(mMediaList != null && mMediaList.size() > 0 && position < mMediaList.size()) {
					Log.i(TAG ,"position = " + position + ",mMediaList.size() = " + mMediaList.size());
					// The item is read at the tap, since a refresh within the 500 ms replaces the list.
					final MediaBean item = mMediaList.get(position);
					// After 500 ms the item is sent in a message with what 12 to the handler
					// registered under MainActivity_Hander.
					SWToast.getToast().getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Message msg = new Message();
							msg.what = 12;
							msg.obj = item;
							UIHandler.getInstance().sendMsg("MainActivity_Hander", msg);
							mIsProcessOnClick = false;
						}
					}, 500L);
				} else if (mMediaList != null) {
					Log.i(TAG ,"position = " + position + ",mMediaList.size() = " + mMediaList.size());
					mIsProcessOnClick = false;
				} else {
					Log.i(TAG ,"position = " + position + ",mMediaList = null ");
					mIsProcessOnClick = false;
				}
			}	
		}
		@Override
		public void onClick(int id) {
		}
	};

	/**
	 * Called after an ad or media reply. Each call with media done builds a new grid from
	 * mMediaList and swaps it in for the old one. Banners need both flags and a non-empty ad list;
	 * if the ads arrive first, the later media reply draws them.
	 */
	private void checkDataDone() {
		if (mRunning) {
			if (mMediaDown) {
				ImageTextGrid imageTextGrid = new ImageTextGrid(getActivity(),mClickListener, ImageDisplayCfg.get(), 
					 3, mWidth, mHeight, 0, 0);
				imageTextGrid.mVRoot.setBackgroundColor(Color.TRANSPARENT);
				imageTextGrid.setData(mMediaList);
				if (mImageTextGrid != null) {
					mVlnPullRefresh.removeView(mImageTextGrid.getViewRoot());
					mImageTextGrid = imageTextGrid;
					mVlnPullRefresh.addView(mImageTextGrid.getViewRoot());
				}else {
					mImageTextGrid = imageTextGrid;
					mVlnPullRefresh.addView(mImageTextGrid.getViewRoot());
				}
				// Returning mIsProcessOnClick consumes touches while a tap is pending.
				mImageTextGrid.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return mIsProcessOnClick;
					}
				});
			}
			if (mMediaDown && mAdDown && mRcmbList != null && mRcmbList.size() > 0) {
				mImageList = new ArrayList<String>();
				mList = new ArrayList<ContentItem>();
				// The pagers of an earlier build are taken out, so the banners are not stacked.
				mAdView.removeAllViews();
				mEndAdView.removeAllViews();
				// Only ad groups with id 110 and at least one item add images, and items with no
				// image1 URL are skipped; both pagers get the same list, one per banner area.
				for (int j = 0; j < mRcmbList.size(); j++) {
					RcmbBean rcmbBean = mRcmbList.get(j);
					if (rcmbBean != null && rcmbBean.getRcmbItems().size() > 0
							&& rcmbBean.getId() == 110) {
						List<RcmbItemBean> rcmbItems = rcmbBean.getRcmbItems();
						for (int i = 0; i < rcmbItems.size(); i++) {
				        	RcmbItemBean rcmbItemBean = rcmbBean.getRcmbItems().get(i);
				        	String imageUrl = rcmbItemBean.getImage1();
				        	if (imageUrl != null) {
								mImageList.add(imageUrl);
							}
				        }
						if (mImageList != null && mImageList.size() > 0) {
							mImageViewPager = new ImageViewPager(getActivity(), new ClickListener() {

								@Override
								public void onMoreClick(int parentPosition) {
								}

								@Override
								public void onItemClick(int position, int parentPosition) {
								}
								@Override
								public void onClick(int id) {
								}
							}, ImageDisplayCfg.getVodAd());
							mImageViewPager2 = new ImageViewPager(getActivity(), new ClickListener() {

								@Override
								public void onMoreClick(int parentPosition) {
								}

								@Override
								public void onItemClick(int position, int parentPosition) {
								}
								@Override
								public void onClick(int id) {
								}
							}, ImageDisplayCfg.getVodAd());
							if (mImageList != null && mImageList.size() > 0) {
								for (int i = 0; i < mImageList.size(); i++) {
									ContentItem contentItem = new ContentItem("", mImageList.get(i));
									mList.add(contentItem);
								}
							}
							mImageViewPager.setData(0, mList, null);
							mImageViewPager2.setData(0, mList, null);
							mImageViewPager.setIndicatorType(IndicatorType.nothing);
							mImageViewPager2.setIndicatorType(IndicatorType.nothing);
							mAdView.addView(mImageViewPager.getViewRoot());
							mEndAdView.addView(mImageViewPager2.getViewRoot());
						}
					}
				}
			}
		}
	}
	//切换到指定栏目并重新加载媒体列表
	public void refreshData(ColumnBean columnBean){
		// Same reset as a pull-down, for the given column; mRefresh is not changed here, so the
		// source of the request is whichever the last pull chose.
		mColumnId = columnBean.getId();
		mAdDown = true;
		mMediaList = new ArrayList<MediaBean>();
		mPageIndex = 0;
		mAdView.setVisibility(View.GONE);
		mEndAdView.setVisibility(View.GONE);
		mReloadMedias = mGettingMedias;
		getMedias();
	}
	
	@Override
	public void onDestroyView() {
        // Logs the milliseconds since the view was created under the name vod.
        LogsManager.getInstance().sendStateLocation("vod", System.currentTimeMillis() - mStartTime);
		// Nulling the root makes the next onCreateView inflate and load again; clearing mRunning
		// ends running retry loops.
		mVRoot = null;
		mRunning = false;
		super.onDestroyView();
	}
	
	/**
	 * Lets callers check whether a grid tap is still waiting for its delayed message.
	 */
	public boolean isProcessOnClick() {
		return mIsProcessOnClick;
	}
}
