package com.hk.cydara.anywhere.main.home;

import android.util.Log;

import com.lanlaza.nexplayerengine.NexPlayer;
import com.hk.cydara.anywhere.player.PlayerListener;
import com.hk.cydara.anywhere.utils.NetworkSpeedUtil;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.util.YoubraUtil;

/**
 * Receives player callbacks and turns them into UI updates, play-event logs and ad handling.
 */
final class LivePlayerListener
implements PlayerListener {
    final LiveFragment fragment;

    LivePlayerListener(LiveFragment liveFragment) {
        this.fragment = liveFragment;
    }

    @Override
    public final void beforeStartPlay() {
        Log.i((String)"FragmentLive", (String)"beforeStartPlay: ");
    }

    @Override
    public final void mediaChange() {
    }

    @Override
    public final void onPlayerBuffering(float f) {
        Log.i((String)"FragmentLive", (String)("onPlayerBuffering " + f));
        // Buffering updates can arrive after the screen is gone, so they are dropped when there is
        // no live activity.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.getActivity().runOnUiThread(new BufferingProgressRunnable(this, f));
        }
    }

    @Override
    public final void onPlayerBufferingEnd() {
        // These counters are only read when a session ends, where non-zero values are logged as
        // bufe and bufs events.
        this.fragment.bufferEndCount++;
        Log.i((String)"FragmentLive", (String)("onPlayerBufferingEnd bufferEndCnt " + this.fragment.bufferEndCount));
    }

    @Override
    public final void onPlayerBufferingStart() {
        this.fragment.bufferStartCount++;
        Log.i((String)"FragmentLive", (String)("onPlayerBufferingStart bufferStartCnt " + this.fragment.bufferStartCount));
    }

    @Override
    public final void onPlayerEncounteredError(NexPlayer.NexErrorCode nexErrorCode) {
        Log.i((String)"FragmentLive", (String)("onPlayerEncounteredError " + nexErrorCode));
        // Errors during content are logged as play errors, while errors during an ad end the ad
        // and continue the flow via the fragment.
        if (!this.fragment.adMode) {
            // Unlike the stop path, this assumes currentProduct and player are non-null.
            LogManager.logPlayEvent("perr", this.fragment.currentProduct.mid, new LogContentBean("errorCode " + nexErrorCode, this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc()));
            return;
        }
        this.fragment.adPlaying = false;
        if (this.fragment.adInfo != null) {
            LogContentBean logContentBean = new LogContentBean();
            logContentBean.src = this.fragment.adInfo.item;
            logContentBean.desc = nexErrorCode.getDesc();
            LogManager.logAdEvent(nexErrorCode.getIntegerCode(), "AMS", this.fragment.adInfo.adrule, this.fragment.adInfo.item, "", logContentBean);
            // The analytics category tells mid-roll from pre-roll, and the action carries the
            // numeric error code, for example REQUEST_FAIL_ plus the code.
            AnalyticsTracker.sendEvent(this.fragment.midRoll ? "ANDROIDS_DFP_MIDEROL" : "ANDROIDS_DFP_PREROL", "REQUEST_FAIL_" + nexErrorCode.getIntegerCode(), this.fragment.adInfo.item, 0L);
            LiveFragment.access$9800(this.fragment);
            Log.i((String)"FragmentLive", (String)("play ad onPlayerEncounteredError" + nexErrorCode));
        }
    }

    @Override
    public final void onPlayerEndReached(boolean bl) {
        Log.i((String)"FragmentLive", (String)"onPlayerEndReached");
        // At content end only the buffering view is hidden; at ad end the fragment moves on from
        // the ad.
        if (!this.fragment.adMode) {
            this.fragment.getActivity().runOnUiThread(new HideLoadingRunnable(this));
            return;
        }
        this.fragment.adPlaying = false;
        LiveFragment.access$9800(this.fragment);
    }

    @Override
    public final void onPlayerFirstPlayOk() {
        Log.i((String)"FragmentLive", (String)"onPlayerFirstPlayOk");
        if (!this.fragment.adMode) {
            // Any pending message 100 is removed before it is posted again, so only one runs.
            this.fragment.uiHandler.removeMessages(100);
            this.fragment.uiHandler.sendEmptyMessageDelayed(100, 0L);
            // A fresh playLog and startTime begin the session that the stop and product-change
            // paths close and record.
            this.fragment.playLog = new LogContentBean();
            this.fragment.playLog.src = this.fragment.player.getPlaySrc();
            LiveFragment.access$10200(this.fragment);
            LiveFragment.access$10300(this.fragment);
            this.fragment.startTime = System.currentTimeMillis();
            if (this.fragment.currentProduct != null) {
                LogManager.logPlayEvent("start", this.fragment.currentProduct.mid, new LogContentBean("", this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc()));
            }
            // playReady is set one second after the first frame, and only once per fragment.
            if (!this.fragment.playReady) {
                this.fragment.overlayView.postDelayed(new MarkReadyRunnable(this), 1000L);
            }
            this.fragment.getActivity().runOnUiThread(new PlayerSetupRunnable(this));
            return;
        }
        // In ad mode the first frame reveals the ad view and reports a successful request with
        // code 200.
        this.fragment.getActivity().runOnUiThread(new ShowAdViewRunnable(this));
        if (this.fragment.adInfo != null) {
            LogContentBean logContentBean = new LogContentBean();
            logContentBean.src = this.fragment.adInfo.item;
            LogManager.logAdEvent(200, "DFP", this.fragment.adInfo.adrule, this.fragment.adInfo.item, "", logContentBean);
            Log.i((String)"FragmentLive", (String)("getAdvertisement: ANDROID_DFP_PREROLL REQUEST " + this.fragment.adInfo.item));
            AnalyticsTracker.sendEvent(this.fragment.midRoll ? "ANDROIDS_DFP_MIDEROL" : "ANDROIDS_DFP_PREROL", "REQUEST_SUCCESS", this.fragment.adInfo.item, 200L);
        }
    }

    @Override
    public final void onPlayerPaused() {
        this.fragment.isPlaying = false;
        Log.i((String)"FragmentLive", (String)("onPlayerPaused isBackground = " + this.fragment.isBackground));
        // Monitoring is paused only if it was started, using the background variant when the app
        // is not in front.
        if (this.fragment.youboraStarted) {
            if (this.fragment.isBackground) {
                YoubraUtil.pauseMonitoringInBackground(this.fragment.youboraSession, YoubraUtil.Origin.FROM_LIVE);
            } else {
                YoubraUtil.pauseMonitoring(this.fragment.youboraSession, YoubraUtil.Origin.FROM_LIVE);
            }
        }
        // The pause event assumes currentProduct and player are set.
        LogManager.logPlayEvent("pause", this.fragment.currentProduct.mid, new LogContentBean("", this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc()));
        this.fragment.getActivity().runOnUiThread(new ResetPlayIconRunnable(this));
    }

    @Override
    public final void onPlayerPlaying() {
        Log.i((String)"FragmentLive", (String)("onPlayerPlaying  = "));
        String string = ProductBean.getTitleForYoubra(this.fragment.currentProduct);
        // The title is read on the callback thread, then monitoring starts or resumes on the UI
        // thread.
        this.fragment.getActivity().runOnUiThread(new YoubraPlayRunnable(this, string));
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.getActivity().runOnUiThread(new ShowPauseIconRunnable(this));
        }
    }

    @Override
    public final void onPlayerResumed() {
        Log.i((String)"FragmentLive", (String)("onPlayerResumed isBackground = " + this.fragment.isBackground));
        if (this.fragment.youboraStarted) {
            if (this.fragment.isBackground) {
                YoubraUtil.resumeMonitoringInBackground(this.fragment.youboraSession, YoubraUtil.Origin.FROM_LIVE);
            } else {
                YoubraUtil.resumeMonitoring(this.fragment.youboraSession, YoubraUtil.Origin.FROM_LIVE);
            }
            // Runs only when monitoring was already active.
            LiveFragment.access$10000(this.fragment);
        }
        LogManager.logPlayEvent("resume", this.fragment.currentProduct.mid, new LogContentBean("", this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc()));
        this.fragment.isPlaying = true;
    }

    @Override
    public final void onPlayerStoped() {
        this.fragment.isPlaying = false;
        Log.i((String)"FragmentLive", (String)"onPlayerStoped: ");
        // Session logs are written only while a product and player exist; monitoring stops
        // unconditionally inside that block.
        if (this.fragment.currentProduct != null && this.fragment.player != null) {
            YoubraUtil.stopMonitoring(this.fragment.youboraSession, YoubraUtil.Origin.FROM_LIVE);
            // Clearing the flag makes the next playing callback start a new monitoring session
            // instead of resuming the old one.
            this.fragment.youboraStarted = false;
            LogManager.logPlayEvent("stop", this.fragment.currentProduct.mid, new LogContentBean("", this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc()));
            if (this.fragment.bufferEndCount > 0) {
                LogManager.logPlayEvent("bufe", this.fragment.currentProduct.mid, new LogContentBean("", this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc(), this.fragment.bufferEndCount));
            }
            if (this.fragment.bufferStartCount > 0) {
                LogManager.logPlayEvent("bufs", this.fragment.currentProduct.mid, new LogContentBean("", this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc(), this.fragment.bufferStartCount));
            }
            if (this.fragment.playLog != null) {
                LogManager.beginRecord();
                this.fragment.playLog.title = this.fragment.currentProduct.getTitle();
                this.fragment.playLog.epi = -1;
                this.fragment.playLog.url = this.fragment.player.getmPlayUrl();
                this.fragment.playLog.sutc = this.fragment.startTime;
                this.fragment.playLog.eutc = System.currentTimeMillis();
                this.fragment.playLog.proxy = this.fragment.player.getProxy();
                this.fragment.playLog.up = NetworkSpeedUtil.getUploadSpeed(this.fragment.getActivity());
                this.fragment.playLog.down = NetworkSpeedUtil.getDownloadSpeed(this.fragment.getActivity());
                // Same rule as on product change: a record needs a start time and a positive
                // duration.
                if (this.fragment.startTime != 0 && this.fragment.playLog.eutc - this.fragment.playLog.sutc > 0) {
                    LogManager.logPlayRecord("live", this.fragment.currentProduct.mid, this.fragment.player.getRealPlayDuraion() + "", "-1", this.fragment.playLog);
                }
                this.fragment.playLog = null;
                this.fragment.startTime = 0;
            }
        }
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new ShowPlayIconRunnable(this));
        }
    }

    @Override
    public final void onVideoSizeChanged(int n, int n2) {
    }

    @Override
    public final void serialChange(int n) {
    }
}
