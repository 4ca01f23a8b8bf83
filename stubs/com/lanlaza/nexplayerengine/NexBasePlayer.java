// Stand-in for the video engine SDK's NexBasePlayer, the player base class the app's
// NexVideoPlayerMedia extends. It decodes nothing: startPlay opens the URL as a clip of
// CONTENT_DURATION_MS on the NexPlayer stand-in, and after a short opening delay reports buffering
// done, the first frame, the video size and playing; the position then moves on with the clock
// while playing (mCurSecond/mDurSecond), and the end of the clip is reported. pause/resume/stop
// answer through the PlayerListener; stop first calls PlayerBaseCallBack.beforeStop. The view
// root (mVRoot) is built in code: a black video area with the loading spinner, the speed label,
// the logo and the caption line. Callbacks come on the main thread.
package com.lanlaza.nexplayerengine;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hk.cydara.anywhere.player.GestureCallback;
import com.hk.cydara.anywhere.player.PlayerBaseCallBack;
import com.hk.cydara.anywhere.player.PlayerListener;
import com.hk.cydara.anywhere.player.PlayerTouchHandler;

public class NexBasePlayer {

    /** Length of every clip the stand-in plays. */
    static final long CONTENT_DURATION_MS = 10 * 60 * 1000;
    private static final long OPEN_DELAY_MS = 300;
    private static final long TICK_MS = 500;
    private static final int VIDEO_WIDTH = 1280, VIDEO_HEIGHT = 720;

    public View mVRoot;
    public int mCurSecond = 0;
    public int mDurSecond = 0;

    private final Activity baseActivity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NexPlayer nexPlayer = new NexPlayer();
    private final FrameLayout videoArea;
    private final ProgressBar loadingFirst;
    private final TextView speedText;
    private final ImageView logoView;
    private final TextView captionText;
    private final boolean showSpinner;
    private PlayerListener playerListener;
    private PlayerBaseCallBack playerBaseCallBack;

    private String playUrl = "";
    private String playSrc = "";
    private boolean opened;
    private boolean prepared;
    private boolean playing;
    private long positionMs;
    private long lastTickAt;
    private boolean fullScreen;
    private boolean fullScreenLandscape;
    private int smallWidth, smallHeight;

    private final Runnable openTask = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            playing = true;
            lastTickAt = SystemClock.uptimeMillis();
            mDurSecond = (int) (CONTENT_DURATION_MS / 1000);
            mCurSecond = (int) (positionMs / 1000);
            loadingFirst.setVisibility(View.GONE);
            if (playerListener != null) {
                playerListener.onPlayerBuffering(100f);
                playerListener.onPlayerBufferingEnd();
                playerListener.onVideoSizeChanged(VIDEO_WIDTH, VIDEO_HEIGHT);
                playerListener.onPlayerFirstPlayOk();
                playerListener.onPlayerPlaying();
            }
            handler.postDelayed(tickTask, TICK_MS);
        }
    };

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            advance();
            if (positionMs >= CONTENT_DURATION_MS) {
                playing = false;
                if (playerListener != null) {
                    playerListener.onPlayerEndReached(false);
                }
            } else if (playing) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public NexBasePlayer(Activity activity, boolean isLandscape, boolean showSpinner, boolean isAutoHidenMediaCtr) {
        this.baseActivity = activity;
        this.fullScreenLandscape = isLandscape;
        this.showSpinner = showSpinner;
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        videoArea = new FrameLayout(activity);
        root.addView(videoArea, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        captionText = new TextView(activity);
        captionText.setTextColor(Color.WHITE);
        root.addView(captionText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        logoView = new ImageView(activity);
        logoView.setVisibility(View.GONE);
        root.addView(logoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        loadingFirst = new ProgressBar(activity);
        loadingFirst.setVisibility(View.GONE);
        root.addView(loadingFirst, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        speedText = new TextView(activity);
        speedText.setTextColor(Color.WHITE);
        speedText.setVisibility(View.GONE);
        root.addView(speedText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mVRoot = root;
    }

    protected void setPlayerListenerBase(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    protected void setPlayerBaseCallBack(PlayerBaseCallBack playerBaseCallBack) {
        this.playerBaseCallBack = playerBaseCallBack;
    }

    /** Moves the position on by the time played since the last tick. */
    private void advance() {
        long now = SystemClock.uptimeMillis();
        if (playing) {
            positionMs = Math.min(CONTENT_DURATION_MS, positionMs + now - lastTickAt);
        }
        lastTickAt = now;
        mCurSecond = (int) (positionMs / 1000);
    }

    public void startPlay(String url, int lastPosSecond) {
        handler.removeCallbacksAndMessages(null);
        if (opened && playerListener != null) {
            playerListener.mediaChange();
        }
        prepared = false;
        playing = false;
        opened = true;
        positionMs = Math.max(0, lastPosSecond) * 1000L;
        mCurSecond = Math.max(0, lastPosSecond);
        mDurSecond = 0;
        playSrc = url == null ? "" : url;
        playUrl = playSrc;
        if (playerListener != null) {
            playerListener.beforeStartPlay();
        }
        if (TextUtils.isEmpty(url)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playerListener != null) {
                        playerListener.onPlayerEncounteredError(NexPlayer.NexErrorCode.ERROR_MEDIA_NOT_FOUND);
                    }
                }
            });
            return;
        }
        if (showSpinner) {
            loadingFirst.setVisibility(View.VISIBLE);
        }
        if (playerListener != null) {
            playerListener.onPlayerBufferingStart();
            playerListener.onPlayerBuffering(0f);
        }
        handler.postDelayed(openTask, OPEN_DELAY_MS);
    }

    public void pause() {
        if (playing) {
            advance();
            playing = false;
            handler.removeCallbacks(tickTask);
            if (playerListener != null) {
                playerListener.onPlayerPaused();
            }
        }
    }

    public void resume() {
        if (prepared && !playing && positionMs < CONTENT_DURATION_MS) {
            playing = true;
            lastTickAt = SystemClock.uptimeMillis();
            handler.postDelayed(tickTask, TICK_MS);
            if (playerListener != null) {
                playerListener.onPlayerResumed();
            }
        }
    }

    public void stop() {
        if (!opened) {
            return;
        }
        if (playerBaseCallBack != null) {
            playerBaseCallBack.beforeStop();
        }
        advance();
        playing = false;
        prepared = false;
        opened = false;
        handler.removeCallbacksAndMessages(null);
        loadingFirst.setVisibility(View.GONE);
        if (playerListener != null) {
            playerListener.onPlayerStoped();
        }
    }

    public void onPause() {
        pause();
    }

    public void onResume() {
        resume();
    }

    public void onStop() {
        stop();
    }

    public void onDestroy() {
        stop();
        handler.removeCallbacksAndMessages(null);
    }

    /** Clears the caption shown on the video. */
    public void clear() {
        captionText.setText("");
    }

    public void seekToSecond(int second) {
        advance();
        positionMs = Math.max(0, Math.min(CONTENT_DURATION_MS, second * 1000L));
        mCurSecond = (int) (positionMs / 1000);
    }

    public int getCurSecond() {
        advance();
        return mCurSecond;
    }

    public int getDurationSecond() {
        return mDurSecond;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isLoadingFirstShowing() {
        return loadingFirst.getVisibility() == View.VISIBLE;
    }

    /** Shows the download speed (bytes per second) under the spinner; a negative speed hides it. */
    public void setSpeed(long speed) {
        if (speed < 0) {
            speedText.setVisibility(View.GONE);
        } else {
            String s;
            if (speed >= 1024 * 1024) {
                s = String.format("%.2fM", speed / (1024 * 1024.0));
            } else if (speed >= 1024) {
                s = String.format("%.2fK", speed / 1024.0);
            } else {
                s = speed + "B";
            }
            speedText.setText(s + "/S");
            speedText.setVisibility(View.VISIBLE);
        }
    }

    public void setFullScreenLandscape(boolean fullScreenLandscape) {
        this.fullScreenLandscape = fullScreenLandscape;
        setViewSize();
    }

    public void setSmallScreenSize(int width, int height) {
        smallWidth = width;
        smallHeight = height;
        setViewSize();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void exitFullScreen() {
        fullScreen = false;
        setViewSize();
    }

    /** Sizes the view root to the small size set by the app, if any (the app lays out full screen itself). */
    private void setViewSize() {
        if (smallHeight < 10) {
            return;
        }
        int w = smallWidth;
        int h = smallHeight;
        ViewGroup.LayoutParams lp = mVRoot.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(w, h);
        }
        lp.width = w;
        lp.height = h;
        mVRoot.setLayoutParams(lp);
    }

    /** Shows the named drawable as the logo over the video. */
    public void showLogo(String name) {
        int id = mVRoot.getResources().getIdentifier(name, "drawable", baseActivity.getPackageName());
        if (id != 0) {
            logoView.setImageResource(id);
        }
        logoView.setVisibility(View.VISIBLE);
    }

    public void hideLogo() {
        logoView.setVisibility(View.GONE);
    }

    public void setTouchListener(GestureCallback gestureCallback) {
        new PlayerTouchHandler(videoArea, gestureCallback);
    }

    public NexPlayer getPlayer() {
        return nexPlayer;
    }

    public NexContentInformation getContentInfo() {
        return nexPlayer.getContentInfo();
    }

    public void setSubtitleFontSize(int size) {
        captionText.setTextSize(size);
    }

    /** The URL the engine opened. */
    public String getmPlayUrl() {
        return playUrl;
    }

    /** The source the app asked to play. */
    public String getPlaySrc() {
        return playSrc;
    }

    /** 1 when the URL goes through the local stream proxy, else 0. */
    public int getProxy() {
        return playUrl.startsWith("http://127.0.0.1") ? 1 : 0;
    }

    /** Ends traffic counting for the current URL; the stand-in moves no bytes. */
    public void onTrafficEnd() {
    }
}
