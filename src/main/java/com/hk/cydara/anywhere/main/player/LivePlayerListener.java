/*
 * Turns player callbacks into activity state, play logs and monitoring calls. Most callbacks
 * return early while activity.hasAd is set, so ad playback neither counts buffering nor writes
 * content logs. Errors and end of play during an ad instead mark the ad as played and call
 * checkAd. The first successful play creates activity.logContent, which end or stop complete and
 * send as a statistics record before nulling it. Monitoring starts through StartPlayLogTask when
 * playing begins, and is paused, resumed or stopped through YoubraUtil as isMonitorStarted and
 * eventReceived allow.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

import com.base.util.ToastUtil;
import com.hk.cydara.anywhere.player.PlayerListener;
import com.hk.cydara.anywhere.utils.NetworkSpeedUtil;
import com.jalnotor.sdk.media.MediaBean;
import com.lanlaza.nexplayerengine.NexPlayer.NexErrorCode;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.util.YoubraUtil;

final class LivePlayerListener implements PlayerListener {
    final LivePlayerActivity activity;

    LivePlayerListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeStartPlay() {
        Log.i("LivePlayerActivity", "beforeStartPlay isplayAd = " + activity.hasAd);

        // During an ad none of the setup below runs, so no traffic sampling task is created.
        if (activity.hasAd) {
            return;
        }

        // The loading view is reset to 0 only when it is not already showing, so a restart during
        // loading keeps its current progress.
        if (activity.loadingView != null && !activity.loadingView.isShowing()) {
            activity.loadingView.show();
            activity.loadingView.setProgress(0.0f);
        }

        // Byte counters are captured as the baseline before the sampling task is scheduled, so the
        // task's first run measures from this point.
        activity.lastRxBytes = activity.getUploadBytes();
        activity.lastTxBytes = activity.getDownloadBytes();

        // A new task replaces the field on each start; ChannelChangeListener cancels the previous
        // one before restarting play. It first runs after 1000 ms and then every 300000 ms (five
        // minutes).
        activity.countdownTask = new TrafficSampleTask(activity);
        activity.timer.schedule(activity.countdownTask, 1000L, 300000L);
    }

    @Override
    public final void mediaChange() {
    }

    @Override
    public final void onPlayerBuffering(float position) {
        Log.i("LivePlayerActivity", "onPlayerBuffering " + position);

        // Any value below 100 keeps the loading state on, and the percentage is passed as a
        // fraction. For example, 45 gives true with 0.45, and 100 gives false with 1.0.
        boolean bl = !(position >= 100.0f);
        activity.updateLoadingProgress(bl, position / 100.0f);
    }

    @Override
    public final void onPlayerBufferingEnd() {
        if (activity.hasAd) {
            return;
        }
        // These counters decide whether bufs and bufe records are written when play ends or stops.
        activity.bufferEndCount++;
        Log.i("LivePlayerActivity", "onPlayerBufferingEnd bufferEndCnt " + activity.bufferEndCount);
    }

    @Override
    public final void onPlayerBufferingStart() {
        if (activity.hasAd) {
            return;
        }
        activity.bufferStartCount++;
        Log.i("LivePlayerActivity", "onPlayerBufferingStart bufferStartCnt " + activity.bufferStartCount);
    }

    @Override
    public final void onPlayerEncounteredError(NexErrorCode errorCode) {
        Log.i("LivePlayerActivity", "onPlayerEncounteredError " + errorCode + " isplayAd = " + activity.hasAd);

        // A player error during an ad counts that ad as played and lets checkAd move on, instead
        // of logging a content error.
        if (activity.hasAd) {
            if (activity.currentAd != null) {
                activity.currentAd.isPlay = true;
            }
            activity.checkAd();
            return;
        }

        // Every content error is logged with its code, but only ERROR_MEDIA_NOT_FOUND also shows
        // the error screen and a toast.
        LogManager.logPlay("perr", activity.mediaBean.getId(),
                new LogContentBean("errorCode " + errorCode, activity.player.getmPlayUrl(),
                        activity.mediaBean.getTitle(), 0, "MSC"));

        if (NexErrorCode.ERROR_MEDIA_NOT_FOUND == errorCode) {
            activity.showPlayError();
            ToastUtil.getInstance().showToastRes(R.string.play_eorr_not_media, 1000);
        }
    }

    @Override
    public final void onPlayerEndReached(boolean playAd) {
        Log.i("LivePlayerActivity", "onPlayerEndReached isPlayAd = " + activity.hasAd);

        // The current ad is marked played before the hasAd check, so this runs on both the ad and
        // the content path.
        if (activity.currentAd != null) {
            activity.currentAd.isPlay = true;
        }

        if (activity.hasAd) {
            activity.checkAd();
            return;
        }

        LogManager.logPlay("end", activity.mediaBean.getId(),
                new LogContentBean("", activity.player.getmPlayUrl(),
                        activity.mediaBean.getTitle(), 0, "MSC"));

        if (activity.mediaBean != null && activity.player != null) {
            // Each buffer record is written only when its guarding counter is above zero.
            if (activity.bufferEndCount > 0) {
                LogManager.logPlay("bufs", activity.mediaBean.getId(),
                        new LogContentBean("", activity.player.getmPlayUrl(),
                                activity.mediaBean.getTitle(), 0, "MSC", activity.bufferStartCount));
            }

            if (activity.bufferStartCount > 0) {
                LogManager.logPlay("bufe", activity.mediaBean.getId(),
                        new LogContentBean("", activity.player.getmPlayUrl(),
                                activity.mediaBean.getTitle(), 0, "MSC", activity.bufferEndCount));
            }

            // The pending record gets end time, start time, title, url, proxy and measured speeds.
            // It is sent only when playStartTime was set, and it is nulled either way so a later
            // stop cannot send it again.
            if (activity.logContent != null) {
                LogManager.clearCachedStatistics();
                activity.logContent.eutc     = System.currentTimeMillis();
                activity.logContent.sutc     = activity.playStartTime;
                activity.logContent.title    = activity.mediaBean.getTitle();
                activity.logContent.url      = activity.player.getmPlayUrl();
                activity.logContent.epi      = -1;
                activity.logContent.proxy    = activity.player.getProxy();
                activity.logContent.up       = NetworkSpeedUtil.getUploadSpeed(activity);
                activity.logContent.down     = NetworkSpeedUtil.getDownloadSpeed(activity);

                if (activity.playStartTime > 0L) {
                    LogManager.logStatistics("catchup", activity.mediaBean.getId(),
                            "" + activity.player.getRealPlayDuraion(),
                            "" + activity.player.getDurationSecond(),
                            activity.logContent);
                }
                activity.logContent = null;
            }
        }
        // In the non-ad path the activity always closes when the content ends.
        activity.finish();
    }

    @Override
    public final void onPlayerFirstPlayOk() {
        Log.i("LivePlayerActivity", "onPlayerFirstPlayOk isPlayAd = " + activity.hasAd);

        if (activity.hasAd) {
            return;
        }

        // Message 100 is removed before being sent with no delay, so only one copy is queued;
        // PlayerHandler then requeues it every 60 s.
        activity.mainHandler.removeMessages(100);
        activity.mainHandler.sendEmptyMessageDelayed(100, 0L);

        activity.doFirstPlayOkWork();
        activity.startTrafficMonitor();

        // A fresh record is made on each first play and holds the play source until end or stop
        // completes it.
        activity.logContent = new LogContentBean();
        activity.logContent.src = activity.player.getPlaySrc();

        LogManager.logPlay("start", activity.mediaBean.getId(),
                new LogContentBean("", activity.player.getmPlayUrl(),
                        activity.mediaBean.getTitle(), 0, "MSC"));

        // refreshChannelInfo runs later through the toast handler via PlayOkPostRunnable rather
        // than inside this callback.
        ToastUtil.getInstance().getHandler().post(new PlayOkPostRunnable(this));
    }

    @Override
    public final void onPlayerPaused() {
        Log.i("LivePlayerActivity", "onPlayerPaused isPlayAd = " + activity.hasAd);

        if (activity.hasAd) {
            return;
        }

        // When monitoring runs, a pause ends the session if eventReceived is set, and otherwise
        // only pauses monitoring.
        if (activity.isMonitorStarted) {
            if (activity.eventReceived) {
                YoubraUtil.handleEnd(activity.youboraPlugin, activity.fromSource);
            } else {
                YoubraUtil.pauseMonitoring(activity.youboraPlugin, activity.fromSource);
            }
        }

        LogManager.logPlay("pause", activity.mediaBean.getId(),
                new LogContentBean("", activity.player.getmPlayUrl(),
                        activity.mediaBean.getTitle(), 0, "MSC"));
    }

    @Override
    public final void onPlayerPlaying() {
        Log.i("LivePlayerActivity", "onPlayerPlaying isPlayAd = " + activity.hasAd);

        if (activity.hasAd) {
            return;
        }

        activity.updateLoadingProgress(false, 0.0f);

        ProductBean productBean = new ProductBean();
        productBean.mid = activity.mediaBean.pid;

        String channelInfo;

        // Meta 56 adds the formatted start time to the label and uses media type 5, and live
        // channels use type 1. Any other media gets type 55 and returns before monitoring starts.
        if (activity.mediaBean.getMeta() == 56) {
            channelInfo = activity.mediaBean.getChannelNumber() + "-"
                    + activity.mediaBean.getTitle() + "-"
                    + YoubraUtil.formatTime(activity.mediaBean.startUtc);
            productBean.media_type = 5;
        } else if (MediaBean.isLiveChannel(activity.mediaBean)) {
            channelInfo = activity.mediaBean.getChannelNumber() + "-"
                    + activity.mediaBean.getTitle();
            productBean.media_type = 1;
        } else {
            productBean.media_type = 55;
            return;
        }

        Log.i("LivePlayerActivity", "onPlayerPlaying: istartMon  =" + activity.isMonitorStarted);
        // Posted to the UI thread; StartPlayLogTask skips startMonitoring when isMonitorStarted is
        // already set.
        activity.runOnUiThread(new StartPlayLogTask(this, channelInfo, productBean));
    }

    @Override
    public final void onPlayerResumed() {
        Log.i("LivePlayerActivity", "onPlayerResumed isPlayAd = " + activity.hasAd);

        if (activity.hasAd) {
            return;
        }

        // Media with meta 55 never resumes monitoring here, matching onPlayerPlaying, which does
        // not start monitoring for other media types.
        if (activity.mediaBean != null && activity.mediaBean.getMeta() != 55 && activity.isMonitorStarted) {
            if (activity.eventReceived) {
                YoubraUtil.handlePlay(activity.youboraPlugin, activity.fromSource);
                activity.onPlaybackResumed();
            } else {
                YoubraUtil.resumeMonitoring(activity.youboraPlugin, activity.fromSource);
            }
        }

        LogManager.logPlay("resume", activity.mediaBean.getId(),
                new LogContentBean("", activity.player.getmPlayUrl(),
                        activity.mediaBean.getTitle(), 0, "MSC"));
    }

    @Override
    public final void onPlayerStoped() {
        Log.i("LivePlayerActivity", "onPlayerStoped isplayad = " + activity.hasAd);

        // Monitoring is stopped and the flag cleared even during an ad, so the next
        // onPlayerPlaying starts a new session.
        if (activity.isMonitorStarted) {
            YoubraUtil.stopMonitoring(activity.youboraPlugin, activity.fromSource);
        }
        activity.isMonitorStarted = false;

        if (activity.hasAd) {
            return;
        }

        // Stop records are written only when the player had reached a position above zero seconds.
        if (activity.mediaBean != null && activity.player != null && activity.player.getCurSecond() > 0) {
            if (activity.bufferEndCount > 0) {
                LogManager.logPlay("bufs", activity.mediaBean.getId(),
                        new LogContentBean("", activity.player.getmPlayUrl(),
                                activity.mediaBean.getTitle(), 0, "MSC", activity.bufferStartCount));
            }

            if (activity.bufferStartCount > 0) {
                LogManager.logPlay("bufe", activity.mediaBean.getId(),
                        new LogContentBean("", activity.player.getmPlayUrl(),
                                activity.mediaBean.getTitle(), 0, "MSC", activity.bufferEndCount));
            }

            LogManager.logPlay("stop", activity.mediaBean.getId(),
                    new LogContentBean("", activity.player.getmPlayUrl(),
                            activity.mediaBean.getTitle(), 0, "MSC"));

            // Same completion as in onPlayerEndReached, but the activity stays open.
            if (activity.logContent != null) {
                LogManager.clearCachedStatistics();
                activity.logContent.eutc     = System.currentTimeMillis();
                activity.logContent.sutc     = activity.playStartTime;
                activity.logContent.title    = activity.mediaBean.getTitle();
                activity.logContent.url      = activity.player.getmPlayUrl();
                activity.logContent.epi      = -1;
                activity.logContent.proxy    = activity.player.getProxy();
                activity.logContent.up       = NetworkSpeedUtil.getUploadSpeed(activity);
                activity.logContent.down     = NetworkSpeedUtil.getDownloadSpeed(activity);

                if (activity.playStartTime > 0L) {
                    LogManager.logStatistics("catchup", activity.mediaBean.getId(),
                            "" + activity.player.getRealPlayDuraion(),
                            "" + activity.player.getDurationSecond(),
                            activity.logContent);
                }
                activity.logContent = null;
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public final void serialChange(int serial) {
    }
}
