/*
 * Receives the content player's callbacks and turns them into activity state, play logs and UI
 * work. Several callbacks skip their work while the activity's midRollDone flag is set. Otherwise
 * they update playback flags, count buffering starts and ends, send LogManager play events and
 * drive Youbora monitoring. UI changes go to small Runnable tasks through runOnUiThread or a
 * delayed handler. A session statistics bean, dramaLog, is created on first play, then filled,
 * sent and nulled when playback ends or stops.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

import com.lanlaza.nexplayerengine.NexPlayer.NexErrorCode;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.util.YoubraUtil;
import com.cydara.v3.sdk.util.YoubraUtil.Origin;
import com.hk.cydara.anywhere.player.PlayerListener;
import com.hk.cydara.anywhere.utils.NetworkSpeedUtil;

final class PlayerEventListener2 implements PlayerListener {
    final VodDetailActivity activity;
    PlayerEventListener2(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeStartPlay() {
        Log.i("VodDetailActivity", "beforeStartPlay");
    }
    @Override
    public final void mediaChange() {
    }

    @Override
    public final void onPlayerBuffering(float percent) {
        Log.i("VodDetailActivity", "onPlayerBuffering" + percent);
        activity.runOnUiThread(new BufferingProgressTask(this, percent));
    }
    @Override
    public final void onPlayerBufferingEnd() {
        // Counts buffering-end callbacks in bufferErrorCount, which is logged as bufe at end or
        // stop when above zero. Calls made while midRollDone is set are not counted.
        if (!activity.midRollDone) {
            activity.bufferErrorCount += 1;
        }
        Log.i("VodDetailActivity", "onPlayerBufferingEnd bufferEndCnt "
                + activity.bufferErrorCount);
    }
    @Override
    public final void onPlayerBufferingStart() {
        // Counts buffering-start callbacks in bufferStallCount, which is logged as bufs at end or
        // stop when above zero.
        if (!activity.midRollDone) {
            activity.bufferStallCount += 1;
        }
        Log.i("VodDetailActivity", "onPlayerBufferingStart bufferStartCnt "
                + activity.bufferStallCount);
    }

    @Override
    public final void onPlayerEncounteredError(NexErrorCode code) {
        Log.i("VodDetailActivity", "onPlayerEncounteredError");
        // Outside midRollDone, clears playStarted and logs perr with the error code text. The log
        // is skipped when product is null.
        if(!activity.midRollDone) {
            activity.playStarted = false;
            if (activity.product != null) {
                LogManager.logPlay(
                        "perr",
                        activity.product.mid, new LogContentBean("errorCode " + code
                        , activity.player.getmPlayUrl(), activity.product.getTitle(), activity.serialNo, activity.player.getPlaySrc()));
            }
        }
    }
    @Override
    public final void onPlayerEndReached(boolean completed) {
        Log.i("VodDetailActivity", "onPlayerEndReached");
        // Outside midRollDone, saves to the database and logs end. If the current position is
        // above zero seconds, it reports buffering counts and session statistics. It finally posts
        // HideOverlayTask.
        if(!activity.midRollDone) {
            activity.insertDb();
            LogManager.logPlay("end", activity.product.mid
                    , new LogContentBean("", activity.player.getmPlayUrl(), activity.product.getTitle(), activity.serialNo, activity.player.getPlaySrc()));
            if (activity.product != null && activity.player != null && activity.player.getCurSecond() > 0) {
                // The count is passed to LogContentBean as an extra argument for both bufe and
                // bufs.
                if (activity.bufferErrorCount > 0) {
                    LogManager.logPlay("bufe", activity.product.mid, new LogContentBean(""
                            , activity.player.getmPlayUrl(), activity.product.getTitle(), activity.serialNo, activity.player.getPlaySrc(), activity.bufferErrorCount));
                }
                if (activity.bufferStallCount > 0) {
                    LogManager.logPlay("bufs", activity.product.mid, new LogContentBean(""
                            , activity.player.getmPlayUrl(), activity.product.getTitle(), activity.serialNo, activity.player.getPlaySrc(), activity.bufferStallCount));
                }
                if (activity.dramaLog != null) {
                    LogManager.clearCachedStatistics();
                    // The title becomes the product title followed by the formatted serial string
                    // in parentheses.
                    activity.dramaLog.title = activity.product.getTitle() + "(" + String.format(activity.getResources().getString(R.string.home_drama_play_serial), activity.serialNo) + ")";
                    activity.dramaLog.epi = activity.serialNo;
                    activity.dramaLog.url = activity.player.getmPlayUrl();
                    activity.dramaLog.sutc = activity.sessionStartMs;
                    activity.dramaLog.eutc = System.currentTimeMillis();
                    activity.dramaLog.proxy = activity.player.getProxy();
                    activity.dramaLog.up = NetworkSpeedUtil.getUpSpeed(activity);
                    activity.dramaLog.down = NetworkSpeedUtil.getDownSpeed(activity);
                    // Statistics are sent only for a positive session length. For example, sutc
                    // 1000 and eutc 61000 give 60000 ms and are sent, while an sutc of 0 is
                    // skipped.
                    if (activity.dramaLog.eutc - activity.dramaLog.sutc > 0 && activity.dramaLog.sutc > 0) {
                        LogManager.logStatistics("vod", activity.product.mid, activity.player.getRealPlayDuraion() + "", activity.player.getDurationSecond() + "", activity.dramaLog);
                    }
                    // Nulled so that onPlayerStoped, which checks dramaLog for null, does not
                    // report the same session again.
                    activity.dramaLog = null;
                }
            }
            activity.runOnUiThread(new HideOverlayTask(this));
        }
    }

    @Override
    public final void onPlayerFirstPlayOk() {
        // On the first successful play outside midRollDone, marks content as playing, saves to the
        // database and refreshes the title and UI. It also opens a new statistics session and
        // schedules player UI setup.
        if (!activity.midRollDone) {
            activity.playStarted = false;
            activity.isPlayingFlag = true;
            activity.insertDb();
            Log.i("VodDetailActivity", "onPlayerFirstPlayOk");
            // Removing first keeps a single message 100 queued even if this callback repeats.
            activity.uiHandler.removeMessages(100);
            activity.uiHandler.sendEmptyMessageDelayed(100, 0);
            activity.updateTitle();
            activity.postUiUpdate();
            // This start time becomes dramaLog.sutc when playback ends or stops.
            activity.sessionStartMs = System.currentTimeMillis();
            // A new bean replaces any unreported one. Its src comes from the player when one is
            // present.
            activity.dramaLog = new LogContentBean();
            if (activity.player != null) {
                activity.dramaLog.src = activity.player.getPlaySrc();
            }
            if (activity.player != null && activity.product != null) {
                LogManager.logPlay(
                        "start",
                        activity.product.mid, new LogContentBean("", activity.player.getmPlayUrl(),
                        activity.product.getTitle(), activity.serialNo, activity.player.getPlaySrc()));
            }
            // Scheduled only while resultPending is clear, and MarkStartedTask sets it one second
            // later.
            if (!activity.resultPending) {
                activity.handler.postDelayed(new MarkStartedTask(this), 1000);
            }
            activity.runOnUiThread(new InitPlaybackTask(this));
        }
    }

    @Override
    public final void onPlayerPaused() {
        Log.i("VodDetailActivity", "onPlayerPaused");
        if (!activity.midRollDone) {
            // With sdkNotified set, a pause ends the Youbora session; otherwise monitoring is only
            // paused.
            if (activity.sdkNotified) {
                YoubraUtil.handleEnd(
                        activity.youboraPlugin,
                        Origin.FROM_OTHER);
            } else {
                YoubraUtil.pauseMonitoring(
                        activity.youboraPlugin,
                        Origin.FROM_OTHER);
            }

            LogManager.logPlay(
                    "pause",
                    activity.product.mid,
                    new LogContentBean("",
                            activity.player.getmPlayUrl(),
                            activity.product.getTitle(),
                            activity.serialNo, activity.player.getPlaySrc()));
        }
        // isPlayingFlag and the play icon are updated even while midRollDone is set.
        activity.isPlayingFlag = false;
        activity.runOnUiThread(new ShowPlayIconTask(this));
    }

    @Override
    public final void onPlayerPlaying() {
        // The Youbora title is the product's Youbora title, a dash and the serial number, so Drama
        // with serial 3 gives Drama-3. Monitoring then starts on the UI thread.
        activity.playStarted = false;
        activity.isPlayingFlag = true;
        Log.i("VodDetailActivity", "onPlayerPlaying serial = ");
        final String title = ProductBean.getTitleForYoubra(
                activity.product)
                + "-"
                + activity.serialNo;
        activity.runOnUiThread(new PlayingStatusTask(this, title));
    }

    @Override
    public final void onPlayerResumed() {
        Log.i("VodDetailActivity", "onPlayerResumed");
        if(!activity.midRollDone){
            // With sdkNotified set, a resume restarts Youbora play tracking and calls
            // refreshOnResume; otherwise monitoring is only resumed.
            if (activity.sdkNotified) {
                YoubraUtil.handlePlay(
                        activity.youboraPlugin,
                        Origin.FROM_OTHER);
                activity.refreshOnResume();
            } else {
                YoubraUtil.resumeMonitoring(
                        activity.youboraPlugin,
                        Origin.FROM_OTHER);
            }
            activity.runOnUiThread(new ShowPauseIconTask(this));
            LogManager.logPlay(
                    "resume",
                    activity.product.mid,
                    new LogContentBean("",
                            activity.player.getmPlayUrl(),
                            activity.product.getTitle(),
                            activity.serialNo, activity.player.getPlaySrc()));
        } else {
            // While midRollDone is set, a resume of the content player is answered by calling the
            // player's onPause.
            activity.player.onPause();
        }
        activity.isPlayingFlag = true;
    }
    @Override
    public final void onPlayerStoped() {
        Log.i("VodDetailActivity", "onPlayerStoped");
        // Monitoring is stopped on every stop, with no midRollDone check.
        YoubraUtil
                .stopMonitoring(activity.youboraPlugin,
                        Origin.FROM_OTHER);
        activity.isPlayingFlag = false;
        // Reports run only with a product, a player and a position above zero seconds. Buffering
        // counts and dramaLog are handled as in onPlayerEndReached, and stop is logged last.
        if (activity.product != null
                && activity.player != null
                && activity.player.getCurSecond() > 0) {

            if (activity.bufferErrorCount > 0) {
                LogManager.logPlay("bufe", activity.product.mid, new LogContentBean(""
                        , activity.player.getmPlayUrl(), activity.product.getTitle(), activity.serialNo, activity.player.getPlaySrc(), activity.bufferErrorCount));
            }
            if (activity.bufferStallCount > 0) {
                LogManager.logPlay("bufs", activity.product.mid, new LogContentBean(""
                        , activity.player.getmPlayUrl(), activity.product.getTitle(), activity.serialNo, activity.player.getPlaySrc(), activity.bufferStallCount));
            }
            if (activity.dramaLog != null) {
                LogManager.clearCachedStatistics();
                activity.dramaLog.title = activity.product.getTitle() + "(" + String.format(activity.getResources().getString(R.string.home_drama_play_serial), activity.serialNo) + ")";
                activity.dramaLog.epi = activity.serialNo;
                activity.dramaLog.url = activity.player.getmPlayUrl();
                activity.dramaLog.sutc = activity.sessionStartMs;
                activity.dramaLog.eutc = System.currentTimeMillis();
                activity.dramaLog.proxy = activity.player.getProxy();
                activity.dramaLog.up = NetworkSpeedUtil.getUpSpeed(activity);
                activity.dramaLog.down = NetworkSpeedUtil.getDownSpeed(activity);
                if (activity.dramaLog.eutc - activity.dramaLog.sutc > 0 && activity.dramaLog.sutc > 0) {
                    LogManager.logStatistics("vod", activity.product.mid, activity.player.getRealPlayDuraion() + "", activity.player.getDurationSecond() + "", activity.dramaLog);
                }
                activity.dramaLog = null;
            }
            LogManager.logPlay("stop", activity.product.mid
                    , new LogContentBean("", activity.player.getmPlayUrl(), activity.product.getTitle(), activity.serialNo, activity.player.getPlaySrc()));
        }
    }
    @Override
    public final void serialChange(int serial) {
    }
    @Override
    public final void onVideoSizeChanged(int width, int height) {

    }
}
