/*
 * Receives the live player's callbacks and turns them into fragment state changes, UI updates and
 * playback logs. The fragment's adPlaying flag splits most callbacks into an ad branch and a
 * content branch. View work goes to the UI thread through runOnUiThread, using small Runnable
 * classes that reach the fragment as parent.fragment. State carries across callbacks:
 * onPlayerFirstPlayOk resets the buffering counters and sets logContent and playStartTime, the
 * buffering callbacks raise the counters, and onPlayerStoped reports and clears them.
 */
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
        // Skipped once the activity is gone or finishing, so no wheel update is queued for a
        // closed screen.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.getActivity().runOnUiThread(new BufferingProgressRunnable(this, f));
        }
    }

    @Override
    public final void onPlayerBufferingEnd() {
        // Here pollCount counts buffering ends. It is reset on the first content play and reported
        // as "bufe" on stop when above zero.
        this.fragment.pollCount++;
        Log.i((String)"FragmentLive", (String)("onPlayerBufferingEnd bufferEndCnt " + this.fragment.pollCount));
    }

    @Override
    public final void onPlayerBufferingStart() {
        // Likewise pendingAdCount counts buffering starts, reported as "bufs" on stop. For
        // example, two stalls that both ended give bufs 2 and bufe 2.
        this.fragment.pendingAdCount++;
        Log.i((String)"FragmentLive", (String)("onPlayerBufferingStart bufferStartCnt " + this.fragment.pendingAdCount));
    }

    @Override
    public final void onPlayerEncounteredError(NexPlayer.NexErrorCode nexErrorCode) {
        Log.i((String)"FragmentLive", (String)("onPlayerEncounteredError " + nexErrorCode));
        // For content, an error is only logged as "perr" with the code, URL, title and source;
        // playback state is left alone.
        if (!this.fragment.adPlaying) {
            LogManager.logPlay("perr", this.fragment.currentProduct.mid, new LogContentBean("errorCode " + nexErrorCode, this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc()));
            return;
        }
        // For an ad, adPlaying is cleared first, so the player's later callbacks take the content
        // branch.
        this.fragment.adPlaying = false;
        // Without a current ad, nothing is reported and resumeContentPlayback is not called.
        if (this.fragment.currentAd != null) {
            LogContentBean logContentBean = new LogContentBean();
            logContentBean.src = this.fragment.currentAd.item;
            logContentBean.desc = nexErrorCode.getDesc();
            LogManager.logAdResponse(nexErrorCode.getIntegerCode(), "AMS", this.fragment.currentAd.adrule, this.fragment.currentAd.item, "", logContentBean);
            AnalyticsTracker.sendEvent(this.fragment.isMidrollAd ? "ANDROIDS_DFP_MIDEROL" : "ANDROIDS_DFP_PREROL", "REQUEST_FAIL_" + nexErrorCode.getIntegerCode(), this.fragment.currentAd.item, 0L);
            LiveFragment.resumeContentPlayback(this.fragment);
            Log.i((String)"FragmentLive", (String)("play ad onPlayerEncounteredError" + nexErrorCode));
        }
    }

    @Override
    public final void onPlayerEndReached(boolean bl) {
        Log.i((String)"FragmentLive", (String)"onPlayerEndReached");
        if (!this.fragment.adPlaying) {
            if (this.fragment.getActivity() != null) {
                this.fragment.getActivity().runOnUiThread(new HideLoadingRunnable(this));
            }
            return;
        }
        // An ad reaching its end takes the same exit as an ad error, but without any failure
        // logging.
        this.fragment.adPlaying = false;
        LiveFragment.resumeContentPlayback(this.fragment);
    }

    @Override
    public final void onPlayerFirstPlayOk() {
        Log.i((String)"FragmentLive", (String)"onPlayerFirstPlayOk");
        if (!this.fragment.adPlaying) {
            // Removing message 100 before sending it again with no delay leaves only one pending
            // message 100 on adTimerHandler, however often a first play is reported.
            this.fragment.adTimerHandler.removeMessages(100);
            this.fragment.adTimerHandler.sendEmptyMessageDelayed(100, 0L);
            // A fresh logContent holding the play source opens the session record. onPlayerStoped
            // or LiveProductListener later completes and sends it.
            this.fragment.logContent = new LogContentBean();
            this.fragment.logContent.src = this.fragment.player.getPlaySrc();
            // The buffering counts restart here, so they cover only this session.
            LiveFragment.resetPendingAdCount(this.fragment);
            LiveFragment.resetPollCount(this.fragment);
            // Start of the session. It becomes sutc in the record, and a zero value stops the
            // record from being sent.
            this.fragment.playStartTime = System.currentTimeMillis();
            if (this.fragment.currentProduct != null) {
                LogManager.logPlay("start", this.fragment.currentProduct.mid, new LogContentBean("", this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc()));
            }
            // While playReady is false, MarkReadyRunnable sets it after 1000 ms and shows the
            // controls; later first plays skip this delay.
            if (!this.fragment.playReady) {
                this.fragment.screenLayout.postDelayed(new MarkReadyRunnable(this), 1000L);
            }
            this.fragment.getActivity().runOnUiThread(new PlayerSetupRunnable(this));
            return;
        }
        // First frame of an ad: the ad view is made visible. If currentAd is set, a success with
        // code 200 is logged to LogManager and AnalyticsTracker, and the category depends on
        // isMidrollAd.
        this.fragment.getActivity().runOnUiThread(new ShowAdViewRunnable(this));
        if (this.fragment.currentAd != null) {
            LogContentBean logContentBean = new LogContentBean();
            logContentBean.src = this.fragment.currentAd.item;
            LogManager.logAdResponse(200, "DFP", this.fragment.currentAd.adrule, this.fragment.currentAd.item, "", logContentBean);
            Log.i((String)"FragmentLive", (String)("getAdvertisement: ANDROID_DFP_PREROLL REQUEST " + this.fragment.currentAd.item));
            AnalyticsTracker.sendEvent(this.fragment.isMidrollAd ? "ANDROIDS_DFP_MIDEROL" : "ANDROIDS_DFP_PREROL", "REQUEST_SUCCESS", this.fragment.currentAd.item, 200L);
        }
    }

    @Override
    public final void onPlayerPaused() {
        this.fragment.playing = false;
        Log.i((String)"FragmentLive", (String)("onPlayerPaused homeKeyPressed = " + this.fragment.homeKeyPressed));
        // Monitoring is paused only when YoubraPlayRunnable has started it. Both homeKeyPressed
        // branches pause with FROM_LIVE.
        if (this.fragment.monitorStarted) {
            if (this.fragment.homeKeyPressed) {
                YoubraUtil.pauseMonitoring(this.fragment.youboraPlugin, YoubraUtil.Origin.FROM_LIVE);
            } else {
                YoubraUtil.pauseMonitoring(this.fragment.youboraPlugin, YoubraUtil.Origin.FROM_LIVE);
            }
        }
        LogManager.logPlay("pause", this.fragment.currentProduct.mid, new LogContentBean("", this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc()));
        // playing is already false, so the next tap on PlayPauseClickListener resumes playback;
        // this shows the matching play icon.
        this.fragment.getActivity().runOnUiThread(new ResetPlayIconRunnable(this));
    }

    @Override
    public final void onPlayerPlaying() {
        Log.i((String)"FragmentLive", (String)("onPlayerPlaying  = "));
        String string = ProductBean.getTitleForYoubra(this.fragment.currentProduct);
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            // On the UI queue, monitoring starts or resumes first; then the wheel is hidden and
            // the pause icon shown.
            this.fragment.getActivity().runOnUiThread(new YoubraPlayRunnable(this, string));
            this.fragment.getActivity().runOnUiThread(new ShowPauseIconRunnable(this));
        }
    }

    @Override
    public final void onPlayerResumed() {
        Log.i((String)"FragmentLive", (String)("onPlayerResumed homeKeyPressed = " + this.fragment.homeKeyPressed));
        if (this.fragment.monitorStarted) {
            if (this.fragment.homeKeyPressed) {
                YoubraUtil.resumeMonitoring(this.fragment.youboraPlugin, YoubraUtil.Origin.FROM_LIVE);
            } else {
                YoubraUtil.resumeMonitoring(this.fragment.youboraPlugin, YoubraUtil.Origin.FROM_LIVE);
            }
            // homeKeyPressed is cleared only when monitoring was running.
            LiveFragment.resetHomeKeyPressed(this.fragment);
        }
        LogManager.logPlay("resume", this.fragment.currentProduct.mid, new LogContentBean("", this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc()));
        this.fragment.playing = true;
    }

    @Override
    public final void onPlayerStoped() {
        this.fragment.playing = false;
        Log.i((String)"FragmentLive", (String)"onPlayerStoped: ");
        // The full stop report needs both product and player. Without them, only playing and the
        // play icon are updated.
        if (this.fragment.currentProduct != null && this.fragment.player != null) {
            YoubraUtil.stopMonitoring(this.fragment.youboraPlugin, YoubraUtil.Origin.FROM_LIVE);
            // Clearing monitorStarted makes the next YoubraPlayRunnable start monitoring anew
            // instead of resuming it.
            this.fragment.monitorStarted = false;
            LogManager.logPlay("stop", this.fragment.currentProduct.mid, new LogContentBean("", this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc()));
            if (this.fragment.pollCount > 0) {
                LogManager.logPlay("bufe", this.fragment.currentProduct.mid, new LogContentBean("", this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc(), this.fragment.pollCount));
            }
            if (this.fragment.pendingAdCount > 0) {
                LogManager.logPlay("bufs", this.fragment.currentProduct.mid, new LogContentBean("", this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc(), this.fragment.pendingAdCount));
            }
            // logContent exists only between a content first play and the stop that sends it, so a
            // repeated stop skips this block.
            if (this.fragment.logContent != null) {
                LogManager.beginRecord();
                this.fragment.logContent.title = this.fragment.currentProduct.getTitle();
                this.fragment.logContent.epi = -1;
                this.fragment.logContent.url = this.fragment.player.getmPlayUrl();
                this.fragment.logContent.sutc = this.fragment.playStartTime;
                this.fragment.logContent.eutc = System.currentTimeMillis();
                this.fragment.logContent.proxy = this.fragment.player.getProxy();
                this.fragment.logContent.up = NetworkSpeedUtil.getUploadSpeed(this.fragment.getActivity());
                this.fragment.logContent.down = NetworkSpeedUtil.getDownloadSpeed(this.fragment.getActivity());
                // The record is sent only for a session with a start time and a positive length. A
                // session started at 1000 and stopped at 61000 lasts 60000 ms and is sent.
                if (this.fragment.playStartTime != 0 && this.fragment.logContent.eutc - this.fragment.logContent.sutc > 0) {
                    LogManager.logPlayRecord("live", this.fragment.currentProduct.mid, this.fragment.player.getRealPlayDuraion() + "", "-1", this.fragment.logContent);
                }
                // Clearing both values closes the session, so the same record cannot be sent
                // twice.
                this.fragment.logContent = null;
                this.fragment.playStartTime = 0;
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
