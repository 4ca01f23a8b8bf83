/*
 * Shows the detail page for one video-on-demand item and starts playback of a chosen serial. A
 * background task fetches the full detail record with retries, then fills the text views and
 * either a grid of serial numbers or a list of titles, depending on the record's meta value. On a
 * tap, the saved play history decides the next step: the history dialog is shown when there is
 * saved progress, otherwise VodPlayerActivity starts directly. mRunning and mIsStart are shared
 * between the callbacks, the delayed launches and the background loop to stop work after the view
 * is gone and to block a second launch. A player result or onResume re-reads the history to move
 * the highlighted serial.
 */
package com.hk.cydara.anywhere.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.application.FragmentBase;
import com.base.db.DBBean;
import com.base.db.DBManager;
import com.base.player.media.DetailManager;
import com.base.player.media.DetailProvider;
import com.base.player.media.DetailUtil;
import com.base.util.DialogProgress;
import com.base.util.PlayHistoryDialog;
import com.base.util.SWToast;
import com.base.viewinject.ViewInject;
import com.base.inject.ViewUtils;
import com.hk.cydara.anywhere.view.ImageDisplayCfg;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.MediaManager;
import com.jalnotor.sdk.media.UrlBean;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.util.LanguageMannager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cydara.anywhere.otto.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Suppresses the lint warning raised because the fragment has a constructor with arguments besides
 * the no-arg one.
 */
@SuppressLint("ValidFragment")
public class FragmentVodDetail extends FragmentBase {
    private final static String TAG = "FragmentVodDetail";
    /**
     * Bundle keys for the extras handed to VodPlayerActivity; MEDIABEAN is also the key for this
     * fragment's own arguments.
     */
    public static final String MEDIABEAN = "MediaBean";
    public static final String SERIAL = "Serial";
    public static final String CURPOS = "Curpos";
    public static final String ISLOOK = "Islook";
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int REQUEST_OK = 1;

    @ViewInject(R.id.vodDetailTitle) private TextView mTvTitle = null;
    @ViewInject(R.id.vodDetailType) private TextView mTvYear = null;
    @ViewInject(R.id.vodDetailDirector) private TextView mTvDirector = null;
    @ViewInject(R.id.vodDetailActor) private TextView mTvActor = null;
    @ViewInject(R.id.vodDetailSerials) private TextView mTvSerial = null;
    @ViewInject(R.id.vodDetailLanguage) private TextView mTvLanguage = null;
    @ViewInject(R.id.vodDetailSubtitle) private TextView mTvDialogue = null;
    @ViewInject(R.id.vodDetailDescription) private TextView mTvDescription = null;
    @ViewInject(R.id.vodDetailImage) private ImageView mImageView = null;
    @ViewInject(R.id.gridview)
    private GridView mGridView = null;
    @ViewInject(R.id.listview)
    private ListView mListView = null;

    /**
     * Holds the bean given to the constructor until the detail task succeeds, then the full detail
     * record replaces it.
     */
    private MediaBean mMediaBean = null;
    /**
     * Set while a MediaDetailTask is pending, so getMediaDetail never starts a second one.
     */
    private boolean mGettingMedias = false;
    private DialogProgress mDialogProgress = null;
    /**
     * Attempt counter read and incremented on the task's worker thread, and reset on the main
     * thread before and after each run.
     */
    private int mCountMedia = 0;
    /**
     * In list mode mListSerial and mListTitle grow together, so index i in one matches index i in
     * the other; in grid mode only serials are added and mListTitle stays empty.
     */
    private List<Integer> mListSerial = new ArrayList<Integer>();
    private List<String> mListTitle = new ArrayList<String>();
    private boolean mIsGroup = false;
    /**
     * -1 is the value of Activity.RESULT_OK, so it matches a player that finished with success.
     */
    private int RESULT_OK = -1;

    private PlayHistoryDialog mDialogPlayHistory = null;
    /**
     * True from onCreateView until onDestroyView; the retry loop, onPostExecute and every delayed
     * launch check it before touching the fragment.
     */
    private boolean mRunning = true;
    /**
     * Gates starting the player: cleared once a delayed launch fires, set again by a successful
     * result or by onResume.
     */
    private boolean mIsStart = true;
    /**
     * History record read on each tap; yesClick reads its serial and position, and it is non-null
     * whenever the dialog was shown.
     */
    private DBBean mDbBean = null;
    /**
     * Serial tapped while the history dialog is up; noClick plays it from the start.
     */
    private int mSerialClick = 1;
    /**
     * Serial value drawn in yellow by both adapters; compared against the values in mListSerial,
     * not their positions.
     */
    private int mSerial = 1;

    public FragmentVodDetail() {

    }

    public FragmentVodDetail(MediaBean mediaBean) {
        mMediaBean = mediaBean;
        // Kept in the arguments too, so a fragment the system rebuilds through the no-arg
        // constructor gets its bean back in onCreateView.
        Bundle args = new Bundle();
        args.putSerializable(MEDIABEAN, mediaBean);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView....");
        View mVRoot= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_vod_detail, null);
        // Must run before any annotated view field is used, because those fields stay null until
        // injection.
        ViewUtils.inject(this, mVRoot);
        // Covers a fragment rebuilt through the no-arg constructor, where the bean is only in the
        // arguments.
        if (mMediaBean == null && getArguments() != null) {
            mMediaBean = (MediaBean) getArguments().getSerializable(MEDIABEAN);
        }
        // Reset because a fragment that comes back from the back stack gets a new view after
        // onDestroyView cleared both flags.
        mRunning = true;
        mIsStart = true;

        mTvDialogue.setMovementMethod(ScrollingMovementMethod.getInstance());
        mDialogPlayHistory = new PlayHistoryDialog(getActivity(), mPlayHistoryListener);

        // The lists are empty at this point, so both adapters report zero items until
        // onPostExecute fills them.
        getMediaDetail();
        mGridView.setAdapter(mGridAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                mDbBean = DBManager.getInstance(getActivity()).getPlayDB(mMediaBean);
                Log.d(TAG," mDbBean = " + mDbBean);
                // Saved progress means a serial of 1 or more or a position above 0; in that case
                // the user picks between resuming and starting fresh, otherwise the tapped serial
                // plays from 0.
                if (mDbBean != null && (mDbBean.serial >= 1 || mDbBean.curpos > 0)) {
                	Log.d(TAG,"mDbBean:  " + mDbBean.toString());
                    mSerialClick = mListSerial.get(position);
                    mDialogPlayHistory.show();
                } else if(mIsStart) {
                    mSerial = mListSerial.get(position);
                	mGridAdapter.notifyDataSetChanged();
	                Intent intent = new Intent(getActivity(),
	                        VodPlayerActivity.class);
	                final Bundle bundle = new Bundle();
	                bundle.putSerializable(MEDIABEAN, mMediaBean);
	                bundle.putInt(SERIAL, mListSerial.get(position));
	                bundle.putInt(CURPOS, 0);
	                bundle.putBoolean(ISLOOK, false);
	                intent.putExtras(bundle);
	                // The grid path launches at once with no delay and leaves mIsStart unchanged,
	                // unlike the list path below.
	                startActivityForResult(intent, REQUEST_OK);
                }

            }
        });


        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                mDbBean = DBManager.getInstance(getActivity()).getPlayDB(mMediaBean);
                if (mDbBean != null && (mDbBean.serial >= 1 || mDbBean.curpos > 0)) {
                    mSerialClick = mListSerial.get(position);
                    mDialogPlayHistory.show();
                } else if(mIsStart) {
                    mSerial = mListSerial.get(position);
                	mGridAdapter.notifyDataSetChanged();
	                final Intent intent = new Intent(getActivity(),
	                        VodPlayerActivity.class);
	                final Bundle bundle = new Bundle();
	                bundle.putSerializable(MEDIABEAN, mMediaBean);
	                bundle.putInt(SERIAL, mListSerial.get(position));
	                // Here mDbBean is null, or it has serial below 1 and curpos of 0 or less, so
	                // the value sent is 0 or a non-positive saved position.
	                bundle.putInt(CURPOS, mDbBean == null ? 0 : mDbBean.curpos);
	                bundle.putBoolean(ISLOOK, false);
	                intent.putExtras(bundle);
	                // The 500 ms delay runs on the toast helper's handler; the launch is skipped
	                // if the view was destroyed first.
	                SWToast.getToast().getHandler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							// A fragment whose view went within the delay is no longer attached.
							if (mRunning) {
								startActivityForResult(intent, REQUEST_OK);
								// Blocks further launches from the list and the dialog until
								// onActivityResult or onResume sets it again.
								mIsStart = false;
							}
						}
					}, 500);
                }

            }
        });
        return mVRoot;
    }

    /**
     * Calls while a task is pending are ignored; each accepted call creates a new single-thread
     * executor for its task.
     */
    private void getMediaDetail() {
        if (!mGettingMedias) {
            mCountMedia = 0;
            mGettingMedias = true;
            showLoading(true);
            // The empty-string parameter is not read by doInBackground.
            new MediaDetailTask().executeOnExecutor(Executors.newSingleThreadExecutor(), "");
        }
    }

    /**
     * isGroup picks which adapter to refresh, since only that one's view is visible after
     * onPostExecute.
     */
    private void notifyData(boolean isGroup) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy");
        mTvActor.setText(mMediaBean.getActor());
        mTvDescription.setText(mMediaBean.getDescription());
        mTvDialogue.setText("");
        mTvDirector.setText(mMediaBean.getDirector());
        mTvLanguage.setText(mMediaBean.getDialogue());
        // The int and year values are concatenated with an empty string so setText receives a
        // String.
        mTvSerial.setText(mMediaBean.getTotalSerial() + "");
        mTvTitle.setText(mMediaBean.getTitle());
        mTvYear.setText(mMediaBean.getYear() + "");
        ImageLoader.getInstance().displayImage(mMediaBean.getImage(), mImageView, ImageDisplayCfg.get());
        if(isGroup) {
            mListAdapter.notifyDataSetChanged();
        }else {
            mGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The progress dialog is created on first use and reused after that; hiding it before it was
     * ever created does nothing.
     */
    private void showLoading(boolean isshow) {
        if (isshow) {
            if (mDialogProgress == null) {
                mDialogProgress = DialogProgress.create(getActivity(),
                        "", true, true, R.animator.highlight_spinner, null);
                mDialogProgress.setBackgroundResource(R.drawable.highlight_bg_dialog_corner);
                WindowManager.LayoutParams lp = mDialogProgress.getWindow().getAttributes();
                // A negative vertical margin, which is a fraction of the screen height, moves the
                // dialog away from the exact centre.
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

    /**
     * Returns early when detached, because the views belong to an activity that is gone; otherwise
     * it empties both lists and hides the image and the grid.
     */
    private void clear(){
        if (getActivity() == null) {
            Log.e(TAG, "clearCache error getActivity() == null");
            return;
        }
        mListSerial.clear();
        mListTitle.clear();
        mTvActor.setText("");
        mTvDescription.setText("");
        mTvDialogue.setText("");
        mTvDirector.setText("");
        mTvLanguage.setText("");
        mTvSerial.setText("");
        mTvTitle.setText("");
        mTvYear.setText("");
        mImageView.setVisibility(View.INVISIBLE);
        mGridView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("wsf", "onActivityResult = " + requestCode + " resultCode = " + resultCode);
        switch (requestCode) {
            case REQUEST_OK:
                // Only a successful return re-enables launching and moves the highlight to the
                // serial the player saved in history.
                if (resultCode == RESULT_OK) {
                    mIsStart = true;
                    DBBean dbBean = DBManager.getInstance(getActivity()).getPlayDB(mMediaBean);
                    Log.i("wsf", "mMediaBean:" + mMediaBean);
                    Log.i("wsf", "dbBean:" + dbBean);
                    if (dbBean != null) {
                        mSerial = dbBean.serial;
                        Log.i("wsf", "mSerial:" + mSerial);
                    }
                    mListAdapter.notifyDataSetChanged();
                	mGridAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG,"onDestroyView ...");
        // Clearing mRunning ends the retry loop on its next pass and cancels pending delayed
        // launches; clearing the lists keeps a rebuilt view from deduplicating against stale
        // serials.
        mRunning = false;
        mIsStart = false;
        mListSerial.clear();
        mListTitle.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        Log.d(TAG,"onResume  start...");
        // The locale is reapplied before the adapters redraw, so any text resolved afterwards uses
        // the chosen language.
        LanguageMannager.getManager().setLocale(getActivity().getApplicationContext());
        mIsStart = true;
        // When there is no history record, mSerial keeps its last value.
        DBBean dbBean = DBManager.getInstance(getActivity()).getPlayDB(mMediaBean);
        if (dbBean != null) {
            mSerial = dbBean.serial;
        }
        super.onResume();
        refreshUI(mSerial);
        Log.d(TAG,"onResume  end...dbBean = " + dbBean);
    }
    
    /**
     * The serial value is compared with the last index: with three entries, serial 2 is copied and
     * serial 3 is not, which leaves mSerial unchanged. Both adapters redraw either way.
     */
    private void refreshUI(int serail) {
    	if (serail <= (mListSerial.size() -1)) {
    		mSerial = serail;
    	}
    	mListAdapter.notifyDataSetChanged();
    	mGridAdapter.notifyDataSetChanged();
    }
    
	/**
	 * Grid of serial numbers for meta 1, 2, 3 and 6, reusing recycled cells through the HolderView
	 * tag.
	 */
	private BaseAdapter mGridAdapter = new BaseAdapter() {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holderView = null;
			if (convertView == null) {
				holderView = new HolderView();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.fragment_vod_detail_item_grid, null);
				holderView.textView = (TextView) convertView
						.findViewById(R.id.text);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}

			// Cell width is the shorter screen side split across the columns
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// The cell width is the shorter screen side divided by the column count, and the
			// height is two thirds of that: a 1080-pixel side and 4 columns give 270 by 180.
			int minWidth = Math.min(dm.widthPixels, dm.heightPixels);
			minWidth = minWidth / mGridView.getNumColumns();
			final int height = minWidth * 2 / 3;

			holderView.textView.setLayoutParams(new LinearLayout.LayoutParams(minWidth,
					height));
			// Guards against a redraw that runs after the lists were cleared but before the count
			// was refreshed.
			if (position < mListSerial.size()) {
				holderView.textView.setText(mListSerial.get(position) + "");
				// mListSerial.get returns an Integer that is unboxed, so this compares values; the
				// match is drawn in opaque yellow and every other serial in opaque white.
				if(mSerial == mListSerial.get(position)){
			        holderView.textView.setTextColor(0xffffff00);
			    }else{
			        holderView.textView.setTextColor(0xffffffff);
			    }
			}

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return mListSerial.get(position);
		}

		@Override
		public int getCount() {
			return mListSerial.size();
		}
	};
	
	/**
	 * List of titles for meta 4; it counts mListTitle but highlights by mListSerial at the same
	 * index, which depends on the two lists being filled together.
	 */
	private BaseAdapter mListAdapter = new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.fragment_vod_detail_item_list, null);
                viewHolder.textView = (TextView) convertView
                        .findViewById(R.id.text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (position < mListSerial.size()) {
                viewHolder.textView.setText(mListTitle.get(position));
                if(mSerial == mListSerial.get(position)){
                    viewHolder.textView.setTextColor(0xffffff00);
                }else{
                    viewHolder.textView.setTextColor(0xffffffff);
                }
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return mListTitle.get(position);
        }

        @Override
        public int getCount() {
            return mListTitle.size();
        }
    };
    
    private class ViewHolder {
        private TextView textView;
    }
	
	private class HolderView {
		private TextView textView;
	}
	
	/**
	 * Fetches the full detail record off the main thread and applies it in onPostExecute.
	 */
	private class MediaDetailTask extends AsyncTask<String, Integer, MediaBean> {
        
        // Retries the detail request until it succeeds, the view goes away or 20 attempts are used
        @Override
        protected MediaBean doInBackground(String... params) {
            MediaBean result = null;
            // Stops after 20 attempts, when a result arrives, or when mRunning is cleared; it
            // returns null if mMediaBean is null or every attempt failed.
            while (mMediaBean != null && mCountMedia < 20) {
                mCountMedia++;
                if (!mRunning) {
                    break;
                }
                result = MediaManager.detail(mMediaBean.getColumnId(),
                        mMediaBean.getId(), 0, 0, null,
                        Parameter.getLanguage());
                if (result != null) {
                    break;
                }
                try {
                    // The 300 ms pause between attempts means 20 failures take at least 19 pauses,
                    // about 5.7 seconds, plus the request time. An interrupt is only printed and
                    // the loop goes on.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(MediaBean result) {
            // The guard and the dialog are reset before the mRunning check, so a later
            // getMediaDetail can run even when this result is thrown away.
            mCountMedia = 0;
            mGettingMedias = false;
            showLoading(false);

            if (!mRunning) {
                return;
            }
            if (result != null){
                mMediaBean = result;
                // Meta 4 builds the title list, while 1, 2, 3 and 6 build the serial grid. Any
                // other value fills neither list and leaves visibility as laid out, but the
                // provider below is still built.
                if(mMediaBean.getMeta() == 4){
                    mGridView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // Keeps only the first URL for each serial, with its title at the same index:
                    // URLs with serials 1, 1, 2 give the serials 1 and 2.
                    for(UrlBean urlBean:mMediaBean.getUrls()){
                        boolean isHave = false;
                        for(Integer integer:mListSerial){
                            if(integer == urlBean.getSerial()){
                                isHave = true;
                                break;
                            }
                        }
                        if(!isHave){
                            mListSerial.add(urlBean.getSerial());
                            mListTitle.add(urlBean.getTitle());
                        }
                    }
                    mIsGroup = true;
                    notifyData(mIsGroup);
                }else if(mMediaBean.getMeta() == 1||mMediaBean.getMeta() == 2||mMediaBean.getMeta() == 3||mMediaBean.getMeta() == 6) {
                	mGridView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                	for(UrlBean urlBean:mMediaBean.getUrls()){
                        boolean isHave = false;
                        for(Integer integer:mListSerial){
                            if(integer == urlBean.getSerial()){
                                isHave = true;
                                break;
                            }
                        }
                        if(!isHave){
                            mListSerial.add(urlBean.getSerial());
                        }
                    }
                	mIsGroup = false;
    				notifyData(mIsGroup);
                }
                // All URLs are parsed into a provider from page 0 up to the record's page count,
                // and the provider is stored in the DetailManager singleton for later lookup.
                DetailProvider detailProvider = new DetailProvider();
                DetailUtil.parseProvider(detailProvider, mMediaBean.getUrls(),
                        0, mMediaBean.getPagecount());
                DetailManager.getInstance().setDetailProvider(detailProvider);
            } else {
                // Shown only after every attempt has failed while the view still exists.
                SWToast.getToast().toast(
                        getString(R.string.relate_media_get_fail), true);
            }
           
            super.onPostExecute(result);
        }
    }

    /**
     * Handles the two answers of the play-history dialog, which is only shown when mDbBean is
     * non-null.
     */
    private PlayHistoryDialog.PlayHistoryClickListener mPlayHistoryListener = new PlayHistoryDialog.PlayHistoryClickListener() {

        @Override
        public void yesClick() {
            // Resumes the saved serial at its saved position; as with the other delayed launches,
            // it runs only while the view exists and no player has been started since.
            if (mRunning && mIsStart) {
            	mGridAdapter.notifyDataSetChanged();
            	mListAdapter.notifyDataSetChanged();
                Intent intent = new Intent(getActivity(),
                        VodPlayerActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putSerializable(MEDIABEAN, mMediaBean);
                bundle.putInt(SERIAL, mDbBean.serial);
                bundle.putInt(CURPOS, mDbBean.curpos);
                // No ISLOOK flag is put here or in noClick, so the player receives only the bean,
                // serial and position.
                intent.putExtras(bundle);
                final Intent finalIntent = intent;
                SWToast.getToast().getHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (mRunning) {
                            startActivityForResult(finalIntent, REQUEST_OK);
                            mIsStart = false;
                        }
                    }
                }, 500);

            }
        }

        @Override
        public void noClick() {
            // Ignores the history and plays the tapped serial, kept in mSerialClick, from position
            // 0.
            if (mRunning && mIsStart) {
            	mGridAdapter.notifyDataSetChanged();
            	mListAdapter.notifyDataSetChanged();
                Intent intent = new Intent(getActivity(),
                        VodPlayerActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putSerializable(MEDIABEAN, mMediaBean);
                bundle.putInt(SERIAL, mSerialClick);
                bundle.putInt(CURPOS, 0);
                intent.putExtras(bundle);
                final Intent finalIntent = intent;
                SWToast.getToast().getHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (mRunning) {
                            // Same 500 ms delayed launch as yesClick; clearing mIsStart blocks a
                            // second launch until the player returns or the fragment resumes.
                            startActivityForResult(finalIntent, REQUEST_OK);
                            mIsStart = false;
                        }
                    }
                }, 500);
            }
        }
    };
}
