/*
 * Plays a live channel full-screen from a MediaBean passed in the launching Intent, with an
 * optional list of channels to switch between. onCreate builds the player view, loading indicator,
 * volume and brightness controls, then starts the access check, playback and a network-speed
 * monitor. Player callbacks drive the loading indicator and, through mHandler, the auto-hide of
 * the top control bar. A background access check may schedule a message that stops playback and
 * shows a non-cancelable dialog whose button closes the player. Once playback starts, a Timer task
 * reports this app's traffic every minute; closePlayer returns the selected channel index, and
 * onDestroy cancels the handler, the timer and the controls.
 */
package com.hk.cydara.anywhere.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsSeekBar;
import android.widget.RelativeLayout;

import com.base.application.ActivityBase;
import com.base.util.AuthenDialog;
import com.base.util.SWToast;
import com.base.util.Traffics;
import com.base.util.TrafficsListener;
import com.base.weight.BrightnessCtrl;
import com.base.weight.VolBrtPopWnd;
import com.hk.cydara.anywhere.player.GestureProcess;
import com.hk.cydara.anywhere.player.PlayerListener;
import com.hk.cydara.anywhere.view.LoadingCtrl2;
import com.hk.cydara.anywhere.view.VolCtrl;
import com.hk.cydara.anywhere.view.VolVerticalCtrl;
import com.jalnotor.sdk.logs.LogsManager;
import com.jalnotor.sdk.media.MediaBean;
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

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LivePlayerActivity extends ActivityBase{
	private final String TAG = LivePlayerActivity.class.getSimpleName();
	
	private RelativeLayout mRelativeLayout = null;
	private NexVideoPlayerMedia mPlayer = null;
	private LiveControlView mControlView = null;
	private MediaBean mBean = null;	
	private ChannelDialog mChannelDialog = null;
	private RelativeLayout mTopWeight = null;
	/**
	 * Handler message that hides the top control bar and the touch volume view; sent 3000 ms after
	 * playback starts or after a tap shows the bar.
	 */
	private static final int MSG_DISMISS_TOP_WEIGHT = 1;
	/**
	 * Result code set in closePlayer, with the chosen channel index in the "position" extra.
	 */
	private final int RESULT_CODE = 101;	
	private AuthenDialog mDialogPromptAuthenWhite = null;
	private LoadingCtrl2 mLoadingCtrl2 = null;
	
	/**
	 * Replaced in onCreate by the "mediaBeanList" extra and may become null; that decides whether
	 * the control view gets a channel list.
	 */
	private ArrayList<MediaBean> mBeanList= new ArrayList<MediaBean>();
	
	private VolCtrl mVolCtrl=null;
	private VolVerticalCtrl mVolVerticalCtrl=null;
	private RelativeLayout mVRoot=null;
	private BrightnessCtrl mBrightnessCtrl=null;
	private VolBrtPopWnd mVolBrtPopWnd=null;
	private Traffics mTraffics=null;
	
	private SubtitleDialog mSubtitleDialog = null;
	private Context mContext = null;
	
	/**
	 * mUpFlow and mDownFlow hold the bytes sent and received during the last reporting interval;
	 * mLastUpFlow and mLatDownFlow are the totals at the previous reading.
	 */
	private long mUpFlow=0;
	private long mDownFlow=0;
	private long mLastUpFlow=0;
	private long mLatDownFlow=0;
	private MyTask mTask = null;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_activity);
		mContext = this;
		mVRoot = (RelativeLayout)findViewById(R.id.player_activity);
		LanguageMannager.getManager().setLocale(getApplicationContext());;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);/*屏幕常启*/
		PlayerSampleUtils.sharedInstance();
		initView();
		Intent intent = getIntent();
		// Requires the Intent to carry extras; if "mediaBean" is absent, mBean stays null and the
		// activity finishes below.
		mBean = (MediaBean)intent.getExtras().getSerializable("mediaBean");
		mBeanList = (ArrayList<MediaBean>)intent.getExtras().getSerializable("mediaBeanList");
		MediaAnalyticsPlugin.getInstance().init(this);
		MediaAnalyticsPlugin.getInstance().setData("deliveryType", "L");
		mBrightnessCtrl=new BrightnessCtrl(this);
		mVolBrtPopWnd=new VolBrtPopWnd(mVRoot);
		mVolCtrl=new VolCtrl(this);
		mVolVerticalCtrl=new VolVerticalCtrl(mVRoot,mVodPlayerControlCallBack,mVolCtrl);
		
		// The indicator starts hidden and is added to the layout only when there is a bean to
		// play.
		mLoadingCtrl2 = new LoadingCtrl2(mRelativeLayout);
		mLoadingCtrl2.dismiss();
		if(mBean != null){
			RelativeLayout.LayoutParams mLoadingCtrLayout = new RelativeLayout.LayoutParams(mRelativeLayout.getResources().getDimensionPixelSize( R.dimen.baseplayer_loading_width2 ),
					mRelativeLayout.getResources().getDimensionPixelSize( R.dimen.baseplayer_loading_width2 ));
			mLoadingCtrLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
			mRelativeLayout.addView(mLoadingCtrl2.getViewRoot(), mLoadingCtrLayout);
			MediaAnalyticsPlugin.getInstance().setData("show", mBean.getTitle());
			mPlayer = new NexVideoPlayerMedia(this, true, true, true);
			// authen either posts a message or starts a thread, so any stop from MSG_SHOW_AUTHEN
			// happens after startPlay below.
			authen(mBean);
			int width = getResources().getDisplayMetrics().widthPixels;
			int height = getResources().getDisplayMetrics().heightPixels;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			if(mPlayer.mVRoot.getParent() == null){
				// Index 0 puts the video view beneath the loading indicator and controls; an
				// already attached view only gets the new size.
				mRelativeLayout.addView(mPlayer.mVRoot, 0, params);
			}else{
				mPlayer.mVRoot.setLayoutParams(params);
			}
			mPlayer.setPlayerListenerMedia(mVideoPlayerMediaListener);
			mPlayer.startPlay(mBean, null, -1, 0, 0);
			mPlayer.setTouchListener(mGestureListener);
			mTraffics=new Traffics(mTrafficsListener);
			mTraffics.start();
			if(mControlView == null){
				// The channel-list option is enabled only when a list came in with the Intent.
				mControlView = new LiveControlView(this, liveControlCallBack, findViewById(R.id.playerController), mBeanList != null ? true : false);
				mControlView.setListener();
				mControlView.setTitle(mBean.getTitle());
			}
		}else{
			finish();
		}
	}
		
	private void initView(){
		mRelativeLayout = (RelativeLayout)findViewById(R.id.player_activity);
		mTopWeight = (RelativeLayout)findViewById(R.id.playerController);
		
		// Built once and reused; a click on either button closes the player. It cannot be
		// canceled, so back or an outside touch cannot dismiss it and leave playback stopped with
		// no way out.
		mDialogPromptAuthenWhite = AuthenDialog.create(LivePlayerActivity.this, getResources().getString(R.string.notice),getResources().getString(R.string.authen_notice), new AuthenDialog.DialogClickListener(){
			@Override
			public void click(boolean buttonClick) {
				closePlayer();
			}			
		}, true);

		mDialogPromptAuthenWhite.setCancelable(false);
		mDialogPromptAuthenWhite.setCanceledOnTouchOutside(false);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back asks for confirmation instead of finishing at once; each volume key changes the
		// volume by one step and shows the vertical control. Returning true for these keys skips
		// the default handling.
		boolean rtn = true;
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			onExitRemind(getString(R.string.playerExitConfirm));
			break;
		case KeyEvent.KEYCODE_VOLUME_UP: {
			showTouchView(true);
			mVolCtrl.setVolume(mVolCtrl.getCur()+1);
			break;
		}
		case KeyEvent.KEYCODE_VOLUME_DOWN: {
			showTouchView(true);
			mVolCtrl.setVolume(mVolCtrl.getCur()-1);
			break;
		}
		default:
			rtn = super.onKeyDown(keyCode, event);
		}	
		return rtn;
	}
	
	private void onExitRemind(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(getString(R.string.prompt));
		builder.setPositiveButton(getString(R.string.confirm), new android.content.DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				closePlayer();
			}
		});
		
		builder.setNegativeButton(getString(R.string.cancel), new android.content.DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
		
	@Override
	protected void onPause() {
		// The player is paused and cleared here; onResume only calls mPlayer.onResume and does not
		// restart the stream.
		SoapClientJustLogin.getInstance().pause();
		if(mPlayer != null){
			mPlayer.onPause();
			mPlayer.clear();
		}
		super.onPause();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
	}

	@Override
	protected void onResume(){
		SoapClientJustLogin.getInstance().resume();
		
		LanguageMannager.getManager().setLocale(getApplicationContext());	
		if(mPlayer != null){
			mPlayer.onResume();
		}
		super.onResume();
	}
	
	
	private void authen(MediaBean mBean){
		if(mBean != null){
			Log.i(TAG, "price " + mBean.getPrice());
			// A user equal to DefaultParam.user gets the access dialog at once; any other user is
			// checked with the server on a background thread.
			if(!DefaultParam.user.equals(Parameter.getUser())){
				new Thread(checkAuth).start();
			}else{
				mHandler.sendEmptyMessage(MSG_SHOW_AUTHEN);
			}
		}
	}
	
	@Override
	protected void onDestroy(){
		Log.i(TAG, "onDestroy");
		// Pending messages and the checkAuth retry are removed first, and mRunning is cleared, so
		// nothing queued touches views that are being torn down.
		mHandler.removeCallbacksAndMessages(null);
		mRunning = false;
		dismissAll();
		if(mTimer != null){
			mTimer.cancel();
		}
		if(mTask != null){
			mTask.cancel();
		}
		if(mVolCtrl!=null){
			mVolCtrl.destroy();
		}
		if(mVolVerticalCtrl!=null){
			mVolVerticalCtrl.dismiss();
			mVolVerticalCtrl.destroy();
		}
		if(mTraffics!=null) {
			mTraffics.stop();
		}
		if(mPlayer != null){
			mPlayer.onDestroy();
		}
		super.onDestroy();
	}
	private void closePlayer(){
		mHandler.removeCallbacksAndMessages(null);
		// Stays -1 when the channel dialog was never opened.
		int position = -1;
		if(mChannelDialog != null){
			position = mChannelDialog.getSelectedIndex();
		}
		Intent intent = new Intent();
		intent.putExtra("position", position);
		setResult(RESULT_CODE, intent);
		MediaAnalyticsPlugin.getInstance().sendStopActionLog("stop");
		finish();
	}
	
	private static final int MSG_SHOW_AUTHEN = 1001;
	/**
	 * Runs on the thread that creates the activity; every message is ignored once mRunning is
	 * false.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			Log.d(TAG, "handleMessage msg.what = " + msg.what+" mRunning = "+mRunning);
			if(mRunning){
				switch(msg.what){
				case MSG_DISMISS_TOP_WEIGHT:				
					mTopWeight.setVisibility(View.GONE);
					showTouchView(false);
					break;
				case MSG_SHOW_AUTHEN:
					 if(mPlayer != null){							
						 mPlayer.stop();
					 }							
					 mDialogPromptAuthenWhite.setTitle(R.string.play_need_vip);
					 mDialogPromptAuthenWhite.show();
					break;
				}
			}			 
		}
	};
	
	public void showLoading(boolean show, final float buffering) {
		// while the first-load screen is up, the buffering indicator stays hidden
		if (show && mPlayer.isLoadingFirstShowing()) {
			show = false;
		}
		// Progress is set at once, while show and dismiss are posted to SWToast's handler.
		// Example: buffering 0.4 shows the indicator at 0.4, unless the player's first-load screen
		// is up.
		if (show) {
			mLoadingCtrl2.setProgress(buffering);
			SWToast.getToast().getHandler().post(new Runnable() {
				public void run() {
					mLoadingCtrl2.show();
				}
			});
		} else {
			// Progress is reset only when a positive value came in; the 0 from onPlayerPlaying
			// leaves it unchanged.
			if (buffering > 0) {
				mLoadingCtrl2.setProgress(0);
			}
			SWToast.getToast().getHandler().post(new Runnable() {
				public void run() {
					mLoadingCtrl2.dismiss();
				}
			});
		}
	}
	
	public void showTouchView(boolean show){
		// The touch view is never shown once mRunning is false, although hiding always goes
		// through.
		if(show&&!mRunning){
			show=false;
		}
		if(show){
			mVolVerticalCtrl.show();
		}else{
			mVolVerticalCtrl.dismiss();
		}
	}
	
	public void dismissAll(){
		showTouchView(false);
	}

	private PlayerListener mVideoPlayerMediaListener = new PlayerListener(){
		public void beforeStartPlay(){
			if(mLoadingCtrl2 != null&&!mLoadingCtrl2.isShowing()){
				mLoadingCtrl2.show();
				mLoadingCtrl2.setProgress(0);
			}
			// Byte totals are taken before the first report; MyTask first runs 1 s later and then
			// every 60 s on the shared Timer.
			mLastUpFlow=getFlowUP();
			mLatDownFlow=getFlowDown();
			mTask = new MyTask();
            mTimer.schedule(mTask, 1000, 60000);
		}
		
		public void onPlayerStoped(){
			
		}
		
		public void onPlayerPaused(){
			
		}
		
		public void onPlayerPlaying(){
			showLoading(false, 0);
			// The top bar hides itself 3 s after playback starts.
			mHandler.sendEmptyMessageDelayed(MSG_DISMISS_TOP_WEIGHT, 3000);
		}
		public void onPlayerEndReached(boolean have2play){
			
		}
		
		public void onPlayerEncounteredError(com.lanlaza.nexplayerengine.NexPlayer.NexErrorCode errorCode){
			// Only a missing-media error closes the player; every other error code is ignored
			// here.
			if(errorCode == NexPlayer.NexErrorCode.ERROR_MEDIA_NOT_FOUND){
				 closePlayer();				 							
				 SWToast.getToast().toast(R.string.play_eorr_not_media, 1000);
			}
		}
		
		public void onPlayerBuffering(float percent){
			// The percent is scaled to 0..1: 45 shows the indicator at 0.45, while 100 hides it
			// with 1.0, which resets its progress to 0.
			if(percent >= 100){
				showLoading(false, (float)percent/100);
			}else{
				showLoading(true, (float)percent/100);
			}
		}
		
		public void onVideoSizeChanged(int width, int height){
			
		}
		
		public void onPlayerFirstPlayOk(){
			// The work is posted to SWToast's handler rather than done inside the player callback.
			SWToast.getToast().getHandler().post(new Runnable() {
				public void run() {
					doFirstPlayOkWork();
				}
			});
		}
		
		public void onPlayerBufferingStart() {
		}
		public void onPlayerBufferingEnd() {
		}
		public void serialChange(int serial) {
		}
		public void mediaChange() {
		}
	};
	
	/**
	 * The subtitle dialog is created only here, so showMeun does nothing until the first frame has
	 * played.
	 */
	private void doFirstPlayOkWork() {
		Log.d(TAG, "doFirstPlayOkWork  mPlayer == " + mPlayer);
		if(mPlayer != null) {
			mPlayer.setFullScreenLandscape(true);
			mSubtitleDialog = new SubtitleDialog(mContext, mPlayer);
			mPlayer.initAudioAndSubtitle();
		}else {
			Log.e(TAG, "doFirstPlayOkWork error mPlayer == null");
		}
	}
	
	private LivePlayerControlCallBack liveControlCallBack = new LivePlayerControlCallBack(){

		@Override
		public void playerExit() {
			onExitRemind(getString(R.string.playerExitConfirm));			
		}

		@Override
		public void showChannelList() {
			if(mChannelDialog == null){
				// Created lazily at the index of the bean now playing; later calls reuse it, so
				// its selection is the one closePlayer reports.
				mChannelDialog = new ChannelDialog(LivePlayerActivity.this, liveControlCallBack, mBeanList, getIndex(mBean, mBeanList));
				mChannelDialog.showChannelList();
			}else{
				mChannelDialog.showChannelList();
			}		
		}

		@Override
		public void changeChannel(MediaBean bean) {
			// A null bean from the dialog closes the player instead of switching channels.
			if(bean != null){
				mControlView.setTitle(bean.getTitle());
				// The current stream is stopped before the new bean starts on the same player.
				if (mPlayer.isPlaying()) {
					mPlayer.onStop();
				}
				mPlayer.startPlay(bean, null, -1, 0, 0);
				if(mTask != null){
					mTask.cancel();
				}
			}else{
				closePlayer();
			}
		}

		@Override
		public void showMeun() {
			if (mSubtitleDialog != null) {
				mSubtitleDialog.showDialog();
			}
		}	
		
		// Matches by getId() with equals and returns the first match. Example: ids [a, b, c] with
		// target b gives 1; a null or empty list or no match gives -1.
		private int getIndex(MediaBean target ,ArrayList<MediaBean> list){
			if(target != null && list != null && list.size() > 0){
				for(int i=0;i < list.size();i++){
					MediaBean item = list.get(i);
					if(item.getId().equals(target.getId())){
						return i;
					}
				}
				return -1;
			}
			return -1;
		}	

	};
	
	private TrafficsListener  mTrafficsListener= new TrafficsListener() {
		
		@Override
		public void change(long rxSpeed, long txSpeed) {
			// While the first-load screen is up, the receive speed goes to the player; otherwise
			// it goes to the loading indicator, or -1 is sent when the indicator is hidden.
			if (mPlayer.isLoadingFirstShowing()) {
				if (mRunning) {
					mPlayer.setSpeed(rxSpeed);
				}
			} else {
				if (mLoadingCtrl2.isShowing()) {
					mLoadingCtrl2.setSpeed(rxSpeed);
				} else {
					mLoadingCtrl2.setSpeed(-1);
				}
			}
		}
	};
	
	private GestureProcess.GestureListener mGestureListener=new GestureProcess.GestureListener() {
		
		@Override
		public void zoom(float wholeRatio) {
		}
		
		@Override
		public void verticalRight(float ratio) {
			mVolCtrl.setVolume(ratio);
			// Shows the volume as a percentage of the maximum; for example, volume 6 of 15 shows
			// 40.
			mVolBrtPopWnd.show(true, ""+100*mVolCtrl.getCur()/mVolCtrl.getMax() );
		}
		
		@Override
		public void verticalLeft(float ratio) {
			mBrightnessCtrl.change(ratio);
			mVolBrtPopWnd.show(false, ""+mBrightnessCtrl.getBrightNess());
		}
		
		@Override
		public void move(float leLengthRatio, float horLengthRatio,
				float verLengthRatio, float velocityY) {
			
			
		}
		
		@Override
		public void horizontal(float hLenghtRatio) {
		}
		
		@Override
		public void fingerUp() {
			// Ends both drags and hides the popup with a 200 ms delay.
			mVolCtrl.stopMove();
			mVolBrtPopWnd.hide(200);
			mBrightnessCtrl.stopMove();
		}
		
		@Override
		public void clickDouble() {
		}

		@Override
		public void click() {
			// A tap toggles the top bar; showing it restarts the 3 s auto-hide, and the touch
			// volume view follows the bar's visibility.
			if(mTopWeight.getVisibility() == View.GONE){
				mTopWeight.setVisibility(View.VISIBLE);
				mHandler.removeMessages(MSG_DISMISS_TOP_WEIGHT);
				mHandler.sendEmptyMessageDelayed(MSG_DISMISS_TOP_WEIGHT, 3000);
			}else{
				mTopWeight.setVisibility(View.GONE);			
			}
			showTouchView(mTopWeight.getVisibility()==View.VISIBLE?true:false);
		}

		@Override
		public void fingerUpHorizontal(long progressStart, float hLenghtRatio) {
		}

		@Override
		public void fingerUpVerticalLeft(long utcMsDown, float pixel) {
		}

		@Override
		public void fingerUpVerticalRight(long utcMsDown, float pixel) {
		}

	};
	
	/**
	 * Runs on a background thread and asks the server whether the user may watch mBean. A null
	 * reply means no answer, so the main handler schedules the check again on a new background
	 * thread every 3 seconds until an answer arrives or mRunning is false.
	 */
	Runnable checkAuth = new Runnable(){
		@Override
		public void run() {
			if(mRunning){
				SoapClient.AuthenResponse auth = SoapClient.authen(Parameter.getUser(), Parameter.getTerminalId(), mBean.getId());
				if(auth == null){
					Log.w(TAG, " checkAuth auth == null");
					// An unanswered check is retried by posting a runnable that starts a fresh
					// thread, so the network call never runs on the handler's thread.
					mHandler.removeCallbacks(checkAuth);
					mHandler.postDelayed(new Runnable(){
						@Override
						public void run() {
							new Thread(checkAuth).start();
						}
					}, 3000);
				}else{
					mHandler.removeCallbacks(checkAuth);
					 Log.i(TAG, " mAuth.result : " + auth.result);
					 if(!auth.result){
						 Log.i(TAG, " mAuth.result : " + auth.allow_watch_duration);
						 SWToast.getToast().toast(R.string.play_need_vip, false);
						 // A denied user may still watch for allow_watch_duration seconds; for
						 // example, 30 stops playback and shows the dialog after 30000 ms.
						 mHandler.sendEmptyMessageDelayed(MSG_SHOW_AUTHEN, auth.allow_watch_duration*1000);
					 }
				}
			}
		}	
	};

	/**
	 * While a seekbar is held, this runnable removes any pending dismiss and reposts itself every
	 * second, which keeps the touch view visible; seekbarStopTouch removes it and schedules a
	 * dismiss 4 s later.
	 */
	private Runnable mRunnableRemoveDismissTouchView = new Runnable() {

		@Override
		public void run() {
			SWToast.getToast().getHandler().removeCallbacks(mRunnableDismissTouchView);
			SWToast.getToast().getHandler().postDelayed(mRunnableRemoveDismissTouchView, 1000);
		}

	};

	/**
	 * The dismiss is skipped once mRunning is false.
	 */
	private Runnable mRunnableDismissTouchView = new Runnable() {

		@Override
		public void run() {
			if (mRunning) {
				showTouchView(false);
			}
		}

	};
	
	/**
	 * Only the seek callbacks act here; releasing the seekbar resumes playback only when the
	 * player holds a bean.
	 */
	private VodPlayerControlCallBack mVodPlayerControlCallBack  =new VodPlayerControlCallBack() {

		@Override
		public void playerSelect() {
		}

		@Override
		public void playerPause() {
		}


		@Override
		public void playerDevice() {
		}

		@Override
		public void playerChangeSerial(int serial) {
		}

		@Override
		public void playerNull() {
		}


		@Override
		public void seekToStopTouch(AbsSeekBar seekBar, int progress) {
			if (mPlayer.getMediaBean() != null) {
				mPlayer.resume();
			}
		}

		@Override
		public void seekbarStopTouch(AbsSeekBar seekBar) {
			SWToast.getToast().getHandler().removeCallbacks(mRunnableRemoveDismissTouchView);
			SWToast.getToast().getHandler().postDelayed(mRunnableDismissTouchView, 4000);
		}

		@Override
		public void seekbarStartTouch(AbsSeekBar seekBar) {
			SWToast.getToast().getHandler().removeCallbacks(mRunnableDismissTouchView);
			SWToast.getToast().getHandler().postDelayed(mRunnableRemoveDismissTouchView, 1000);
		}

		@Override
		public void seekTo(AbsSeekBar seekBar, int progress) {
		}

		@Override
		public void playerMeun() {
		}

	};
	
	 /**
	  * Looks up the UID of the named package and returns the bytes TrafficStats has recorded as
	  * received for that UID; if the package is not found, it returns 0.
	  */
	 private long getFlowDown(){
			PackageManager pm = getPackageManager();
			ApplicationInfo ai;
			long down=0;
           try {
               ai = pm.getApplicationInfo("com.cydara.anywhere.otto", PackageManager.GET_ACTIVITIES);
            	int  uid=ai.uid;
            	down= TrafficStats.getUidRxBytes(uid) ;
       } catch (PackageManager.NameNotFoundException e) {
           e.printStackTrace();
       }
       
				
			return down;
			
	}
	/**
	 * Same lookup as getFlowDown, but returns the bytes sent for the UID.
	 */
	private long getFlowUP(){
		PackageManager pm = getPackageManager();
		ApplicationInfo ai;
		long up=0;
      try {
          ai = pm.getApplicationInfo("com.cydara.anywhere.otto", PackageManager.GET_ACTIVITIES);
           int  uid=ai.uid;
			up= TrafficStats.getUidTxBytes(uid) ;
      } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
      }
      
			
		return up;
		
 }
	/**
	 * Runs on the Timer's thread. Each run reports the change since the previous reading in KB for
	 * the last minute, then resets the baselines. Example: a received total rising from 1,000,000
	 * to 1,512,000 reports 500 KB down.
	 */
	class MyTask extends TimerTask{
        @Override
        public void run() {
        		mUpFlow=  getFlowUP()-mLastUpFlow;
        		mDownFlow= getFlowDown()-mLatDownFlow;
        		mLastUpFlow=getFlowUP();
            	mLatDownFlow=getFlowDown();
        		LogsManager.getInstance().sendStatisticFlow(mUpFlow/1024,mDownFlow/1024, System.currentTimeMillis()-60*1000, System.currentTimeMillis());
        }
	}
	/**
	 * A single Timer runs every MyTask scheduled in beforeStartPlay and is canceled in onDestroy.
	 */
	Timer mTimer = new Timer();
}
