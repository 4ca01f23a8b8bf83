/*
 * Plays a MediaBean on top of the base player and keeps its play history and a count of seconds
 * played. startPlay picks a URL from the bean with PolicyUtil and hands it to the base player. The
 * base player reports events to mPlayerListenerMedia, which drives the second counter and passes
 * each event on to the listener set with setPlayerListenerMedia. When an item ends, the bean's
 * meta decides whether the next serial from SerialUtils starts or the end is reported. The play
 * position is saved through DbManager on pause, on stop and on the base beforeStop callback, but
 * only while mIsAuthenOk is true.
 */
package com.lanlaza.nexplayerengine;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.base.cache.DbManager;
import com.base.media.SerialUtils;
import com.base.util.MediaBeanConverter;
import com.hk.cydara.anywhere.player.PlayerBaseCallBack;
import com.hk.cydara.anywhere.player.PlayerListener;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.params.Parameters;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.util.PolicyUtil;

import java.util.ArrayList;

public class NexVideoPlayerMedia extends NexBasePlayer {

    private static final String TAG = "NexVideoPlayerMedia";
    /**
     * Current media; it stays null until startPlay receives a bean, which is why the listener and
     * the getters check it first.
     */
    MediaBean mBean = null;
    private int mLastSecond = 0;
    private String mUrl = "";
    private Activity mActivity;
    /**
     * mPlayerListenerSon get the son class listener!
     */
    PlayerListener mPlayerListenerSon = null;
    /**
     * Installed on the base player by the constructor; each callback adjusts the second counter
     * where needed, then forwards the event to mPlayerListenerSon when one is set.
     */
    private PlayerListener mPlayerListenerMedia = new PlayerListener() {
        @Override
        public void onPlayerEndReached(boolean isSerialEnd) {
            pauseTimer();
            if (mBean != null) {
                // The saved play record for the finished item is deleted whenever a bean is
                // present, before the switch may start the next serial.
                DbManager.getInstance(mVRoot.getContext()).deletePlay(MediaBeanConverter.toProductBean(mBean));
            }
            // Metas 2, 4, -1, 3 and 6 get their end report from the switch below, so the top call
            // is skipped for them. Any other meta, or a null bean, is reported here with true. For
            // example, meta 1 is reported here with true, then the switch returns.
            int endMeta = mBean != null ? mBean.getMeta() : 0;
            boolean endNotifiedBelow = mBean != null && (endMeta == 2 || endMeta == 4
                    || endMeta == -1 || endMeta == 3 || endMeta == 6);
            if (mPlayerListenerSon != null && !endNotifiedBelow) {
                mPlayerListenerSon.onPlayerEndReached(true);
            }
            if (mBean != null) {
                Log.d(TAG, "onPlayerEndReached mBean.getMeta() = " + mBean.getMeta()
                        + " CurrPlaySerial = " + mBean.getCurrPlaySerial());
                // A meta with no matching case reaches no branch, so nothing more happens after
                // the top report.
                switch (mBean.getMeta()) {
                    case 1:
                    case 5:
                    case 7:
                        return;
                    case 2:
                    case 4:
                        // move on to the next episode, or finish when there is none
                        int serial = SerialUtils.getNextSerial(mBean);
                        Log.d(TAG, "onPlayerEndReached getNextSerial =" + String.valueOf(serial));
                        // When no next serial exists, the son listener is told the series ended
                        // here, once.
                        if (-1 == serial) {
                            if (isFullScreen()) {
                                exitFullScreen();
                            }
                            if (mPlayerListenerSon != null) {
                                mPlayerListenerSon.onPlayerEndReached(true);
                            }
                        } else {
                            mBean.setCurrPlaySerial(serial);
                            // Replaces mBean with the same object, so getPlayUrl selects a URL
                            // again from the bean after its current serial has changed.
                            startPlay(mBean, 0);
                            if (mPlayerListenerSon != null) {
                                mPlayerListenerSon.serialChange(serial);
                            }
                            if (mPlayerListenerSon != null) {
                                // Passing false marks that a serial ended but the series goes on.
                                // The call at the top of this method is skipped for this meta.
                                mPlayerListenerSon.onPlayerEndReached(false);
                            }
                        }
                        break;
                    case -1:
                    case 3:
                    case 6:
                        if (isFullScreen()) {
                            exitFullScreen();
                        }
                        if (mPlayerListenerSon != null) {
                            mPlayerListenerSon.onPlayerEndReached(true);
                        }
                        break;
                }//switch
            }//mBean!=null
        }

        @Override
        public void mediaChange() {
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.mediaChange();
            }
        }

        @Override
        public void serialChange(int serial) {
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.serialChange(serial);
            }
        }

        @Override
        public void onPlayerFirstPlayOk() {
            // Starting resets the count to zero. Pause, buffering and stop only halt the ticks and
            // resume restarts them, so the count runs across pauses within one playback.
            startTimer();
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onPlayerFirstPlayOk();
            }
        }

        @Override
        public void onPlayerPaused() {
            pauseTimer();
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onPlayerPaused();
            }
        }

        @Override
        public void onPlayerResumed() {
            resumeTimer();
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onPlayerResumed();
            }
        }

        @Override
        public void onPlayerBuffering(float percent) {
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onPlayerBuffering(percent);
            }
            // Only partial buffering counts. The timestamp is reset once at least DURATION_SENDLOG
            // has passed since the last reset. For example, if the last reset was 70 s ago it
            // moves to now; if it was 30 s ago it stays.
            if (percent > 0 && percent < 100) {
                long delta = System.currentTimeMillis() - mStartBlockTime;
                if (delta >= DURATION_SENDLOG) {
                    mStartBlockTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onPlayerBufferingStart() {
            pauseTimer();
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onPlayerBufferingStart();
            }
        }

        @Override
        public void onPlayerBufferingEnd() {
            resumeTimer();
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onPlayerBufferingEnd();
            }
        }

        @Override
        public void onPlayerEncounteredError(
                NexPlayer.NexErrorCode errorCode) {
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onPlayerEncounteredError(errorCode);
            }
        }

        @Override
        public void onVideoSizeChanged(int w, int h) {
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onVideoSizeChanged(w, h);
            }
        }

        @Override
        public void onPlayerPlaying() {
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onPlayerPlaying();
            }
        }

        @Override
        public void onPlayerStoped() {
            // timer should pause when stop
            pauseTimer();
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onPlayerStoped();
            }
        }

        @Override
        public void beforeStartPlay() {
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.beforeStartPlay();
            }
        }
    };
    /**
     * 60 × 1000 = 60,000 ms, the minimum gap between resets of mStartBlockTime.
     */
    private final int DURATION_SENDLOG = 60 * 1000;

    /**
     * Gates addPlayHistory. It starts true and becomes false after either startPlayOther, until
     * setIsAuthenOk(true).
     */
    private boolean mIsAuthenOk = true;
    long mStartBlockTime = System.currentTimeMillis();//Meet the block timestamp

    @Override
    public void onPause() {
        // Saves mCurSecond and mDurSecond as the base player holds them now, before pausing.
        addPlayHistory();
        super.pause();
    }

    @Override
    public void onStop() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
            }
        });
        thread.start();
        // History is written before super.stop.
        addPlayHistory();

        super.stop();
    }

    private NexVideoPlayerMedia mPlayer = null;

    /**
     * Registering the listener and the callback on the base player is what routes playback events
     * and beforeStop through this class.
     */
    public NexVideoPlayerMedia(Activity activity, boolean isLandscape,
                               boolean showSpinner, boolean isAutoHidenMediaCtr) {
        // Registers the base-player hooks; without them the counter, history saving and forwarding
        // all stop working.
        super(activity, isLandscape, showSpinner, isAutoHidenMediaCtr);
        mActivity = activity;
        setPlayerListenerBase(mPlayerListenerMedia);
        setPlayerBaseCallBack(mPlayerBaseCallB);
        mPlayer = this;
        mUrl = "";
    }

    /***
     * add play history
     */
    final void addPlayHistory() {
        // Stores the product form of the bean with its current serial, mCurSecond and mDurSecond.
        // It does nothing when mIsAuthenOk is false or no bean is set.
        if (mIsAuthenOk) {
            if (mBean != null) {
                DbManager.getInstance(mVRoot.getContext()).savePlay(MediaBeanConverter.toProductBean(mBean), mBean.getCurrPlaySerial(), mCurSecond, mDurSecond);
            }
        }
    }

    /**
     * The base player calls this before stopping, so the position is saved at that point too.
     */
    private PlayerBaseCallBack mPlayerBaseCallB = new PlayerBaseCallBack() {
        @Override
        public void beforeStop() {
            addPlayHistory();
        }
    };


    /**
     * find target id and return -1 when nothing is find
     */
    private int findStreamId(int targetType, String targetLan, NexContentInformation contentInfo) {
        // Returns the ID of the first stream of the given type whose decoded language contains
        // targetLan as a substring. For example, a target of "en" matches a stream language of
        // "eng". It returns -1 for an empty target, missing content info, or no match.
        Log.d(TAG, "findStreamId start type = " + targetType + " targetLan = " + targetLan);

        if (TextUtils.isEmpty(targetLan)) {
            return -1;
        }
        if (contentInfo == null) {
            Log.e(TAG, "findStreamId error! contentInfo == null");
            return -1;
        }
        if (contentInfo.mArrStreamInformation == null) {
            Log.e(TAG, "findStreamId mContentInfo.mArrStreamInformation == null ");
            return -1;
        }
        int retID = -1;
        for (NexStreamInformation info : contentInfo.mArrStreamInformation) {
            if (info.mType == targetType) {
                String infoLan = "";
                try {
                    if (info.mLanguage != null) {
                        // The language bytes are decoded with the encoding name the stream
                        // reports. If decoding throws, the language stays empty and that stream is
                        // skipped.
                        infoLan = new String(info.mLanguage.getTextData()
                                , info.mLanguage.getEncodingTypeName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "catch Exception e " + e.getClass().getName());

                }
                if (!TextUtils.isEmpty(infoLan)) {
                    if (infoLan.contains(targetLan)) {
                        retID = info.mID;
                        break;
                    }
                }
            }
        }
        Log.d(TAG, "findStreamId end type = " + targetType + " targetLan = " + targetLan + " retId = " + retID);

        return retID;
    }

    /**
     * get play url!
     */
    private String getPlayUrl() {
        // Returns "" when there is no bean, the URL list is null or empty, or selectUrl returns
        // null. The caller still passes that value on to the base startPlay.
        if (mBean == null) {
            Log.e(TAG, "getPlayUrl error mBean == null ");
            return "";
        }
        if (mBean.getUrls() != null && mBean.getUrls().size() > 0) {
            Log.i(TAG, "url:" + PolicyUtil.selectUrl(mBean.getUrls()));
            String url = PolicyUtil.selectUrl(mBean.getUrls());
            if (url != null) {
                if (url.contains("msc"))
                    return url.substring(6);
                else
                    return url;
            } else {
                return "";
            }
        } else
            return "";
    }

    final void pauseTimer() {
        // After clearActivity these timer methods do nothing, because each one posts its work
        // through the activity.
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Removing the pending tick stops the counting; playRealDuration keeps its
                    // value.
                    timerHandler.removeMessages(12);
                    Log.i(TAG, "pauseTimer " + playRealDuration);
                }
            });
        }
    }

    final void resumeTimer() {
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Removing before sending leaves at most one pending tick from this call, so a
                    // resume during counting does not add a second chain that would count twice.
                    timerHandler.removeMessages(12);
                    timerHandler.sendEmptyMessageDelayed(12, 1000);
                    Log.i(TAG, "resumeTimer " + playRealDuration);
                }
            });
        }
    }

    final void startTimer() {
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Zeroes the count for a new playback, then schedules the first tick one
                    // second later.
                    playRealDuration = 0;
                    isPause = false;
                    timerHandler.removeMessages(12);
                    timerHandler.sendEmptyMessageDelayed(12, 1000);
                    Log.i(TAG, "startTimer " + playRealDuration);
                }
            });
        }
    }

    /**
     * Drops the activity reference; afterwards timer calls are skipped.
     */
    public void clearActivity() {
        if (mActivity != null) {
            mActivity = null;
        }
    }

    /**
     * Set false by startTimer.
     */
    boolean isPause = false;

    // counts played seconds, one tick per second
    Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick removes pending ticks, adds one and schedules the next one 1000 ms later,
            // so the count is about the number of seconds counted since startTimer. For example,
            // 90 ticks give 90.
            removeMessages(12);
            playRealDuration++;
            sendEmptyMessageDelayed(12, 1000);
        }

    };
    /**
     * Read through getRealPlayDuraion; reset only by startTimer.
     */
    long playRealDuration = 0;

    public MediaBean getMediaBean() {
        return mBean;
    }

    private long mRecordTime = 0;

    /**
     * Returns "" rather than null when no media is loaded.
     */
    public String getMediaId() {
        if (null != mBean) {
            return mBean.getId();
        } else {
            return "";
        }
    }

    /**
     * Applies the stored preferences to the content now loaded: the subtitle font size only when
     * the stored size is above 0, then the audio stream, then the subtitle stream. If there is no
     * player, content info or stream list, it returns after at most clearing and setting the font
     * size.
     */
    public void initAudioAndSubtitle() {

        NexPlayer player = getPlayer();
        if (player == null) {
            Log.e(TAG, "initAudioAndSubtitle error! player == null");
            return;
        }
        clear();
        if (ParameterStore.getInstance().getSubtitleSize() > 0) {
            setSubtitleFontSize(ParameterStore.getInstance().getSubtitleSize());
        }
        NexContentInformation contentInfo = player.getContentInfo();
        if (contentInfo == null) {
            Log.e(TAG, "initAudioAndSubtitle error! contentInfo == null");
            return;
        }
        if (contentInfo.mArrStreamInformation == null) {
            Log.e(TAG, "initAudioAndSubtitle mContentInfo.mArrStreamInformation == null ");
            return;
        }
        String audioLan = ParameterStore.getInstance().getAudioLang();
        String subtilteLan = ParameterStore.getInstance().getSubtitleLang();
        Log.d(TAG, "Parameter.getAudioLanguage() = " + audioLan + " subtilteLan= " + subtilteLan);
        int audioID = findStreamId(0, audioLan, contentInfo);
        // Switches only when a match exists and differs from the current audio stream, which
        // avoids resetting a track that is already selected.
        if (audioID != -1 && audioID != contentInfo.mCurrAudioStreamID) {
            setAudioTrack(audioID);
        }
        // When the stored subtitle language equals the close constant, -2 is passed instead of
        // searching for a stream.
        if (subtilteLan.equals(Parameter.SUBTITLE_TRACK_CLOSE)) {
            setSubtitleTrack(-2);
        } else {
            int subttileID = findStreamId(2, subtilteLan, contentInfo);
            if (subttileID != -1 && subttileID != contentInfo.mCurrTextStreamID) {
                setSubtitleTrack(subttileID);
            }
        }
    }

    /***
     * set audio track
     */
    public boolean setAudioTrack(int streamID) {
        NexPlayer player = getPlayer();
        if (player == null) {
            Log.e(TAG, "initAudioAndSubtitle error! player == null");
            return false;
        }
        NexContentInformation contentInfo = player.getContentInfo();
        if (contentInfo == null) {
            Log.e(TAG, "setAudioTrack error! contentInfo == null");
            return false;
        }
        // For the stream slots not being changed, -2 is passed when that stream's current ID is -2
        // and -1 otherwise; the last argument is always -1. The method returns true only when
        // setMediaStream returns 0.
        int sttusValue = -1;
        if (contentInfo.mCurrTextStreamID == -2) {
            sttusValue = -2;
        }
        int vstatus = -1;
        if (contentInfo.mCurrVideoStreamID == -2) {
            vstatus = -2;
        }
        int ret = player.setMediaStream(streamID, sttusValue, vstatus, -1);
        clear();
        Log.d(TAG, "setAudioTrack streamID = " + streamID + " ret = " + ret);

        return ret == 0;
    }

    /**
     * set subtitle track
     */
    public boolean setSubtitleTrack(int streamID) {
        NexPlayer player = getPlayer();
        if (player == null) {
            Log.e(TAG, "initAudioAndSubtitle error! player == null");
            return false;
        }
        NexContentInformation contentInfo = player.getContentInfo();
        if (contentInfo == null) {
            Log.e(TAG, "setSubtitleTrack error! contentInfo == null");
            return false;
        }
        // Uses the same rule as setAudioTrack: a -2 current audio or video ID is passed as -2,
        // everything else as -1, and success means setMediaStream returned 0.
        int astatus = -1;
        if (contentInfo.mCurrAudioStreamID == -2) {
            astatus = -2;
        }
        int vstatus = -1;
        if (contentInfo.mCurrVideoStreamID == -2) {
            vstatus = -2;
        }
        int ret = player.setMediaStream(astatus, streamID, vstatus, -1);
        clear();
        Log.d(TAG, "setSubtitleTrack streamID = " + streamID + " ret = " + ret);
        return ret == 0;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * The bean is stored even when it is null. In that case playback does not start and mUrl keeps
     * the previous value, but the getters then report no media.
     */
    public void startPlay(MediaBean bean, int lastSecond) {
        mLastSecond = lastSecond;
        this.mBean = bean;
        if (null == mBean) {
            return;
        }
        mLastSecond = lastSecond;
        // The URL is computed from the newly stored bean before it is handed to the base player's
        // startPlay.
        mUrl = getPlayUrl();
        this.startPlay(mUrl, mLastSecond);
    }


    /**
     * Builds a bean with a single final URL and starts it from second 0. Single items get meta 1.
     * Otherwise the bean gets meta -1, and both the URL and the bean get serial 1.
     */
    public void startPlayOther(final String url, String title, boolean isSingle) {
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "url == null");
            return;
        }
        MediaBean bean = new MediaBean();
        bean.setMeta(isSingle ? 1 : -1);
        bean.setTitle(title);
        ArrayList<UrlBean> list = new ArrayList<>();
        UrlBean urlBean = new UrlBean();
        urlBean.setIsfinal(true);
        urlBean.setUrl(url);
        if (!isSingle) {
            //This is the first episode
            urlBean.setSerial(1);
            bean.setCurrPlaySerial(1);
        }
        urlBean.setTitle(title);
        list.add(urlBean);
        bean.setUrls(list);
        startPlay(bean, 0);
        // Set after startPlay, so no play history is written for this playback unless
        // setIsAuthenOk(true) is called later.
        mIsAuthenOk = false;
    }

    /**
     * Same as the three-argument form but starts at startsecond; it also turns off history saving
     * afterwards.
     */
    public void startPlayOther(final String url, String title, boolean isSingle, int startsecond) {
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "url == null");
            return;
        }
        MediaBean bean = new MediaBean();
        bean.setMeta(isSingle ? 1 : -1);
        bean.setTitle(title);
        ArrayList<UrlBean> list = new ArrayList<>();
        UrlBean urlBean = new UrlBean();
        urlBean.setIsfinal(true);
        urlBean.setUrl(url);
        if (!isSingle) {
            //This is the first episode
            urlBean.setSerial(1);
            bean.setCurrPlaySerial(1);
        }
        urlBean.setTitle(title);
        list.add(urlBean);
        bean.setUrls(list);
        startPlay(bean, startsecond);
        mIsAuthenOk = false;
    }

    public void setIsAuthenOk(boolean isAuthenOk) {
        mIsAuthenOk = isAuthenOk;
    }

    /**
     * Null is allowed, because every forward checks for a listener first.
     */
    public void setPlayerListenerMedia(PlayerListener playerListener) {
        mPlayerListenerSon = playerListener;
    }

    public long getRealPlayDuraion() {
        Log.i(TAG, "getRealPlayDuraion " + playRealDuration);
        return playRealDuration;
    }

    /**
     * For a VOD bean, appends the localized serial label in parentheses; for a live channel,
     * appends the dialogue in " ( … )"; otherwise returns the title alone. It returns "" when no
     * bean is set.
     */
    public String getMediaTitle() {
        if (null == mBean) {
            return "";
        }
        if (MediaBean.isVod(mBean)) {
            String s = mBean.getTitle()
                    + " ("
                    + mActivity.getString(R.string.home_drama_play_serial, mBean
                    .getCurrPlaySerial()) + ")";
            return s;
        } else if (MediaBean.isLiveChannel(mBean)) {
            String s = mBean.getTitle()
                    + " ( " + mBean.getDialogue()
                    + " )";
            return s;
        } else {
            String s = mBean.getTitle();
            return s;
        }
    }
}
