/*
 * Receives main-player callbacks for the drama screen and turns them into play logs, monitoring
 * calls, statistics and UI updates. Buffer callbacks bump counters on the activity.
 * onPlayerFirstPlayOk records the start time, creates logContent and starts message 100. Later,
 * onPlayerEndReached or onPlayerStoped report the counters and a statistics record built from
 * logContent, then null it. View changes are posted to the UI thread through small Runnables. The
 * end, first-play and error callbacks skip their work while adPlaying is set.
 */
package com.welmetor.eerf;

import android.util.Log;

import com.lanlaza.nexplayerengine.NexPlayer.NexErrorCode;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.YoubraUtil;
import com.cydara.v3.sdk.util.YoubraUtil.Origin;
import com.hk.cydara.anywhere.player.PlayerListener;
import com.hk.cydara.anywhere.utils.NetworkSpeedUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class DramaPlayerListener implements PlayerListener {
    final DramaActivity activity;

    DramaPlayerListener(DramaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeStartPlay() {
        Log.i(DramaActivity.TAG, "beforeStartPlay: ");
    }

    @Override
    public void onPlayerBuffering(float percent) {
    }

    @Override
    public void serialChange(int serial) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onPlayerBufferingStart() {
        Log.i(DramaActivity.TAG, "onPlayerBufferingStart");
        // These counters feed the bufs and bufe records written when playback ends or stops, but
        // only when the current second is above zero.
        activity.bufferStartCount++;
        activity.runOnUiThread(new BufferStartRunnable(this));
    }

    @Override
    public void onPlayerBufferingEnd() {
        Log.i(DramaActivity.TAG, "onPlayerBufferingEnd");
        activity.bufferEndCount++;
        activity.runOnUiThread(new BufferEndRunnable(this));
    }

    @Override
    public void onPlayerEndReached(boolean isError) {
        // The end of an ad is ignored here, so ads write no play logs and do not trigger the
        // full-screen exit.
        if (!activity.adPlaying) {
            if (activity.playItem != null) {
                LogManager.logPlay("end", activity.playItem.id, new LogContentBean("", "", activity.playItem.title, activity.serialNumber, activity.player.getPlaySrc()));
            }
            // The buffer and statistics records need a player that has moved past second 0. A
            // zero-length play writes only the end record above.
            if (null != activity.playItem && null != activity.player && activity.player.getCurSecond() > 0) {
                if (activity.bufferEndCount > 0) {
                    LogManager.logPlay("bufe", activity.playItem.id, new LogContentBean("", "", activity.playItem.title, activity.serialNumber, activity.player.getPlaySrc(), activity.bufferEndCount));
                }
                if (activity.bufferStartCount > 0) {
                    LogManager.logPlay("bufs", activity.playItem.id, new LogContentBean("", "", activity.playItem.title, activity.serialNumber, activity.player.getPlaySrc(), activity.bufferStartCount));
                }

                if (null != activity.logContent) {
                    // logContent is completed just before sending. The title joins the item title
                    // with the formatted serial string, and sutc and eutc bracket the play from
                    // startTime to now.
                    LogManager.clearCachedStatistics();
                    activity.logContent.title = activity.playItem.title + "(" + String.format(activity.getResources().getString(R.string.home_drama_play_serial), activity.serialNumber) + ")";
                    activity.logContent.epi = activity.serialNumber;
                    activity.logContent.url = "";
                    activity.logContent.sutc = activity.startTime;
                    activity.logContent.eutc = System.currentTimeMillis();
                    activity.logContent.proxy = activity.player.getProxy();
                    activity.logContent.up = NetworkSpeedUtil.getUploadSpeed(activity);
                    activity.logContent.down = NetworkSpeedUtil.getDownloadSpeed(activity);

                    // Statistics go out only when the end is after the start and a start time was
                    // recorded. For example, an sutc of 0 skips the record.
                    if (activity.logContent.eutc - activity.logContent.sutc > 0 && activity.logContent.sutc > 0) {
                        LogManager.logStatistics("freevod", activity.playItem.id, activity.player.getRealPlayDuraion() + "", activity.player.getDurationSecond() + "", activity.logContent);
                    }

                    // logContent is nulled so the same session is not reported twice;
                    // onPlayerFirstPlayOk builds a new one.
                    activity.logContent = null;
                }
            }

            // Posted to the UI thread to drop out of full screen if it is on.
            activity.runOnUiThread(new RefreshOnResumeTask(this));
        }
    }

    @Override
    public void onPlayerPlaying() {
        Log.i(DramaActivity.TAG, "onPlayerPlaying");
        // For any language other than 2, the item detail is fetched on the io scheduler, and
        // monitoring starts on the main thread from that result. With 2, monitoring starts at once
        // from dramaBean.
        if (ParameterManager.language != 2) {
            Observable.just(activity.dramaBean.id).subscribeOn(Schedulers.io()).map(new FreeItemLoader(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new FreeItemCallback(this));
        } else {
            activity.runOnUiThread(new PlayFreeItemTask(this));
        }
        activity.runOnUiThread(new ShowPauseIconTask(this));
    }

    @Override
    public void onPlayerResumed() {
        if (activity.playItem != null) {
            Log.i(DramaActivity.TAG, "onPlayerResumed: ");
            // After a home press, onHomeResume runs and YoubraUtil.handlePlay is used. Otherwise,
            // monitoring is only resumed.
            if (activity.homePressed) {
                activity.onHomeResume();
                YoubraUtil.handlePlay(activity.youboraPlugin, Origin.FROM_OTHER);
            } else {
                YoubraUtil.resumeMonitoring(activity.youboraPlugin, Origin.FROM_OTHER);
            }
            LogManager.logPlay("resume", activity.playItem.id, new LogContentBean("", "", activity.playItem.title, activity.serialNumber, activity.player.getPlaySrc()));
        }
        activity.runOnUiThread(new ShowPauseIconOnResumeTask(this));
    }

    @Override
    public void onPlayerPaused() {
        if (activity.playItem != null) {
            Log.i(DramaActivity.TAG, "onPlayerPaused: ");
            // Mirrors onPlayerResumed: a pause after a home press ends monitoring through
            // handleEnd, and any other pause only pauses monitoring.
            if (activity.homePressed) {
                YoubraUtil.handleEnd(activity.youboraPlugin, Origin.FROM_OTHER);
            } else {
                YoubraUtil.pauseMonitoring(activity.youboraPlugin, Origin.FROM_OTHER);
            }
            LogManager.logPlay("pause", activity.playItem.id, new LogContentBean("", "", activity.playItem.title, activity.serialNumber, activity.player.getPlaySrc()));
        }
        activity.runOnUiThread(new ShowPlayIconTask(this));
    }

    @Override
    public void onPlayerStoped() {
        Log.i(DramaActivity.TAG, "onPlayerStoped: ");
        // Monitoring stops before anything else. Unlike onPlayerEndReached, this runs during ads
        // too, because adPlaying is not checked.
        YoubraUtil.stopMonitoring(activity.youboraPlugin, Origin.FROM_OTHER);
        // Reports buffers and statistics the same way as onPlayerEndReached, then writes a stop
        // record. Nothing is logged if playback never passed second 0.
        if (null != activity.playItem && null != activity.player && activity.player.getCurSecond() > 0) {
            if (activity.bufferEndCount > 0) {
                LogManager.logPlay("bufe", activity.playItem.id, new LogContentBean("", "", activity.playItem.title, activity.serialNumber, activity.player.getPlaySrc(), activity.bufferEndCount));
            }
            if (activity.bufferStartCount > 0) {
                LogManager.logPlay("bufs", activity.playItem.id, new LogContentBean("", "", activity.playItem.title, activity.serialNumber, activity.player.getPlaySrc(), activity.bufferStartCount));
            }

            if (null != activity.logContent) {
                LogManager.clearCachedStatistics();
                activity.logContent.title = activity.playItem.title + "(" + String.format(activity.getResources().getString(R.string.home_drama_play_serial), activity.serialNumber) + ")";
                activity.logContent.epi = activity.serialNumber;
                activity.logContent.url = "";
                activity.logContent.sutc = activity.startTime;
                activity.logContent.eutc = System.currentTimeMillis();
                activity.logContent.proxy = activity.player.getProxy();
                activity.logContent.up = NetworkSpeedUtil.getUploadSpeed(activity);
                activity.logContent.down = NetworkSpeedUtil.getDownloadSpeed(activity);

                if (activity.logContent.eutc - activity.logContent.sutc > 0 && activity.logContent.sutc > 0) {
                    LogManager.logStatistics("freevod", activity.playItem.id, activity.player.getRealPlayDuraion() + "", activity.player.getDurationSecond() + "", activity.logContent);
                }
                activity.logContent = null;
            }

            //print play OMS log here
            if (activity.playItem != null) {
                LogManager.logPlay("stop", activity.playItem.id, new LogContentBean("", "", activity.playItem.title, activity.serialNumber, activity.player.getPlaySrc()));
            }

        }
    }

    @Override
    public void onPlayerFirstPlayOk() {
        // First-play setup is skipped for ads, so startTime and logContent describe the main
        // content only.
        if (!activity.adPlaying) {
            // Pending message 100 is removed before being sent again at once, which leaves only
            // one copy in the queue. PeriodicRefreshHandler then re-sends message 100 on uiHandler
            // every 60000 ms.
            activity.uiHandler.removeMessages(100);
            activity.uiHandler.sendEmptyMessageDelayed(100, 0L);

            // startTime becomes sutc in the statistics record written at end or stop.
            activity.startTime = System.currentTimeMillis();
            //record the log statistics info here
            activity.logContent = new LogContentBean();
            activity.logContent.src = activity.player.getPlaySrc();
            if (activity.playItem != null) {
                LogManager.logPlay("start", activity.playItem.id, new LogContentBean("", "", activity.playItem.title, activity.serialNumber, activity.player.getPlaySrc()));
            }
            // The delayed task sets eventPending, so once it has run, later first-play callbacks
            // skip posting it.
            if (!activity.eventPending) {
                activity.handler.postDelayed(new MarkPlayStartedTask(this), 1000L);
            }
            activity.runOnUiThread(new PlayStartedUiTask(this));
        }
    }

    @Override
    public void mediaChange() {
    }

    @Override
    public void onPlayerEncounteredError(NexErrorCode errorCode) {
        Log.i(DramaActivity.TAG, "onPlayerEncounteredError");
        if (!activity.adPlaying) {
            if (activity.playItem != null) {
                // The string form of the error code goes into the record's first field; errors
                // during ads are not logged.
                LogManager.logPlay("perr", activity.playItem.id, new LogContentBean("errorCode " + String.valueOf(errorCode), "", activity.playItem.title, activity.serialNumber, activity.player.getPlaySrc()));
            }
        }
    }
}
