/*
 * Plays one media item, or one episode of a series, full-screen, using the item, starting episode,
 * start second, lookback flag and EPG entry from the launching intent. onCreate builds the overlay
 * controls, attaches a listener and starts the player, then starts an entitlement check. Player
 * callbacks and worker threads push UI work onto the shared main-thread handler from SWToast. A
 * tap toggles the top, bottom and volume overlays, which hide themselves after a delay while a 300
 * ms runnable refreshes the seek bar. A limited preview ends in a blocking dialog once playback
 * reaches the allowed second, and each play start schedules a per-minute traffic report.
 */
package com.hk.cydara.anywhere.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.application.ActivityBase;
import com.base.player.media.DetailManager;
import com.base.download.util.DetailProvider;
import com.base.player.media.DetailUtil;
import com.base.player.media.UrlUtil;
import com.base.util.AuthenDialog;
import com.base.util.SWToast;
import com.base.util.Traffics;
import com.base.util.TrafficsListener;
import com.base.viewinject.ViewInject;
import com.base.inject.ViewUtils;
import com.base.weight.BrightnessCtrl;
import com.base.weight.VolBrtPopWnd;
import com.hk.cydara.anywhere.player.GestureProcess;
import com.hk.cydara.anywhere.player.PlayerListener;
import com.hk.cydara.anywhere.view.BottomCtrl;
import com.hk.cydara.anywhere.view.LoadingCtrl2;
import com.hk.cydara.anywhere.view.TopCtrl;
import com.hk.cydara.anywhere.view.VolCtrl;
import com.hk.cydara.anywhere.view.VolVerticalCtrl;
import com.jalnotor.sdk.epg.EPGBean;
import com.jalnotor.sdk.logs.LogsManager;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.jalnotor.sdk.param.DefaultParam;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.soap.SoapClient;
import com.jalnotor.sdk.soap.SoapClientJustLogin;
import com.jalnotor.sdk.util.LanguageMannager;
import com.jalnotor.sdk.util.MediaAnalyticsPlugin;
import com.lanlaza.app.apis.PlayerSampleUtils;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexVideoPlayerMedia;
import com.dortatra.ui.subtile.SubtitleDialog;
import com.cydara.anywhere.otto.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import net.dortatra.sunniplayer.MediaPlayerManager;

/**
 * Every exit path goes through closePlayer, which returns the current episode to the caller as
 * "Serial_return".
 */
public class VodPlayerActivity extends ActivityBase {
	private static final String TAG = "VodPlayerActivity";
	/**
	 * Delay in milliseconds after which showTouchView's posted runnable hides the overlays again.
	 */
	public static final int CTRL_DISMISS = 4000;
	private static final int MSG_SHOW_AUTHEN = 1001;
	/**
	 * Holds -1, the same value as Activity.RESULT_OK, and is passed to setResult in closePlayer.
	 */
	private int RESULT_OK = -1;
	private MediaBean mMediaBean = null;
	private int mSerial = 0;
	private int mLastSecond = 0;
	private NexVideoPlayerMedia mPlayer = null;
	private RelativeLayout mVRoot = null;
	/**
	 * True until onDestroy. Runnables, handler messages, the authentication retry loop and the
	 * preview watcher check it, so none of them touch the player or views after teardown.
	 */
	private boolean mRunning = true;
	private BottomCtrl mBottomCtrl = null;
	private LoadingCtrl2 mLoadingCtrl2 = null;
	private TopCtrl mTopCtrl = null;
	private PopupWindow mPopSerialGroup = null;
	private PopupWindow mPopSerial = null;
	private GridView mGdvVSerial = null;
	private ListView mLtVSerialGroup = null;
	private List<Integer> mSerialsList = null;
	private List<UrlBean> mSerialsListGroup = null;

	private VolCtrl mVolCtrl = null;
	private VolVerticalCtrl mVolVerticalCtrl = null;
	private AuthenDialog mDialogPromptAuthenWhite = null;
	/**
	 * Set by checkAuth when the server allows a positive preview length, and then used by
	 * seekToStopTouch to block seeks past mAllowWatch. getAuthen and AuthenTask also use it as an
	 * in-flight flag.
	 */
	private boolean mIsAuthen = false;
	private int mCountAuthen = 0;
	private Context mContext = null;
	private BrightnessCtrl mBrightnessCtrl = null;
	private VolBrtPopWnd mVolBrtPopWnd = null;
	private Traffics mTraffics = null;
	private SubtitleDialog mSubtitleDialog = null;
	/**
	 * In lookback mode the title comes from the EPG entry, and reaching the end closes the player
	 * instead of continuing.
	 */
	private boolean mIsLookBack = false;
	/**
	 * mLastUpFlow and mLatDownFlow hold the cumulative byte counters from the last sample; mUpFlow
	 * and mDownFlow hold the difference since that sample.
	 */
	private long mUpFlow = 0;
	private long mDownFlow = 0;
	private long mLastUpFlow = 0;
	private long mLatDownFlow = 0;
	private MyTask mTask = null;
	private EPGBean mEpgBean = null;
	/**
	 * Preview length in seconds granted by the server. It stays 0 until checkAuth receives a
	 * negative result.
	 */
	private int mAllowWatch = 0;

	/**
	 * Reschedules itself every 300 ms only while the bottom bar is visible, so the loop ends on
	 * its own once the bar hides; showTouchView(false) also removes it.
	 */
	private Runnable mRunnableRefreshPlayTime = new Runnable() {
		public void run() {
			if (mRunning) {
				checkDuration();
				if (mBottomCtrl.isShowing()) {
					SWToast.getToast().getHandler().postDelayed(mRunnableRefreshPlayTime, 300);
				}
			}

		}
	};
	/**
	 * During a seek-bar drag this cancels the pending auto-hide and reposts itself every second,
	 * so the overlays stay up for the whole drag.
	 */
	private Runnable mRunnableRemoveDismissTouchView = new Runnable() {
		public void run() {
			SWToast.getToast().getHandler().removeCallbacks(mRunnableDismissTouchView);
			SWToast.getToast().getHandler().postDelayed(mRunnableRemoveDismissTouchView, 1000);
		}
	};
	/**
	 * Target of the auto-hide timer; the mRunning guard skips view work once the activity is
	 * destroyed.
	 */
	private Runnable mRunnableDismissTouchView = new Runnable() {
		public void run() {
			if (mRunning) {
				showTouchView(false);
			}
		}
	};
	private VodPlayerControlCallBack mVodPlayerControlCallBack = new VodPlayerControlCallBack() {
		@Override
		public void playerSelect() {
			// Meta 2, 3 or 6 opens the grid of episode numbers and meta 4 opens the list of titled
			// entries; any other meta value does nothing.
			if (mPlayer.getMediaBean().getMeta() == 3
					|| mPlayer.getMediaBean().getMeta() == 2
					|| mPlayer.getMediaBean().getMeta() == 3
					|| mPlayer.getMediaBean().getMeta() == 6) {
				showDramaPopWnd();

			} else if (mPlayer.getMediaBean().getMeta() == 4) {
				showGroupPopWnd();
			}

		}

		@Override
		public void playerPause() {
			// With a duration of 0 or less the button does nothing; otherwise it toggles between
			// pause and resume.
			if (mPlayer.getDurationSecond() > 0) {
				if (mPlayer.isPlaying()) {
					mPlayer.pause();
				} else {
					mPlayer.onResume();
				}
			}

		}

		@Override
		public void playerNull() {
			// Passing -1 (not 1) makes the exit dialog include a Cancel button.
			onExitRemind(-1,  getString(R.string.playerExitConfirm));
		}

		@Override
		public void seekToStopTouch(AbsSeekBar absSeekBar, int s) {
			// Seeks to s seconds and resumes, then calls clear on the player.
			if (mPlayer.getMediaBean() != null) {
				mPlayer.seekToSecond(s);
				mPlayer.onResume();
				mPlayer.clear();
			}

			// For a limited preview, seeking to or past the allowed second stops playback and
			// shows the blocking dialog. For example, with mAllowWatch 300, a seek to 300 stops
			// playback and a seek to 299 does not.
			if (mPlayer != null && mIsAuthen && s >= mAllowWatch) {
				mPlayer.stop();
				mDialogPromptAuthenWhite.setTitle(R.string.play_need_vip);
				mDialogPromptAuthenWhite.show();
			}
		}

		@Override
		public void seekbarStopTouch(AbsSeekBar seekbar) {
			if (seekbar instanceof SeekBar) {
			}
			// Drag finished: stop the one-second keep-alive and re-arm hiding in 4 s.
			SWToast.getToast().getHandler().removeCallbacks(mRunnableRemoveDismissTouchView);
			SWToast.getToast().getHandler().postDelayed(mRunnableDismissTouchView, 4000);
		}

		@Override
		public void seekbarStartTouch(AbsSeekBar seekbar) {
			if (seekbar instanceof SeekBar) {
			}
			// Drag started: cancel the pending hide and start the keep-alive loop.
			SWToast.getToast().getHandler().removeCallbacks(mRunnableDismissTouchView);
			SWToast.getToast().getHandler().postDelayed(mRunnableRemoveDismissTouchView, 1000);
		}

		@Override
		public void seekTo(AbsSeekBar seekbar, int i) {
			MediaBean media = mPlayer.getMediaBean();
			if (media != null) {

			}
		}

		@Override
		public void playerMeun() {
			// The subtitle dialog is created in doFirstPlayOkWork, so before the first successful
			// play this button does nothing.
			if (mSubtitleDialog != null) {
				mSubtitleDialog.showDialog();
			}

		}

		@Override
		public void playerDevice() {
		}

		@Override
		public void playerChangeSerial(int offset) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		PlayerSampleUtils.sharedInstance();
		LanguageMannager.getManager().setLocale(getApplicationContext());
		Log.i(TAG, "onCreate");
		setContentView(R.layout.activity_vod_player);
		mVRoot = (RelativeLayout) findViewById(R.id.relative);
		// Keeps the display on while this window is shown, so the screen does not sleep during
		// playback.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		MediaPlayerManager.getManager().init(getApplicationContext());
		Intent intent = getIntent();
		mMediaBean = (MediaBean) intent.getExtras().getSerializable("MediaBean");
		mSerial = intent.getExtras().getInt("Serial");// <多集专用>初始集号
		mLastSecond = intent.getExtras().getInt("Curpos");// <多集专用>初始播放位置
		mIsLookBack = intent.getExtras().getBoolean("Islook");
		mEpgBean = (EPGBean) intent.getExtras().getSerializable("epgBean");
		Log.i("wsf", "mLastSecond:" + mLastSecond);
		// Without a MediaBean extra the activity shows an error toast and finishes, and none of
		// the controls or the player are created.
		if (mMediaBean == null) {
			SWToast.getToast().toast("error mMediaBean == null", true);
			finish();
		} else {
			Log.i(TAG, "mMediaBean.toString() = " + mMediaBean.isEncrypted());
			MediaAnalyticsPlugin.getInstance().init(mContext);
			MediaAnalyticsPlugin.getInstance().setData("deliveryType", "O");
			// The dialog's only action closes the player, and lines below make it impossible to
			// dismiss with back or an outside touch, so showing it ends the session.
			mDialogPromptAuthenWhite = AuthenDialog.create(this, getResources().getString(R.string.notice),
					getResources().getString(R.string.authen_notice), new AuthenDialog.DialogClickListener() {

						@Override
						public void click(boolean confirm) {
							closePlayer();
						}
					}, true);
			mDialogPromptAuthenWhite.setCancelable(false);
			mDialogPromptAuthenWhite.setCanceledOnTouchOutside(false);
			mVolCtrl = new VolCtrl(this);
			mVolVerticalCtrl = new VolVerticalCtrl(mVRoot, mVodPlayerControlCallBack, mVolCtrl);
			mBrightnessCtrl = new BrightnessCtrl(this);
			mVolBrtPopWnd = new VolBrtPopWnd(mVRoot);
			mBottomCtrl = new BottomCtrl(mVRoot, mVodPlayerControlCallBack, mIsLookBack);
			mTopCtrl = new TopCtrl(this, mVRoot, mVodPlayerControlCallBack);
			mLoadingCtrl2 = new LoadingCtrl2(mVRoot);
			// The loading indicator starts hidden and is added centred as a square sized by
			// baseplayer_loading_width2.
			mLoadingCtrl2.dismiss();
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mVRoot.getResources()
					.getDimensionPixelSize(R.dimen.baseplayer_loading_width2), mVRoot.getResources()
					.getDimensionPixelSize(R.dimen.baseplayer_loading_width2));
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			mVRoot.addView(mLoadingCtrl2.getViewRoot(), lp);

			// The player is created before authen() so that the auth paths, which stop it, already
			// find an instance.
			mPlayer = new NexVideoPlayerMedia(this, true, true, false);
			authen();
			int width = getResources().getDisplayMetrics().widthPixels;
			int height = getResources().getDisplayMetrics().heightPixels;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			// Index 0 places the video view beneath the overlay controls added before it. If the
			// view already has a parent, only its size is updated to the display's pixel size.
			if (mPlayer.mVRoot.getParent() == null) {
				mVRoot.addView(mPlayer.mVRoot, 0, params);
			} else {
				mPlayer.mVRoot.setLayoutParams(params);

			}
			// The listener is attached before startPlay, so callbacks fired by the first start,
			// such as beforeStartPlay, reach this activity.
			mPlayer.setPlayerListenerMedia(mVideoPlayerMediaListener);
			mPlayer.startPlay(mMediaBean, mEpgBean, mSerial, mLastSecond, 0);
			Log.i(TAG, "onCreate startPlay mMediaBean = " + mMediaBean.getId() + " mSerial = " + mSerial);
			MediaAnalyticsPlugin.getInstance().setData("show", mMediaBean.getTitle());
			mPlayer.setTouchListener(mGestureListener);
			// Traffics reports receive and send rates to mTrafficsListener, which shows the speed
			// on whichever loading indicator is up.
			mTraffics = new Traffics(mTrafficsListener);
			mTraffics.start();

			// Episode lists come from the shared detail provider, and only when it holds URL
			// entries. Meta 2, 3 and 6 take its serial number list, and meta 4 takes the URL beans
			// from DetailUtil.getUrlBean(provider, 0). An adapter is refreshed only if its popup
			// has already been built.
			DetailProvider provider = DetailManager.getInstance().getDetailProvider();
			if (provider != null && provider.urlBeanList.size() > 0) {
				if (mMediaBean.getMeta() == 3
						|| mMediaBean.getMeta() == 2
						|| mMediaBean.getMeta() == 3
						|| mMediaBean.getMeta() == 6) {
					mSerialsList = provider.serialList;
					if (mGdvVSerial != null) {
						mAdapterSerial.notifyDataSetChanged();
					}
				} else {
					if (mMediaBean.getMeta() == 4) {
						mSerialsListGroup = DetailUtil.getUrlBean(provider, 0);
						if (mLtVSerialGroup != null) {
							mAdapterSerialGroup.notifyDataSetChanged();
						}
					}
				}
			}
		}

	}

	public class HolderDrama {
		@ViewInject(R.id.text)
		public TextView text = null;
	}

	public class HolderGroup {
		@ViewInject(R.id.text)
		public TextView text = null;
	}

	/**
	 * After destroy a show request becomes a hide. Showing removes the pending refresh and hide
	 * runnables before reposting them, so only one of each is ever queued. The episode button is
	 * hidden when there is exactly one episode. The hide branch null-checks the controls because
	 * onDestroy reaches it even when onCreate stopped early without creating them.
	 */
	public void showTouchView(boolean isShow) {
		if (isShow) {
			if (mRunning == false) {
				isShow = false;
			}
		}

		if (isShow) {
			checkDuration();
			mBottomCtrl.setPlayPauseIcon(mPlayer.isPlaying());
			SWToast.getToast().getHandler().removeCallbacks(mRunnableDismissTouchView);
			SWToast.getToast().getHandler().removeCallbacks(mRunnableRefreshPlayTime);
			mVolVerticalCtrl.show();
			mBottomCtrl.show();
			SWToast.getToast().getHandler().postDelayed(mRunnableRefreshPlayTime, 300);
			if (mSerialsList != null && mSerialsList.size() == 1) {
				mBottomCtrl.mBtnPlaySelect.setVisibility(View.INVISIBLE);
			}
			setTopTitle();
			mTopCtrl.show();
			SWToast.getToast().getHandler().postDelayed(mRunnableDismissTouchView, CTRL_DISMISS);
		} else {
			SWToast.getToast().getHandler().removeCallbacks(mRunnableRefreshPlayTime);
			SWToast.getToast().getHandler().removeCallbacks(mRunnableDismissTouchView);
			if (mVolVerticalCtrl != null) {
				mVolVerticalCtrl.dismiss();
			}
			if (mBottomCtrl != null) {
				mBottomCtrl.dismiss();
			}
			if (mTopCtrl != null) {
				mTopCtrl.dismiss();
			}
		}
	}

	/**
	 * Posted to the main thread because serialChange and mediaChange call it from player
	 * callbacks. Lookback uses the EPG title, or "" if there is none. Otherwise the media title is
	 * used, and meta 2 appends the player's current episode formatted by home_drama_play_serial in
	 * parentheses.
	 */
	public void setTopTitle() {
		SWToast.getToast().getHandler().post(new Runnable() {
			@Override
			public void run() {
				String title = "";

				if (mIsLookBack) {
					if (mEpgBean != null) {
						title = mEpgBean.getTitle();
					}
				} else {
					MediaBean mb = mMediaBean;
					if (mb != null && mVRoot != null) {
						title = mb.getTitle();
						if (mb.getMeta() == 2) {
							Resources r = getResources();
							Configuration c = r.getConfiguration();
							Log.i("kkk", "show " + c.locale.getLanguage() + ", " + r);
							title += "(" + getString(R.string.home_drama_play_serial, mPlayer.getSerial()) + ")";
						}
					}
				}
				mTopCtrl.setTitle(title);
			}
		});

	}

	/**
	 * A duration of 0 or less shows a zero-length bar at position 0 instead of stale values; the
	 * play/pause icon is updated in both cases.
	 */
	private void checkDuration() {
		if (mPlayer.getDurationSecond() > 0) {

			mBottomCtrl.setSeekBarMaxUseDurationSecond(mPlayer.getDurationSecond());
			mBottomCtrl.showCurrentSecond(mPlayer.getCurSecond());
		} else {
			mBottomCtrl.setSeekBarMaxUseDurationSecond(0);
			mBottomCtrl.showCurrentSecond(0);
		}

		mBottomCtrl.setPlayPauseIcon(mPlayer.isPlaying());
	}

	/**
	 * Zeroes the bar maximum, current position and duration label. It is posted because callers
	 * include player callbacks.
	 */
	private void resetDuration() {
		SWToast.getToast().getHandler().post(new Runnable() {
			@Override
			public void run() {
				mBottomCtrl.setSeekBarMaxUseDurationSecond(0);
				mBottomCtrl.showCurrentSecond(0);
				mBottomCtrl.showDurationSecond(0);
			}
		});
	}

	/**
	 * Rows show episode numbers, with the current mSerial in yellow and the others in white.
	 * getItem and getItemId are placeholders; the click handler reads mSerialsList by position
	 * directly.
	 */
	private BaseAdapter mAdapterSerial = new BaseAdapter() {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderDrama holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.player_item_serial, null);
				holder = new HolderDrama();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (HolderDrama) convertView.getTag();
			}
			if (mSerialsList != null && position < mSerialsList.size()) {
				int i = mSerialsList.get(position);
				if (mSerial == i) {
					holder.text.setTextColor(Color.YELLOW);
				} else {
					holder.text.setTextColor(Color.WHITE);
				}
				holder.text.setText("" + i);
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
			return (mSerialsList == null) ? 0 : mSerialsList.size();
		}
	};
	/**
	 * Rows show each UrlBean's title; a click uses that bean's serial number as the episode to
	 * play.
	 */
	private BaseAdapter mAdapterSerialGroup = new BaseAdapter() {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderGroup holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.player_serial_select_item, null);
				holder = new HolderGroup();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (HolderGroup) convertView.getTag();
			}
			if (mSerialsListGroup != null && position < mSerialsListGroup.size()) {

				UrlBean bean = mSerialsListGroup.get(position);
				holder.text.setText(bean.getTitle());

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
			return (mSerialsListGroup == null) ? 0 : mSerialsListGroup.size();
		}
	};

	/**
	 * The popup is built once and reused. Setting a background, even one with a null bitmap, lets
	 * the outside-touch setting dismiss it.
	 */
	private void showDramaPopWnd() {

		if (mPopSerial == null) {

			View v = getLayoutInflater().inflate(R.layout.player_drama, null);
			mPopSerial = new PopupWindow(v, getResources().getDimensionPixelSize(R.dimen.player_drama_popup_width),
					getResources().getDimensionPixelSize(R.dimen.player_drama_popup_height), true);
			mPopSerial.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
			mPopSerial.setOutsideTouchable(true);
			mGdvVSerial = (GridView) v.findViewById(R.id.playerSerialList);
			mGdvVSerial.setAdapter(mAdapterSerial);
			mGdvVSerial.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (mSerialsList != null && position < mSerialsList.size() && mPlayer != null) {
						int s = mSerialsList.get(position);
						// Choosing a different episode restarts playback of it at second 0;
						// choosing the current one only closes the popup.
						if (s != mSerial) {
							mSerial = s; // 从头播
							mPlayer.startPlay(0, mSerial, 0);
						}
					}

					mPopSerial.dismiss();
				}
			});
		}
		// Refreshed before every show so the yellow highlight follows the current mSerial.
		mAdapterSerial.notifyDataSetChanged();
		mPopSerial.showAtLocation(mVRoot, Gravity.CENTER, 0, 0);

	}

	private void showGroupPopWnd() {
		if (mPopSerialGroup == null) {
			View v = getLayoutInflater().inflate(R.layout.player_group, null);
			mPopSerialGroup = new PopupWindow(v, getResources().getDimensionPixelSize(R.dimen.player_drama_popup_width),
					getResources().getDimensionPixelSize(R.dimen.player_drama_popup_height), true);
			mPopSerialGroup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
			mPopSerialGroup.setOutsideTouchable(true);
			mLtVSerialGroup = (ListView) v.findViewById(R.id.playerChannelList);
			mLtVSerialGroup.setAdapter(mAdapterSerialGroup);
			mLtVSerialGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (mSerialsListGroup != null && position < mSerialsListGroup.size() && mPlayer != null) {
						int s = mSerialsListGroup.get(position).getSerial();
						if (s != mSerial) {
							mSerial = s; // 从头播
							mPlayer.startPlay(0, mSerial, 0);
						}
					}

					mPopSerialGroup.dismiss();
				}
			});

		}
		// Refreshed before every show so the list reflects any change to mSerialsListGroup.
		mAdapterSerialGroup.notifyDataSetChanged();
		mPopSerialGroup.showAtLocation(mVRoot, Gravity.CENTER, 0, 0);
	}

	/**
	 * Pauses the login client and the player, then clears the player; onResume reverses the first
	 * two in the same order.
	 */
	@Override
	public void onPause() {
		SoapClientJustLogin.getInstance().pause();
		if (mPlayer != null) {
			mPlayer.onPause();
			mPlayer.clear();
		}
		super.onPause();
		Log.i(TAG, "onPause");
	}

	@Override
	public void onStop() {
		Log.i(TAG, "onStop start");
		super.onStop();
		Log.i(TAG, "onStop end");
	}

	@Override
	public void onResume() {
		SoapClientJustLogin.getInstance().resume();
		if (mPlayer != null) {
			mPlayer.onResume();
		}
		super.onResume();
		Log.i(TAG, "onResume");
	}

	/**
	 * buffering is a fraction from 0 to 1 (onPlayerBuffering divides by 100). The indicator stays
	 * hidden while the player's own first-loading view is up or after destroy. The progress is set
	 * immediately, but show and dismiss are posted to the main thread.
	 */
	public void showLoading(boolean isShow, float buffering) {

		if (isShow && (mPlayer.isLoadingFirstShowing() || !mRunning)) {// 首次loading时应禁止其它
			isShow = false;

		}
		if (isShow) {
			mLoadingCtrl2.setProgress(buffering);
			SWToast.getToast().getHandler().post(new Runnable() {

				@Override
				public void run() {
					mLoadingCtrl2.show();
				}

			});

		} else {
			if (buffering > 0) {
				mLoadingCtrl2.setProgress(0);
			}
			SWToast.getToast().getHandler().post(new Runnable() {

				@Override
				public void run() {
					mLoadingCtrl2.dismiss();
				}

			});

		}

	}

	/**
	 * Because mIsAuthen is checked and set here, only one AuthenTask runs at a time; each call
	 * creates a new single-thread executor for it.
	 */
	private void getAuthen() {
		if (!mIsAuthen) {
			mIsAuthen = true;
			new AuthenTask().executeOnExecutor(Executors.newSingleThreadExecutor(), new String[] { "" });
		}
	}

	/**
	 * Tries up to three times while running, sleeping 5 s × attempt after each null reply: 5 s,
	 * then 10 s, then 15 s, so three failures take about 30 s before null is returned.
	 */
	private class AuthenTask extends AsyncTask<String, Integer, SoapClient.AuthenResponse> {

		@Override
		protected SoapClient.AuthenResponse doInBackground(String... params) {

			SoapClient.AuthenResponse auth = null;
			mCountAuthen = 0;
			while (mCountAuthen < 3 && mRunning) {
				mCountAuthen = mCountAuthen + 1;
				auth = SoapClient.authen(Parameter.getUser(), Parameter.getTerminalId(), mMediaBean.getId());

				if (auth != null) {
					break;
				}
				try {
					Thread.sleep(5 * 1000 * mCountAuthen);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			}

			return auth;
		}

		@Override
		protected void onPostExecute(SoapClient.AuthenResponse result) {
			// Clears the in-flight flags before anything else, so a later getAuthen call can start
			// a new task.
			mIsAuthen = false;
			mCountAuthen = 0;
			if (mRunning) {
				if (result == null) {
					SWToast.getToast().toast(getString(R.string.play_authen_failed), true);
				} else {
					// A negative result schedules the blocking dialog after the allowed preview;
					// for example, allow_watch_duration 120 posts mShowAuthenDialog with a delay
					// of 120000 ms.
					if (result != null && !result.result) {
						SWToast.getToast().toast(R.string.play_need_vip, false);
						SWToast.getToast().getHandler()
								.postDelayed(mShowAuthenDialog, (result.allow_watch_duration * 1000));
					}
				}
				super.onPostExecute(result);
			}
		}

	}

	/**
	 * Back asks for confirmation instead of finishing at once. The volume keys show the overlays
	 * and step VolCtrl by one unit. Handled keys return true, and all other keys go to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			onExitRemind(-1, getString(R.string.playerExitConfirm));
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			showTouchView(true);
			mVolCtrl.setVolume(mVolCtrl.getCur() + 1);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			showTouchView(true);
			mVolCtrl.setVolume(mVolCtrl.getCur() - 1);
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;

	}

	/**
	 * Removes any pending preview dialog so it cannot appear after finish. mSerial is returned so
	 * the caller knows the last episode, and a stop action is logged to analytics.
	 */
	private void closePlayer() {
		Log.i(TAG, "closePlayer");
		SWToast.getToast().getHandler().removeCallbacks(mShowAuthenDialog);
		Intent intentSendData = new Intent();
		intentSendData.putExtra("Serial_return", mSerial);
		setResult(RESULT_OK, intentSendData);
		MediaAnalyticsPlugin.getInstance().sendStopActionLog("stop");
		finish();

	}

	/**
	 * The locale is reapplied before the strings are read. Only orientation 1 omits Cancel; both
	 * callers in this class pass -1.
	 */
	private void onExitRemind(int orientation, String strForExitRemind) {

		LanguageMannager.getManager().setLocale(getApplicationContext());
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(strForExitRemind);
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setTitle(getString(R.string.prompt));
		dialog.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				closePlayer();

			}
		});

		if (orientation != 1) {
			dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					return;
				}
			});
		}

		dialog.show();
	}

	/**
	 * Only vertical drags, finger up and single tap have effect; the other gestures are ignored.
	 */
	private GestureProcess.GestureListener mGestureListener = new GestureProcess.GestureListener() {
		@Override
		public void zoom(float scale) {
		}

		@Override
		public void move(float rawX, float downX, float rawY, float downY) {

		}

		@Override
		public void fingerUpHorizontal(long utcMsDown, float pixel) {

		}

		@Override
		public void fingerUpVerticalLeft(long utcMsDown, float pixel) {

		}

		@Override
		public void fingerUpVerticalRight(long utcMsDown, float pixel) {

		}

		@Override
		public void fingerUp() {
			mVolCtrl.stopMove();
			mVolBrtPopWnd.hide(200);
			mBrightnessCtrl.stopMove();
		}

		@Override
		public void verticalRight(float percent) {
			// Shows the volume as a whole percentage by integer division; for example, cur 7 and
			// max 15 gives 700 / 15 = 46.
			mVolCtrl.setVolume(percent);
			mVolBrtPopWnd.show(true, mVolCtrl.getCur() * 100 / mVolCtrl.getMax() + "");
		}

		@Override
		public void verticalLeft(float percent) {
			mBrightnessCtrl.change(percent);
			mVolBrtPopWnd.show(false, mBrightnessCtrl.getBrightNess() + "");
		}

		@Override
		public void horizontal(float percent) {

		}

		@Override
		public void click() {
			// Toggles the overlays according to whether the bottom bar is currently showing.
			showTouchView(!mBottomCtrl.isShowing());
		}

		@Override
		public void clickDouble() {
		}
	};

	public void dismissAll() {
		showTouchView(false);

	}

	/**
	 * mRunning is cleared first so that queued runnables, handler messages and worker loops see
	 * the activity as gone. Cancelling the timer and task stops further traffic reports.
	 */
	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		SWToast.getToast().getHandler().removeCallbacks(mShowAuthenDialog);
		mRunning = false;
		dismissAll();
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (mTask != null) {
			mTask.cancel();
		}
		if (mVolCtrl != null) {
			mVolCtrl.destroy();
		}
		if (mVolVerticalCtrl != null) {
			mVolVerticalCtrl.destroy();
		}
		if (mPlayer != null) {

			mPlayer.onDestroy();

		}

		super.onDestroy();
	}

	/**
	 * The default user gets the blocking dialog at once through mHandler. Any other user is
	 * checked on a new worker thread.
	 */
	private void authen() {
		if (mMediaBean != null) {
			if (DefaultParam.user.equals(Parameter.getUser())) {
				mHandler.sendEmptyMessage(MSG_SHOW_AUTHEN);
			} else {
				new Thread(checkAuth).start();
			}
		}
	}

	/**
	 * Created as a field of the activity, so it runs on the main looper. MSG_SHOW_AUTHEN stops the
	 * player and shows the blocking dialog, and is ignored after destroy.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG, "handleMessage msg.what = " + msg.what + " mRunning = " + mRunning);
			if (mRunning) {
				switch (msg.what) {
				case MSG_SHOW_AUTHEN:
					if (mPlayer != null) {
						mPlayer.stop();
					}
					mDialogPromptAuthenWhite.setTitle(R.string.play_need_vip);
					mDialogPromptAuthenWhite.show();
					break;

				default:
					break;
				}
			}
		}

	};

	/**
	 * Sleep helper for checkAuth's polling loop; any interruption is only printed.
	 */
	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on mHandler's thread but starts the network check on a new thread.
	 */
	private Runnable mRetryAuth = new Runnable() {
		public void run() {
			new Thread(checkAuth).start();
		}
	};

	/**
	 * Runs on a worker thread because SoapClient.authen is a network call.
	 */
	private Runnable checkAuth = new Runnable() {
		public void run() {
			if (mRunning) {
				SoapClient.AuthenResponse auth = SoapClient.authen(Parameter.getUser(), Parameter.getTerminalId(),
						mMediaBean.getId());
				if (auth == null) {
					Log.w(TAG, " checkAuth auth == null");
					// A null response means the authentication call failed. The check is reposted
					// on mHandler after 3 s, and removeCallbacks first keeps at most one retry
					// queued. The posted runnable starts the check again on a new worker thread,
					// not on the main thread.
					mHandler.removeCallbacks(mRetryAuth);
					mHandler.postDelayed(mRetryAuth, 3 * 1000);
				} else {
					// Removes any checkAuth instance queued on mHandler.
					mHandler.removeCallbacks(checkAuth);
					Log.i(TAG, " mAuth.result : " + auth.result);
					// When access is denied, the allowance is stored, and only a positive
					// allowance marks the session as a limited preview passed to the player.
					if (!auth.result) {
						Log.i(TAG, " mAuth.result : " + auth.allow_watch_duration);
						SWToast.getToast().toast(R.string.play_need_vip, false);
						mAllowWatch = auth.allow_watch_duration;
						if (mAllowWatch > 0) {
							mIsAuthen = true;
						}
						if (mPlayer != null) {
							mPlayer.setIsAuthen(mIsAuthen);
						}
						// Polls the position once per second on this worker thread until it
						// reaches the allowance, then asks the main thread to block. With an
						// allowance of 0 the first poll triggers at once. The loop also ends on
						// destroy.
						while (mRunning && mPlayer != null) {
							int curSecond = mPlayer.getCurSecond();
							if (curSecond >= auth.allow_watch_duration) {
								mHandler.sendEmptyMessage(MSG_SHOW_AUTHEN);
								break;
							}
							sleep(1000);
						}
					}
				}
			}
		}
	};
	/**
	 * Callbacks that touch views post to the main-thread handler, which lets them arrive from the
	 * player's own threads.
	 */
	private PlayerListener mVideoPlayerMediaListener = new PlayerListener() {
		@Override
		public void onPlayerPlaying() {
			SWToast.getToast().getHandler().post(new Runnable() {
				@Override
				public void run() {
					mBottomCtrl.setPlayPauseIcon(true);
					checkDuration();
					showLoading(false, 0);
				}
			});
		}

		@Override
		public void beforeStartPlay() {
			// Refreshes the URL token before each start and resets the play controls.
			mPlayer.mUrl = UrlUtil.checkUrlToken(mPlayer.mUrl);
			SWToast.getToast().getHandler().post(new Runnable() {
				@Override
				public void run() {
					mBottomCtrl.setPlayPauseIcon(false);
					resetDuration();
				}

			});
			// A cancelled TimerTask cannot be scheduled again, so each start cancels the old task
			// and creates a new one. The counters are rebased, the first report comes after 1 s,
			// and later reports every 60 s.
			if (mTask != null) {
				mTask.cancel();
			}
			mLastUpFlow = getFlowUP();
			mLatDownFlow = getFlowDown();
			mTask = new MyTask();
			mTimer.schedule(mTask, 1000, 60 * 1000);
		}

		@Override
		public void onPlayerEncounteredError(NexPlayer.NexErrorCode e) {
			// Only a media-not-found error is handled, by closing the player with a toast; other
			// errors are ignored here.
			if (e == NexPlayer.NexErrorCode.ERROR_MEDIA_NOT_FOUND) {
				closePlayer();
				SWToast.getToast().toast(R.string.play_eorr_not_media, 1000);
			}
		}

		@Override
		public void onPlayerBuffering(float progress) {
			// The progress (0 to 100) is turned into a fraction; at 100 or above the indicator
			// hides.
			if (progress >= 100) {
				showLoading(false, progress / 100);
			} else {
				showLoading(true, progress / 100);
			}
		}

		@Override
		public void onPlayerEndReached(boolean have2play) {
			// mSerial is advanced before the branch. For example, after episode 3 ends mSerial
			// becomes 4, and that is the value closePlayer returns if there is nothing more to
			// play.
			mSerial = mSerial+1;
			Log.d(TAG, "onPlayerEndReached = " + have2play + " mIsLookBack = " + mIsLookBack);
			// Lookback sessions and sessions with no next item close; otherwise loading is hidden
			// with full progress and the controls are reset for the next item.
			if (mIsLookBack || (!have2play)) {
				closePlayer();
			} else {
				if (have2play) {
					showLoading(false, 1);
					SWToast.getToast().getHandler().post(new Runnable() {

						@Override
						public void run() {
							mBottomCtrl.setPlayPauseIcon(false);
						}
					});

					resetDuration();
				}
			}
		}

		@Override
		public void onPlayerStoped() {
			resetDuration();
		}

		@Override
		public void onPlayerPaused() {
			SWToast.getToast().getHandler().post(new Runnable() {

				@Override
				public void run() {
					mBottomCtrl.setPlayPauseIcon(mPlayer.isPlaying());
				}
			});
		}

		@Override
		public void serialChange(int serial) {
			setTopTitle();
		}

		@Override
		public void mediaChange() {
			setTopTitle();
		}

		@Override
		public void onVideoSizeChanged(int width, int height) {
		}

		@Override
		public void onPlayerBufferingStart() {

		}

		@Override
		public void onPlayerBufferingEnd() {

		}

		@Override
		public void onPlayerFirstPlayOk() {
			SWToast.getToast().getHandler().post(new Runnable() {
				@Override
				public void run() {
					doFirstPlayOkWork();
				}
			});
		}
	};

	/**
	 * Runs on the main thread after the first successful play. It switches to full-screen
	 * landscape, creates the subtitle dialog used by the menu button and sets up audio and
	 * subtitle tracks. Any exception is logged and swallowed.
	 */
	private void doFirstPlayOkWork() {
		Log.d(TAG, "doFirstPlayOkWork  mPlayer == " + mPlayer);
		try {
			if (mRunning) {
				if (mPlayer != null) {
					mPlayer.setFullScreenLandscape(true);
					mSubtitleDialog = new SubtitleDialog(mContext, mPlayer);
					mPlayer.initAudioAndSubtitle();
				} else {
					Log.e(TAG, "doFirstPlayOkWork error mPlayer == null");
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "doFirstPlayOkWork  catch Exception e = " + e.getClass().getName());
		}
	}

	/**
	 * Posted by AuthenTask with the preview length as the delay, and removed in closePlayer and
	 * onDestroy.
	 */
	private Runnable mShowAuthenDialog = new Runnable() {
		@Override
		public void run() {
			if (mPlayer != null) {
				mPlayer.stop();
			}
			mDialogPromptAuthenWhite.setTitle(R.string.play_need_vip);
			mDialogPromptAuthenWhite.show();
		}
	};
	private TrafficsListener mTrafficsListener = new TrafficsListener() {

		@Override
		public void change(long receive, long send) {
			// The receive rate goes to the player's own first-loading view if it is showing,
			// otherwise to the buffering indicator if that is visible; in any other case the
			// indicator gets -1.
			if (mPlayer.isLoadingFirstShowing()) {// 首次loading
				mPlayer.setSpeed(receive);

			} else if (mLoadingCtrl2.isShowing()) {
				mLoadingCtrl2.setSpeed(receive);
			} else {
				mLoadingCtrl2.setSpeed(-1);
			}

		}
	};

	/**
	 * Returns the cumulative bytes received by this app's uid, or 0 if the package lookup fails.
	 * getFlowUP does the same for bytes sent.
	 */
	private long getFlowDown() {
		long flow = 0;
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo("com.cydara.anywhere.otto",
					PackageManager.GET_ACTIVITIES);
			int uid = ai.uid;
			flow = TrafficStats.getUidRxBytes(uid);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return flow;
	}

	private long getFlowUP() {
		long flow = 0;
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo("com.cydara.anywhere.otto",
					PackageManager.GET_ACTIVITIES);
			int uid = ai.uid;
			flow = TrafficStats.getUidTxBytes(uid);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return flow;
	}

	/**
	 * A single timer thread is shared by the successive MyTask instances and is cancelled in
	 * onDestroy.
	 */
	Timer mTimer = new Timer();

	/**
	 * Reports the traffic since the previous sample and then rereads the counters as the new
	 * baseline. The reported period is the 60 s ending now.
	 */
	class MyTask extends TimerTask {
		@Override
		public void run() {
			mUpFlow = getFlowUP() - mLastUpFlow;
			mDownFlow = getFlowDown() - mLatDownFlow;
			mLastUpFlow = getFlowUP();
			mLatDownFlow = getFlowDown();
			// Bytes are converted to KB by integer division; for example, 5,242,880 bytes becomes
			// 5120.
			LogsManager.getInstance().sendStatisticFlow(mUpFlow / 1024, mDownFlow / 1024,
					System.currentTimeMillis() - 60 * 1000, System.currentTimeMillis());
		}
	}

}
