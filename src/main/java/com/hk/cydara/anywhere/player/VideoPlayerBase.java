package com.hk.cydara.anywhere.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akamai.android.analytics.PluginCallBacks;
import com.base.util.SWToast;
import com.jalnotor.sdk.util.MediaAnalyticsPlugin;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.cydara.anywhere.otto.R;

import java.text.DecimalFormat;

import net.dortatra.sunniplayer.SoftPlayer;
import net.dortatra.sunniplayer.SunniplayerListener;

public class VideoPlayerBase implements SunniplayerListener {
	public static int INDEX = 0;

	private static final String TAG = "VideoPlayerBase";
	private static final int DISPLAY_MODE = 3;
	
	// the host activity
	private Activity mActivity = null;
	
	// player ui
	public View mVRoot = null;
	private TextureView mSfV = null;
	private View mVCleanScreen = null;
	private View mVLoadingFirst = null;
	private View mVLoadingFirst2 = null;
	private TextView mVTxtSpeed = null;
	private RelativeLayout mVRelToAdd = null;
	private AnimationDrawable mAnimationLoading = null;
	
	private LinearLayout mLnVSurfaceParent = null;
	
	// gesture reslover
	private GestureProcess mGestureProcess = null;
	
	// callback to activity
	private PlayerListener mPlayerListenerBase = null;
	
	// url to play
	public String mUrl = null;
	
	// the player
	private SoftPlayer mMediaPlayer = null;
	
	// notify the surface is disappear, should stop player
	private boolean mSurfaceDestroy = false;
	
	// check whether the surface is ready
	private boolean mSurfaceCreated = false;
	
	// the flag whether should play when surface created
	private boolean mSurfaceCreatedNeedPlay = false;

	private boolean mPauseOnPause = false;
	
	// the last play second
	private int mLastPosSecond = 0;

	// the first frame show time, in utc milli-second
	private long mUtcMsFirstFrame = 0;
	public long mUtcMsFirstFrameLast = 0;
	
	// the view size, not full screen
	private int mSmallScreenWidth = 0;
	private int mSmallScreenHeight = 0;
	
	// the video size
	private int mVideoWidth = 0;
	private int mVideoHeight = 0;
	
	// the current scree, full or not
	private volatile boolean mIsFullScreen = true;
	
	// are we seeking
	private volatile boolean mIsSeeking = false;
	// if seeking, the expected play second after seeking done
	public int mSeekingSecond = 0;
	// the duration and current play second
	public int mDurSecond = 0;
	public int mCurSecond = 0;
	
	// if play end reached
	private boolean mReachEnd = false;
	
	// if the full screen show as landscape
	private boolean mIsFullScreenLandscape = true;
	
	// the display mode
	private int mDisPlayMode = DISPLAY_MODE;
	
	// the full screen callback listener
	private FullScreenListener mFullScreenListener = null;
	
	// the flag whether the player mute
	private volatile boolean mPlayerMute = false;

	private int index = 0;
	public int getIndex() {
		return index;
	}

	private PlayerBaseCallBack mPlayerBaseCallBack = null;
	
	@SuppressLint("InflateParams")
	public VideoPlayerBase(Activity activity, boolean isFullScreen, boolean fullScreenLandscape, boolean isLive) {
		
		// store the parent activity, will use later
		mActivity = activity;
		// Each instance gets the next value from a shared static counter, starting at 1. The
		// counter is not synchronized and never decremented.
		INDEX++;
		index = INDEX;
		mIsFullScreenLandscape = fullScreenLandscape;
		
		// inflate the player ui
		mVRoot = LayoutInflater.from(mActivity).inflate(R.layout.baseplayer_main, null);
		
		// fetch the surface view
		mSfV = (TextureView) mVRoot.findViewById(R.id.surface);
		// add surface callback
		mSfV.setSurfaceTextureListener(msurfaceTextureback);
		
		// fetch the views
		mVRelToAdd = (RelativeLayout) mVRoot.findViewById(R.id.view_to_add);
		mVCleanScreen = mVRoot.findViewById(R.id.surface_cleanscreen);
		mVLoadingFirst = mVRoot.findViewById(R.id.player_loadingfirst);
		mVLoadingFirst2 = mVRoot.findViewById(R.id.player_loadingfirst2);
		mVTxtSpeed = (TextView) mVRoot.findViewById(R.id.speed);
		mAnimationLoading = (AnimationDrawable) mVLoadingFirst2.getBackground();
		showLoadingFirst(false);
		
	
		
		// init surface view parent the first
		mLnVSurfaceParent = (LinearLayout) mVRoot.findViewById(R.id.surface_parent);
		// Keeps the display awake while the surface view is shown.
		mSfV.setKeepScreenOn(true);
		// make the screen black when init
		cleanScreen(true);
		
		// store the fullscreen flag
		mIsFullScreen = isFullScreen;
		isBufferingStart = false;
		mIsLive = isLive;
		// The analytics plugin is a singleton, so the last constructed player's callbacks answer
		// its queries.
		MediaAnalyticsPlugin.getInstance().setCallBack(akaPlugCallBack);
		isFirstPlay = true;
	}
	
	
	/**
	 * Add view for the player
	 * @param view
	 * @param lp
	 */
	public void addView(View view, RelativeLayout.LayoutParams lp) {
		if(null == view || null == lp) return;
		mVRelToAdd.addView(view, lp);
	}
	
	public void removeView(View view) {
		if(null == view) return;
		mVRelToAdd.removeView(view);
	}
	
	public void setSpeed(long speed) {
		// A negative speed hides the label instead of showing it.
		if(speed < 0){
			dismissSpeed();
		}else {
			mVTxtSpeed.setText(getShowContentBytes(speed)+"/S");
			mVTxtSpeed.setVisibility(View.VISIBLE);
		} 
	}

	public void dismissSpeed() {
		mVTxtSpeed.setVisibility(View.GONE);
		
	}
	
	protected void setPlayerBaseCallBack(PlayerBaseCallBack playerBaseCallBack) {
		mPlayerBaseCallBack = playerBaseCallBack;
	}
	
	public void showLoadingFirst(boolean isShow) {
		if(isShow) {
			mVLoadingFirst.setVisibility(View.VISIBLE);
			mAnimationLoading.start();
		}
		else {
			mVTxtSpeed.setText("");
			mAnimationLoading.stop();
			mVLoadingFirst.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Check whether is locked
	 * @return
	 */
	public boolean isLocked() {
		return false;
	}
	

	public static String getShowContentBytes(long bytes) {
		String strSpeed = "";
		DecimalFormat df = new DecimalFormat("0.00");
		// Units are binary, e.g. 1536 gives "1.50K" and 3145728 gives "3.00M". Values under 1024
		// are shown as whole bytes.
		if (bytes >= 1024 * 1024) {
			strSpeed = df.format(bytes / (1024 * 1024.0)) + "M";
		} else if (bytes >= 1024) {
			strSpeed = df.format(bytes / 1024.0) + "K";
		} else {
			strSpeed = bytes + "B";
		}
		return strSpeed;
	}
	
	/**
	 * Returns true if the play already reach end
	 * @return
	 */
	public boolean isReachEnd() {
		return mReachEnd;
	}
	
	/**
	 * Get a flag indicates whether the first loading view is showing
	 * @return
	 */
	public boolean isLoadingFirstShowing() {
		return mVLoadingFirst.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * Set the player callback listener
	 * @param playerListener
	 */
	protected void setPlayerListenerBase(PlayerListener playerListener) {
		mPlayerListenerBase = playerListener;
	}
	
	/**
	 * Set the full screen callback
	 * @param fullScreenListener
	 */
	public void setFullScreenListener(FullScreenListener fullScreenListener) {
		mFullScreenListener = fullScreenListener;
	}
	
	/**
	 * Set the display mode
	 * @param displayMode
	 */
	public void setDisplayMode(int displayMode) {
		// A mode set before a player exists is stored and also drives setViewSize. startPlay does
		// not push it to a new player.
		mDisPlayMode = displayMode;
		
		if(mMediaPlayer != null)
			mMediaPlayer.setDisplayMode(mDisPlayMode);
	}
	
	/**
	 * Set the small screen size
	 * @param width
	 * @param height
	 */
	public void setSmallScreenSize(int width, int height) {
		mSmallScreenWidth = width;
		mSmallScreenHeight = height;
		// resize the view
		setViewSize();
	}
	
	/**
	 * Exit from fullscreen
	 */
	public void exitFullScreen() {
		// The listener's start and end events bracket the flag change and resize.
		if(mFullScreenListener != null) mFullScreenListener.exitStart();
		
		mIsFullScreen = false;
		
		// resize the view to small, use the size user set
		setViewSize();
		
		if(mFullScreenListener != null) mFullScreenListener.exitEnd();
	}
	
	/**
	 * Enter fullscreen
	 */
	public void enterFullScreen() {
		if(mFullScreenListener != null) mFullScreenListener.enterStart();
		
		mIsFullScreen = true;
		
		// resize the view to above size
		setViewSize();
		
		if(mFullScreenListener != null) mFullScreenListener.enterEnd();
	}
	
	/**
	 * Change the screen mode
	 */
	public void changeScreenMode() {
		if(isFullScreen())
			exitFullScreen();
		else
			enterFullScreen();
	}
	
	/**
	 * Change the screen mode, just set an flag
	 * @param isFull
	 */
	public void changeScreenModeJustFlag(boolean isFull) {
		// Changes only the flag. The view is not resized until the next setViewSize call.
		mIsFullScreen = isFull;
	}
	
	/**
	 * Check whether the view can show in full screen mode
	 * @return
	 */
	public boolean isFullScreen() {
		return mIsFullScreen;
	}
	
	/**
	 * Set fullscreen is landscape or not
	 * @param fullScreenLandscape
	 */
	public void setFullScreenLandscape(boolean fullScreenLandscape) {
		mIsFullScreenLandscape = fullScreenLandscape;
		setViewSize();
	}
	
	/**
	 * Set the view size
	 * if the screen is not the full screen, use the size user set
	 * else fit the video into the screen size according to the display mode
	 */
	private void setViewSize() {
		
		// The long edge is taken as width and the short edge as height whatever the current
		// orientation, e.g. 1080x1920 gives w=1920, h=1080. A portrait full screen swaps them back
		// below.
		int screenWidth = Math.max(mSfV.getContext().getResources().getDisplayMetrics().heightPixels, mSfV.getContext().getResources().getDisplayMetrics().widthPixels);
		int screenHeight = Math.min(mSfV.getContext().getResources().getDisplayMetrics().heightPixels, mSfV.getContext().getResources().getDisplayMetrics().widthPixels);
		Log.i(TAG, "setViewSize, screen w = " + screenWidth + ", h = " + screenHeight);
		
		int tmp = 0;
		// change the width and height
		if(!mIsFullScreenLandscape) {
			tmp = screenWidth;
			screenWidth = screenHeight;
			screenHeight = tmp;
		}
		
		if(!isFullScreen()) {
			// the surface is not full screen, just use the size use set
			if(mSmallScreenHeight < 10)
				// no small screen size is set by the user, don't resize the view
				return;
			
			screenWidth = mSmallScreenWidth;
			screenHeight = mSmallScreenHeight;
		}
		
		int videoWidth = screenWidth;
		int videoHeight = screenHeight;
		// Until a video size is known (height 0), the view fills the target area. This also avoids
		// dividing by zero.
		if(mVideoHeight > 0) {
			switch(mDisPlayMode) {
			case 1:
				// resize to the size of screen
				videoWidth = screenWidth;
				videoHeight = screenHeight;
				break;
			case 2:
			case 3:
				// resize to the size can show all
				if(mVideoWidth * screenHeight < mVideoHeight * screenWidth) {
					// screen height limit
					videoHeight = screenHeight;
					videoWidth = videoHeight * mVideoWidth / mVideoHeight;
				}
				else {
					// width limit
					videoWidth = screenWidth;
					videoHeight = videoWidth * mVideoHeight / mVideoWidth;
				}
				break;
			case 4:
				// resize to 16 * 9
				videoWidth = screenWidth;
				videoHeight = videoWidth * 9 / 16;
				break;
			// Mode 5 falls through to default with no effect on the result. Any other mode value
			// leaves the full target size.
			case 5:
				// resize to 4 * 3
				videoWidth = screenWidth;
				videoHeight = videoWidth * 3 / 4;
			default:
				break;
			}
		}
		
		setViewSizeReal(videoWidth, videoHeight);
	}

	/**
	 * Set the surface view parent size directly
	 * 
	 * this function set the surface parent view size directly
	 * so the function use a direct screen size value
	 * 
	 * @param width
	 * @param height
	 */
	private void setViewSizeReal(int width, int height) {
		ViewGroup.LayoutParams lp = mLnVSurfaceParent.getLayoutParams();
		lp.width = width;
		lp.height = height;
		Log.i(TAG, "setSurfaceViewSize: w = " + width + ", h = " + height + ", w1 = " + mSmallScreenWidth + ", h1 = " + mSmallScreenHeight + ", full = " + isFullScreen());
		mLnVSurfaceParent.setLayoutParams(lp);
	}
	
	/**
	 *  Make the screen to black or transparent color
	 *  @param isBlack
	 */
	public void cleanScreen(boolean isBlack) {
		if(isBlack)
			mVCleanScreen.setBackgroundColor(Color.BLACK);
		else {
			mVCleanScreen.setBackgroundColor(Color.TRANSPARENT);
		}
	}
	
	/**
	 * Set the touch listener to process the gesture
	 * @param gestureListener
	 */
	public void setTouchListener(GestureProcess.GestureListener gestureListener) {
		// Gestures are read from the clean-screen overlay, which sits over the surface.
		mGestureProcess = new GestureProcess(mVCleanScreen, gestureListener);
	}
	
	/**
	 * Set the enable flag
	 * @param enable
	 */
	public void setEnable(boolean enable) {
		if(null != mGestureProcess)
			mGestureProcess.setEnabled(enable);
	}
	
	/**
	 * Get a boolean to indicates the display is enable to use
	 * @return
	 */
	public boolean isEnabled() {
		// With no touch listener set, this reports disabled.
		return null == mGestureProcess ? false : mGestureProcess.isEnabled();
	}
	
	/**
	 * Set the player mute or not
	 * @param isMute
	 */
	public void setPlayerMute(boolean isMute) {
		mPlayerMute = isMute;
		
		if(mMediaPlayer != null)
			mMediaPlayer.setMute(mPlayerMute);
	}
	
	/**
	 * Start the play with a special url
	 */
	public void startPlay(String url, int lastPosSecond) {
		MediaAnalyticsPlugin.getInstance().setData("eventName", url);
		MediaAnalyticsPlugin.getInstance().sendPlayActionLog();
		mDurSecond = 0;
		mCurSecond = getCurSecond();
		// make is seeking false;
		mIsSeeking = false;
		// set reach end false
		mReachEnd = false;
		// make the loading show
		showLoadingFirst(true);
		
		mLastPosSecond = lastPosSecond;
		mUrl = url;
		
		// last end
		if(mUtcMsFirstFrame == 0) mUtcMsFirstFrameLast = System.currentTimeMillis();
		mUtcMsFirstFrame = 0;
		
		// clean the screen
		cleanScreen(true);
		// reset the flag
		mSurfaceCreatedNeedPlay = false;
		// If the texture surface is not available yet, the start is deferred.
		// onSurfaceTextureAvailable then creates the player and plays mUrl from mLastPosSecond.
		if(mSurfaceCreated) {
			Log.i(TAG, "mSurfaceCreated start");
			// surface create finished, need start now
			// the close if exist first
			destroy();
			mDurSecond = 0;
			// re-open the player
			mMediaPlayer = new SoftPlayer(mActivity, mSfV, this, msurfaceTextureback);
			// set mute
			mMediaPlayer.setMute(mPlayerMute);
			
			
			if(mPlayerListenerBase != null) mPlayerListenerBase.beforeStartPlay();
			
			// play the url
			mMediaPlayer.startPlay(mUrl);
			// if need to start from a special second, seek
			if(mLastPosSecond > 0) {
				seekToSecond(mLastPosSecond);
				mLastPosSecond = 0;
			}
			
		} else {
			mSurfaceCreatedNeedPlay = true;
		}
	}
	
	/**
	 * Pause the play	
	 */
	public void pause() {
		// Nothing happens, including no pause log, if the player is not playing or does not exist.
		if(isPlaying()) {
			MediaAnalyticsPlugin.getInstance().sendPauseActionLog();
			if(mMediaPlayer != null) {
				 Log.i(TAG, "pauseindex, " + index);
				 mMediaPlayer.pause();
			}
		}
	}
	
	/**
	 * Resume the play
	 */
	public void resume() {
		// The resume log is sent whenever not playing, even when no player exists.
		if(!isPlaying()) {
			MediaAnalyticsPlugin.getInstance().sendResumeActionLog(false);
			if(mMediaPlayer != null) {
				Log.i(TAG, "resumeindex, " + index);
				Log.i(TAG, "resumeindex, isPauseOnStop " + isPauseOnStop);
				// The player is torn down and rebuilt from mUrl. getCurSecond() must be read
				// before destroy(), because release() clears mMediaPlayer and a later read would
				// return 0.
				if(isPauseOnStop) {
					int last = getCurSecond();
					Log.i(TAG, "resumeindex, last: == " + last);
					destroy();
					mMediaPlayer = new SoftPlayer(mActivity, mSfV, this, msurfaceTextureback);
					mMediaPlayer.setMute(mPlayerMute);
					if(mPlayerListenerBase != null) mPlayerListenerBase.beforeStartPlay();
					// Unlike startPlay, this path sets display mode 0 rather than mDisPlayMode.
					mMediaPlayer.setDisplayMode(0);
					// play the url
					mMediaPlayer.startPlay(mUrl);
					mLastPosSecond = last;
					Log.i(TAG, "resumeindex, mLastPosSecond: === " + mLastPosSecond);
					// if need to start from a special second, seek
					if(mLastPosSecond > 0) {
						seekToSecond(mLastPosSecond);
						mLastPosSecond = 0;
					}
					isPauseOnStop = false;
				} else {
					mMediaPlayer.play();
					isPauseOnStop = false;
				}
			}
		}
	}
	
	/**
	 * Stop the play
	 */
	public void stop() {
		// reset the flag
		mSurfaceCreatedNeedPlay = false;
		if(mPlayerListenerBase != null) mPlayerListenerBase.onPlayerStoped();
		showLoadingFirst(false);
		if(mMediaPlayer != null) {
			mDurSecond = getDurationSecond();
			mCurSecond = getCurSecond();
			// call the callback
			if(mPlayerBaseCallBack != null) mPlayerBaseCallBack.beforeStop();
			
			// stop the play
			mMediaPlayer.stop();
		}
	}
	
	/**
	 * Destroy the play and release the mediaPlayer
	 */
	private void destroy() {
		// stop the play first
		stop();
		// then release the mediaPlayer
		release();
	}
	
	/**
	 * Release the mediaPlayer
	 */
	private void release() {
		// destroy() is called before release(), and the field is cleared so later calls become
		// no-ops.
		if(mMediaPlayer != null) {
			// destroy the play
			mMediaPlayer.destroy();
			// close the player
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	/**
	 * Seek to the second
	 * Reference to onPlayerPositionChanged to know when seek finish
	 * @param second
	 */
	public void seekToSecond(int second) {
		if(mMediaPlayer != null) {
			mSeekingSecond = second;
			mIsSeeking = true;
			MediaAnalyticsPlugin.getInstance().sendSeekStartLog(mCurSecond);
			// The player takes milliseconds, e.g. second 90 becomes 90000.
			mMediaPlayer.seekTo(second * 1000);
			MediaAnalyticsPlugin.getInstance().sendSeekEndLog(second*1000);
		}
	}
	
	/**
	 * Get the current play position with second
	 * @return
	 */
	public int getCurSecond() {
		// While a seek is pending, the target second is returned rather than the player position.
		// This keeps progress from jumping back before the player catches up. The flag is cleared
		// by onPlayerPlaying, onPlayerPositionChanged or a buffering level of 100.
		return mIsSeeking ? mSeekingSecond : (mMediaPlayer != null ? (int) (mMediaPlayer.getCurrentPlayTime() / 1000) : 0);
	}
	
	/**
	 * Get the duration second time
	 * 
	 * @return
	 */
	public int getDurationSecond() {
		return (mMediaPlayer != null ? (int) (mMediaPlayer.getDuration() / 1000) : 0);
	}
	
	/**
	 * Get a boolean indicates the md player is playing or not
	 * @return true if the mediaPlayer is playing else false
	 */
	public boolean isPlaying() {
		return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
	}

	/**
	 * Returns a flag to indicates if the first frame of video has been render or not
	 * @return true if the first frame has been render else false
	 */
	public boolean isFirstFrameOk() {
		// if has got first frame callback, means check ok
		return mUtcMsFirstFrame > 0;
	}

	/**
	 * Check whether the play is can seeked
	 * @return
	 */
	public boolean isSeekable(){
		return null != mMediaPlayer ? mMediaPlayer.isSeekable() : false;
	}
	
	/**
	 * Set hardware decode or not
	 */
	public void setHardCodec(boolean isHardCodec) {
		if(null != mMediaPlayer)
			mMediaPlayer.setHardCodec(isHardCodec);
	}

	@Override
	public void onPlayerPlaying() {
		
		mIsSeeking = false;
		cleanScreen(false);

		showLoadingFirst(false);
		// first frame show
		if(mUtcMsFirstFrame <= 0) {
			mUtcMsFirstFrame = System.currentTimeMillis();
			mUtcMsFirstFrameLast = mUtcMsFirstFrame;
		}

		if(mPlayerListenerBase != null)
			mPlayerListenerBase.onPlayerPlaying();
		if (mVRoot != null) {
			// Polls every 2 seconds until the player reports a positive duration, so live or
			// unknown-length streams keep polling. It stops once mVRoot is null or onDestroy runs.
			SWToast.getToast().getHandler().removeCallbacks(mRunnableGetDuration);
			SWToast.getToast().getHandler().postDelayed(mRunnableGetDuration, 2000L);
		}
	}
	
	// polls the duration until the player reports one
	private Runnable mRunnableGetDuration = new Runnable() {		
		@Override
		public void run() {
			// A duration already set is kept, so a nonzero negative value is never refreshed.
			if(mDurSecond == 0) {
				mDurSecond = getDurationSecond();
			}
			if(mDurSecond <= 0 && mVRoot != null) {
				SWToast.getToast().getHandler().postDelayed(mRunnableGetDuration, 2000);
			}
		}
	};
	
	@Override
	public void onPlayerPaused() {
		if(mPlayerListenerBase != null)
			mPlayerListenerBase.onPlayerPaused();
	}

	@Override
	public void onPlayerStoped() {
		if(mPlayerListenerBase != null)
			mPlayerListenerBase.onPlayerStoped();
	}

	@Override
	public void onPlayerEndReached() {
		// The player is stopped directly, so stop() listeners and beforeStop are not called here.
		mReachEnd = true;
		if(mMediaPlayer != null)
			mMediaPlayer.stop();
		
		if(mPlayerListenerBase != null)
			mPlayerListenerBase.onPlayerEndReached(false);
		MediaAnalyticsPlugin.getInstance().sendStopActionLog("Completion");

	}

	@Override
	public void onPlayerPositionChanged() {
		mIsSeeking = false;
		
	}

	private boolean isBufferingStart = false;
	private boolean isFirstPlay = true;

	@Override
	public void onPlayerBuffering(float buffer) {
		Log.i(TAG, "onPlayerBuffering, " + buffer);

		// A level of 100 marks buffering done. Only the first complete buffer after construction
		// skips the buffering-end and resume logs, since that one is initial load, not a stall.
		if(buffer == 100) {
			mIsSeeking = false;

			// The tag is null only between surface availability and the transparency runnable.
			// That runnable sets it to "", so the background is switched once per surface.
			if (mSfV.getTag() == null) {
				mSfV.removeCallbacks(transparencyRunable);
				mSfV.postDelayed(transparencyRunable, 1000);
			}
			if (!isFirstPlay) {
				MediaAnalyticsPlugin.getInstance().sendBufferingEndLog();
				MediaAnalyticsPlugin.getInstance().sendResumeActionLog(true);
			}
			isFirstPlay = false;
			isBufferingStart = false;
		}
		
		// Any report after the first complete buffer that is not itself 100 opens one
		// buffering-start log. Later reports send nothing more until a report of 100 clears
		// isBufferingStart.
		if(buffer != 100 && !isBufferingStart && !isFirstPlay){
			MediaAnalyticsPlugin.getInstance().sendBufferingStartLog();
			isBufferingStart = true;
		}
		
		if(mPlayerListenerBase != null)
			mPlayerListenerBase.onPlayerBuffering(buffer);
	}

	public void onPlayerEncounteredError(NexPlayer.NexErrorCode errorCode) {
		if (mPlayerListenerBase != null)
			mPlayerListenerBase.onPlayerEncounteredError(errorCode);
		MediaAnalyticsPlugin.getInstance().sendPlayErrorCodeLog("onPlayerEncounteredError " + "");
	}

	@Override
	public void onPlayerEncounteredError() {
	}

    PluginCallBacks akaPlugCallBack = new PluginCallBacks() {

        @Override
        public String viewSize() {
            // Reports the decoded video size, not the view size.
            return  "" + mVideoWidth + "x" + mVideoHeight;
        }

        @Override
        public String videoSize() {
            return  "" + mVideoWidth + "x" + mVideoHeight;
        }

        @Override
        public String streamURL() {
            return mUrl;
        }

        @Override
        public float streamLength() {
            // Converts the seconds the player keeps to the milliseconds the plugin expects.
            return mDurSecond * 1000.0F;
        }

        @Override
        public float streamHeadPosition() {
            return mCurSecond * 1000.0F;
        }

        @Override
        public String serverIP() {
            return "-";
        }

        @Override
        public float playBackRate() {
            // Stream fields the player does not provide are reported as constants.
            return 0 ;
        }

        @Override
        public boolean isPlaying() {
            return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
        }

        @Override
        public boolean isLive() {
            return mIsLive ;
        }

        @Override
        public float getFps() {
            return 0;
        }

        @Override
        public int droppedFrames() {
            return 0;
        }

        @Override
        public long bytesLoaded() {
            return 0;
        }
    };

	private boolean mIsLive;

	
	private Runnable transparencyRunable = new Runnable() {
		
		@Override
		public void run() {
			mSfV.setBackgroundResource(R.color.transparency);
			mSfV.setTag("");
		}
	};
	
	@Override
	public void onVideoSizeChanged(int width, int height) {
		Log.i(TAG, "onVideoSizeChanged, w = " + width + ", h = " + height);
		if(mPlayerListenerBase != null)
			mPlayerListenerBase.onVideoSizeChanged(width, height);
		// store the video width and height
		mVideoWidth = width;
		mVideoHeight = height;
		
		// re-check the view size here
		setViewSize();
		// A size change after surface creation schedules the background switch 1.5 s later. Any
		// pending run is cancelled first so only one remains.
		if (mSfV.getTag() == null) {
			mSfV.removeCallbacks(transparencyRunable);
			mSfV.postDelayed(transparencyRunable, 1500);
		}
	}


	
	/**
	 * Activity lifecycle callback, restarts the play if it was paused in onPause
	 */
	public void onResume() {
		Log.i(TAG, "onResumeindex, " + index);
		// Resume restarts only when this call follows a pause and more than 500 ms have passed
		// since the last resume, so a repeated or very quick second resume does nothing. It
		// rebuilds the player from mLastPosSecond, not the paused one.
		if((mUtcMsOnResume <= mUtcMsOnPause) && System.currentTimeMillis() - mUtcMsOnResume > 500) {
			
			if(mPauseOnPause ) {
				startPlay(mUrl, mLastPosSecond);
				mSurfaceDestroy = false;
				mPauseOnPause = false;
			}
		}
			
		mUtcMsOnResume = System.currentTimeMillis();
	}
	
	public void onPause() {
		Log.i(TAG, "onPause");
		// Runs only once per pause/resume pair and only if at least 500 ms have passed since the
		// last pause. mPauseOnPause tells onResume to restart the play.
		if((mUtcMsOnPause <= mUtcMsOnResume) && System.currentTimeMillis() - mUtcMsOnPause > 500) {
			
			mPauseOnPause = true;
			// An earlier start position that startPlay has not yet used (nonzero) is kept.
			// Otherwise the current second is saved, which is the seek target while a seek is
			// pending.
			if(mLastPosSecond == 0){
				mLastPosSecond = getCurSecond();
			}
			pause();
		}
			
		mUtcMsOnPause = System.currentTimeMillis();
	}
	private boolean isPauseOnStop = false;
	public void onStop() {
		Log.i(TAG, "onStop");

		// Flags the player only if it is already not playing when the activity stops. resume()
		// then rebuilds the player and seeks to the last second, where it would otherwise just
		// call play().
		if(mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
			isPauseOnStop = true;
		}
	}
	
	public static boolean isBuffering() {
		return false;
	}
	
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		
		showLoadingFirst(false);
		// Hides the loading view before the player is stopped and released.
		destroy();
		SWToast.getToast().getHandler().removeCallbacks(mRunnableGetDuration);
	}
	
	
	public void setSurfaceViewShow(boolean isShow){
		if(mSfV==null) return;
	}

	private long mUtcMsOnPause = 0;
	private long mUtcMsOnResume = 0;

	/**
	 * Callback from the surface view, 
	 * can notify when surface has been create or destory
	 */
	private TextureView.SurfaceTextureListener msurfaceTextureback = new TextureView.SurfaceTextureListener() {
		
		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		}
		
		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
			
		}
		
		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			Log.i(TAG, "surfaceDestroyed .....");
			mSurfaceCreated = false;
			// Returning false leaves releasing the SurfaceTexture to the caller rather than the
			// TextureView.
			mSurfaceDestroy = true;
			if(mPlayerBaseCallBack != null) mPlayerBaseCallBack.beforeStop();
			return false;
		}
		
		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
			Log.i(TAG, "surfaceCreated .....");
			mSurfaceCreated = true;
			mSurfaceDestroy = false;
			// black
			mSfV.setBackgroundColor(Color.BLACK);
			mSfV.setTag(null);
			// Runs only for a start that startPlay deferred because no surface existed. Any old
			// player is released before a new one is bound to this surface.
			if(mSurfaceCreatedNeedPlay) {
				// surface create finished, need start now
				// the close if exist first
				destroy();
				mDurSecond = 0;
				// re-open the player
				mMediaPlayer = new SoftPlayer(mActivity, mSfV, VideoPlayerBase.this, msurfaceTextureback);
				// set mute
				mMediaPlayer.setMute(mPlayerMute);
				
				if(mPlayerListenerBase != null) mPlayerListenerBase.beforeStartPlay();
				
				// play the url
				mMediaPlayer.startPlay(mUrl);
				// if need to start from a special second, seek
				if(mLastPosSecond > 0) {
					seekToSecond(mLastPosSecond);
					mLastPosSecond = 0;
				}
				
				mSurfaceCreatedNeedPlay = false;
				isPauseOnStop = false;
			}
		}
	};
	/**
	 * Callback from the surface view, 
	 * can notify when surface has been create or destory
	 */
	private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			
		}
		
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.i(TAG, "surfaceDestroyed .....");
			mSurfaceCreated = false;
			mSurfaceDestroy = true;
			if(mPlayerBaseCallBack != null) mPlayerBaseCallBack.beforeStop();
		}
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.i(TAG, "surfaceCreated .....");
			mSurfaceCreated = true;
			mSurfaceDestroy = false;
			// black
			mSfV.setBackgroundColor(Color.BLACK);
			mSfV.setTag(null);
			if(mSurfaceCreatedNeedPlay) {
				// surface create finished, need start now
				// the close if exist first
				destroy();
				// re-open the player
				mMediaPlayer = new SoftPlayer(mActivity, mSfV, VideoPlayerBase.this, msurfaceTextureback);
				// set mute
				mMediaPlayer.setMute(mPlayerMute);
				
				if(mPlayerListenerBase != null) mPlayerListenerBase.beforeStartPlay();
				
				// play the url
				mMediaPlayer.startPlay(mUrl);
				// if need to start from a special second, seek
				if(mLastPosSecond > 0) {
					seekToSecond(mLastPosSecond);
					mLastPosSecond = 0;
				}
				
				mSurfaceCreatedNeedPlay = false;
				isPauseOnStop = false;
			}
		}
	};

	
}
