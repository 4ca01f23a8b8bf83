package com.hk.cydara.anywhere.player;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.base.db.DBManager;
import com.base.player.media.DetailManager;
import com.base.download.util.DetailProvider;
import com.base.player.media.DetailUtil;
import com.base.player.media.UrlUtil;
import com.base.util.SWToast;
import com.jalnotor.sdk.epg.EPGBean;
import com.jalnotor.sdk.logs.LogsManager;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.jalnotor.sdk.util.MediaDisplayConfig;
import com.lanlaza.nexplayerengine.NexPlayer;

import java.util.ArrayList;

public class VideoPlayerMedia extends VideoPlayerBase {
    private static final String TAG = "VideoPlayerMedia";

    /**
     * One minute in milliseconds. onPlayerBuffering only moves mStartBlockTime forward once at
     * least this long has passed since the last move.
     */
    private final int DURATION_SENDLOG = 60000;

    private DetailProvider mProvider = null;
    private MediaBean mBean = null;
    private EPGBean mEpgBean = null;
    private UrlBean mUrlBean = null;
    /**
     * -1 means no particular episode. startPlay turns serials that are too low, and all live or
     * single-item metas, into -1 before the URL lookup.
     */
    private int mSerial = -1;
    private int mLastSecond = 0;
    /**
     * Time-shift offset passed to mopUrl2RealUrl. checkData resets it to 0 for several meta
     * values, and setEpgBean always resets it.
     */
    private int mShiYiSecond = 0;
    //播放器serial、curtime等状态变化
    private PlayerListener mPlayerListenerSon = null;
    /**
     * Quality handed to DetailUtil.getUrlBean on every lookup.
     */
    private int mQuality = 3;
    private boolean mSavePlayHistory = true;
    private boolean mSendLog = true;
    /**
     * mCurPlayingSerial and mCurPlayingBean copy mSerial and mBean when playback actually begins.
     * History and statistics therefore describe what was really playing, even after setMediaBean
     * has already replaced mBean.
     */
    private int mCurPlayingSerial = 0;
    private MediaBean mCurPlayingBean = null;

    private long mStartBlockTime = System.currentTimeMillis();

    /**
     * Registered with the base player in the constructor. Every base event passes through here and
     * is forwarded to mPlayerListenerSon when one is set.
     */
    private PlayerListener mPlayerListenerMedia = new PlayerListener() {
        @Override
        public void onPlayerEndReached(boolean have2play) {
            // Saves history before any follow-up playback starts. At the end isReachEnd holds, so
            // the full duration is saved as the position.
            addPlayHistory();

            boolean havePlay = false;

            if (mBean != null) {
                // Meta 0, 5 and 7 replay the same bean from second 0. Meta 1, 3 and 6 stop and
                // leave full screen. Meta 2 and 4 move to the next serial. Any other meta does
                // nothing here.
                switch (mBean.getMeta()) {
                    case 0:
                    case 5:
                    case 7:
                        //继续播放
                        mEpgBean = null;
                        startPlay();
                        havePlay = true;
                    break;

                    case 1:
                    case 3:
                    case 6:
                        //不能播放
                        if (isFullScreen()) {
                            exitFullScreen();
                        }
                        break;

                    case 2:
                    case 4:
                    {
                        //播放下一集
                        int nextSerial = DetailUtil.getNextSerials(mProvider, mSerial);
                        // A result of -1 from getNextSerials counts as the last episode and is
                        // handled the same way as the cannot-play metas.
                        if (-1 == nextSerial) {
                            //最后一集了：不能播放
                            if (isFullScreen()) {
                                exitFullScreen();
                            }
                            break;
                        } else {
                            havePlay = true;
                            // The next episode starts at second 0, and the outer listener hears of
                            // the new serial only after playback has been requested.
                            startPlay(0, nextSerial, 0);
                            if (mPlayerListenerSon != null) {
                                mPlayerListenerSon.serialChange(nextSerial);
                            }
                        }
                    }
                    break;

                    default:
                        break;
                }
            }


            // havePlay tells the outer listener whether this handler has already started new
            // playback.
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onPlayerEndReached(havePlay);
            }
        }

        @Override
        public void onPlayerPlaying() {
            mCurPlayingBean = mBean;
            mCurPlayingSerial = mSerial;
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onPlayerPlaying();
            }
        }

        @Override
        public void onPlayerPaused() {
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onPlayerPaused();
            }
        }

        @Override
        public void onPlayerStoped() {
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onPlayerStoped();
            }

            // Statistics are sent first, using the playing snapshot. The stop action then uses the
            // current mBean and mUrlBean.
            sendLogStatistic();
            LogsManager.getInstance().sendActionPlayStop(mBean, mUrlBean);
        }

        @Override
        public void onPlayerBufferingStart() {

        }

        @Override
        public void onPlayerBufferingEnd() {
        }

        @Override
        public void onPlayerBuffering(float percent) {
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onPlayerBuffering(percent);
            }

            // Only partial buffering counts. For example, at 40 percent, 70 s after the last
            // reset, mStartBlockTime becomes now; at 30 s nothing changes.
            if (percent > 0 && percent < 100) {
                long now = System.currentTimeMillis();
                long dur = now - mStartBlockTime;
                if (dur >= DURATION_SENDLOG) {
                    mStartBlockTime = now;
                }
            }
        }

        @Override
        public void onPlayerEncounteredError(NexPlayer.NexErrorCode errorCode) {
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onPlayerEncounteredError(errorCode);
            }
        }

        @Override
        public void beforeStartPlay() {
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.beforeStartPlay();
            }

            // Just before the base starts playback, mUrl is replaced with an address freshly
            // resolved from mUrlBean, so the current EPG entry and shift seconds are used.
            // getRealUrl returns an empty string when resolution fails.
            mUrl = getRealUrl();
        }

        @Override
        public void serialChange(int serial) {
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.serialChange(serial);
            }
        }

        @Override
        public void mediaChange() {
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.mediaChange();
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onVideoSizeChanged(width, height);
            }
        }

        @Override
        public void onPlayerFirstPlayOk() {
            if (mPlayerListenerSon != null) {
                mPlayerListenerSon.onPlayerFirstPlayOk();
            }
        }
    };

    /**
     * Lets the base player save history before it stops.
     */
    private PlayerBaseCallBack mPlayerBaseCallB = new PlayerBaseCallBack() {
        @Override
        public void beforeStop() {
            addPlayHistory();
        }
    };

    /**
     * Hooks both the listener and the stop callback into the base, so no base event skips this
     * class.
     */
    public VideoPlayerMedia(Activity activity, boolean fullScreen, boolean fullScreenLandscape, boolean isLive) {
        super(activity, fullScreen, fullScreenLandscape, isLive);

        setPlayerListenerBase(mPlayerListenerMedia);
        setPlayerBaseCallBack(mPlayerBaseCallB);
    }

    /**
     * Outer listener for the forwarded events. It may stay null, and every forward checks for
     * that.
     */
    public void setPlayerListenerMedia(PlayerListener l) {
        mPlayerListenerSon = l;
    }

    public String getMediaId() {
        return (mBean != null) ? mBean.getId() : null;
    }

    //详情页数据
    public void setMediaBean(final MediaBean bean) {
        mBean = bean;

        if (mBean != null) {
            // A live bean gets a new provider parsed from its own URL list. Any other bean uses
            // the shared provider from DetailManager, which must already hold that bean's data. A
            // null bean leaves mProvider unchanged.
            if (MediaDisplayConfig.isLive(mBean)) {
                mProvider = new DetailProvider();
                DetailUtil.parseProvider(mProvider, bean.getUrls(), 0, 1);
            } else {
                mProvider = DetailManager.getInstance().getDetailProvider();
            }
        }

        // Resets the resume position and applies the meta rules to the existing serial. Nothing
        // starts playing here.
        mLastSecond = 0;
        checkData();

        mediaChange();
    }

    private void mediaChange() {
        if (mPlayerListenerSon != null) {
            mPlayerListenerSon.mediaChange();
        }
    }

    public MediaBean getMediaBean() {
        return mBean;
    }

    public UrlBean getUrlBean() {
        return mUrlBean;
    }

    public void setProviderMap(DetailProvider providerMap) {
        mProvider = providerMap;
    }

    public DetailProvider getProviderMap() {
        return mProvider;
    }

    /**
     * Negative meta and meta 1, 6, 8 and 9 clear the serial, EPG entry and shift. Meta 0, 5 and 7
     * clear only the serial. Meta 2, 3 and 4 keep the serial but drop the EPG entry and shift. Any
     * other meta leaves all of them as they are.
     */
    private void checkData() {
        if (mBean != null) {
            if (mBean.getMeta() < 0) {
                mSerial = -1;

                mEpgBean = null;
                mShiYiSecond = 0;
            } else {
                switch (mBean.getMeta()) {
                    case 0:
                    {
                        mSerial = -1;
                    }
                    break;

                    case 1:
                    case 6:
                    case 8:
                    case 9:
                    {
                        mSerial = -1;

                        mEpgBean = null;
                        mShiYiSecond = 0;
                    }
                    break;

                    case 2:
                    case 3:
                    case 4:
                    {
                        mEpgBean = null;
                        mShiYiSecond = 0;
                    }
                    break;

                    case 5:
                    case 7:
                    {
                        mSerial = -1;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Does nothing unless both the bean and the provider are set. This method runs checkData
     * again, so a serial passed in can be cleared before it is normalized below.
     */
    public void startPlay(int lastSecond, int serial, int quality) {
        if (mBean != null && mProvider != null) {
            mLastSecond = lastSecond;
            mSerial = serial;
            checkData();

            mediaChange();

            // Serial normalization: live or negative meta gives -1. For meta 4, a serial of 1 or
            // less becomes -1; for other metas, a serial below 1 does. For example, meta 4 with
            // serial 1 becomes -1, while meta 2 with serial 1 stays 1.
            if (MediaDisplayConfig.isLive(mBean)
                    || (mBean.getMeta() < 0)) {
                mSerial = -1;
            } else {
                if (4 == mBean.getMeta()) {
                    if (mSerial <= 1) {
                        mSerial = -1;
                    }
                } else {
                    if (mSerial < 1) {
                        mSerial = -1;
                    }
                }
            }

            if (mBean != null) {
                if ((mBean.getMeta() == 6) || (mBean.getMeta() == 1)) {
                    mSerial = -1;
                }
            }

            // Finds the address for the chosen serial. A null result is only logged, together with
            // the state that produced it.
            mUrlBean = DetailUtil.getUrlBean(mProvider, mSerial, mQuality);
            if (mUrlBean != null) {
                if (mUrlBean.getUrl().startsWith("mop://")) {
                    String url = UrlUtil.mopUrl2RealUrl(mBean.isEncrypted(), mBean, mUrlBean, mEpgBean, mShiYiSecond, false, SWToast.getToast().getAppContext());
                    Log.i("wsf", "url:" + url);
                    if (TextUtils.isEmpty(url)) {
                        Log.e(TAG, "startPlay, mopUrl2RealUrl == null");
                    } else {
                        startPlay(url, mLastSecond);
                    }
                } else if (mUrlBean.isIsfinal()) {
                    startPlay(mUrlBean.getUrl(), mLastSecond);
                } else {
                    Log.e(TAG, "startPlay, do not support now, for not mop:// urlbean");
                }
            } else {
                Log.e(TAG, "startPlay, urlBean == null" +
                        ", serial = " + mSerial +
                        ", shiyi = " + mShiYiSecond +
                        ", meta = " + mBean.getMeta() +
                        ", id = " + mBean.getId() +
                        ", title = " + mBean.getTitle());
            }
        }
    }

    /**
     * Plays the current bean from the start with no particular serial.
     */
    public void startPlay() {
        startPlay(0, -1, 0);
    }

    /**
     * Resolves the address the same way as startPlay, but returns it instead of playing it. On
     * every failure path the initial empty string is returned.
     */
    private String getRealUrl() {
        String r = "";
        if (mUrlBean != null) {
            if (mUrlBean.getUrl().startsWith("mop://")) {
                r = UrlUtil.mopUrl2RealUrl(mBean.isEncrypted(), mBean, mUrlBean, mEpgBean, mShiYiSecond, false, SWToast.getToast().getAppContext());
                if (TextUtils.isEmpty(r)) {
                    Log.e(TAG, "getRealUrl, mopUrl2RealUrl == null");
                }
            } else {
                if (mUrlBean.isIsfinal()) {
                    r = mUrlBean.getUrl();
                } else {
                    Log.e(TAG, "getRealUrl, do not support now, for not mop:// urlbean");
                }
            }
        } else {
            Log.e(TAG, "getRealUrl, urlBean == null" +
                        ", serial = " + mSerial +
                        ", shiyi = " + mShiYiSecond +
                        ", meta = " + mBean.getMeta() +
                        ", id = " + mBean.getId() +
                        ", title = " + mBean.getTitle());
        }

        return r;
    }

    /**
     * Sets the EPG entry and clears the shift, then applies checkData. For negative meta or meta
     * 1, 2, 3, 4, 6, 8 and 9, that discards the entry that was just set.
     */
    public void setEpgBean(EPGBean bean) {
        mEpgBean = bean;
        mShiYiSecond = 0;

        checkData();
    }

    /**
     * Wraps a bare URL as a one-item bean: meta 0 if live, else meta 1, with a single final
     * UrlBean at serial -1. It publishes a one-page provider whose serial list is [-1] to
     * DetailManager, so the non-live path of startPlay finds it.
     */
    public void startPlayOther(String url, String title, boolean isLive) {
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "url == null");
        } else {
            MediaBean bean = new MediaBean();
            bean.setMeta(isLive ? 0 : 1);
            bean.setTitle(title);
            ArrayList<UrlBean> urls = new ArrayList<UrlBean>();
            UrlBean uuu = new UrlBean();
            uuu.setIsfinal(true);
            uuu.setUrl(url);
            uuu.setSerial(-1);
            uuu.setTitle(title);
            uuu.setProvider("default");
            urls.add(uuu);
            bean.setUrls(urls);

            DetailProvider provider = new DetailProvider();
            provider.pagecount = 1;
            provider.pageindex = 0;
            provider.serialList = new ArrayList<Integer>();
            provider.serialList.add(Integer.valueOf(-1));
            provider.urlBeanList = bean.getUrls();
            DetailManager.getInstance().setDetailProvider(provider);

            startPlay(bean, null, -1, 0, 0);
        }
    }

    /**
     * The parameter hides the field, so the field is written as this.mBean. Live beans and meta 9
     * get their own parsed provider, and all other beans use the shared one from DetailManager.
     * The call to startPlay runs checkData a second time.
     */
    public void startPlay(MediaBean mBean, EPGBean eBean, int serial, int lastSecond, int shiyi) {
        if (mBean != null) {
            mSerial = serial;
            mShiYiSecond = shiyi;
            mLastSecond = lastSecond;
            mProvider = null;
            mEpgBean = eBean;
            this.mBean = mBean;

            if (MediaDisplayConfig.isLive(this.mBean)
                    || (this.mBean.getMeta() == 9)) {

                mProvider = new DetailProvider();
                DetailUtil.parseProvider(mProvider, this.mBean.getUrls(), 0, 1);
            } else {
                mProvider = DetailManager.getInstance().getDetailProvider();
            }

            checkData();
            startPlay(mLastSecond, mSerial, 0);
        }
    }

    public EPGBean getEPGBean() {
        return mEpgBean;
    }

    public int getSerial() {
        return mSerial;
    }

    public int getShiYiSecond() {
        return mShiYiSecond;
    }

    public void setShiYiSecond(int second) {
        mShiYiSecond = second;
    }

    public void savePlayHistory(boolean save) {
        mSavePlayHistory = save;
    }

    public void sendLog(boolean send) {
        mSendLog = send;
    }

    /**
     * Saves history only when saving is enabled, something has actually started playing, and that
     * item is not live. For example, a VOD item at 120 s of 2700 s is saved as 120/2700 under
     * mCurPlayingSerial. If the duration is not positive and the end was not reached, the method
     * logs and saves nothing.
     */
    private void addPlayHistory() {
        Log.d(TAG, "addPlayHistory = " + mSavePlayHistory + " mCurSecond = " + mCurSecond + " mDurSecond = " + mDurSecond);
        if ((mSavePlayHistory == true) && (mCurPlayingBean != null)) {
            if (!MediaDisplayConfig.isLive(mCurPlayingBean)) {
                int duration;
                int current;

                if (isReachEnd()) {
                    duration = mDurSecond;
                    current = mDurSecond;
                } else {
                    if (mDurSecond > 0) {
                        duration = mDurSecond;
                        current = mCurSecond;
                    } else {
                        Log.e(TAG, "addPlayHistory error... mDurSecond = " + mDurSecond);
                        return;
                    }
                }

                Log.d(TAG, "addPlayHistory is vod... ");

                int serial = mCurPlayingSerial;
                DBManager.getInstance(mVRoot.getContext()).savePlay(mCurPlayingBean, serial, current, duration);
            }
        }
    }

    private void sendLogStatistic() {
        // Throttles reporting: it runs only when more than 5000 ms have passed since
        // mUtcMsFirstFrameLast. It then reports the old value as the start time and resets the
        // field to now, so a second stop within 5 s sends nothing.
        if ((System.currentTimeMillis() - mUtcMsFirstFrameLast > 5000) && (mCurPlayingBean != null)) {
            long utcMsStart = mUtcMsFirstFrameLast;
            mUtcMsFirstFrameLast = System.currentTimeMillis();

            int dur = getDurationSecond();
            int cur = getCurSecond();
            int serial = mCurPlayingSerial;

            Log.i("VideoPlayerMedia", "cur:" + cur + " dur:" + dur);
            LogsManager.getInstance().sendStatisticPlay(mCurPlayingBean, mUrlBean, mEpgBean, utcMsStart,
                    dur, cur);
        }
    }

    /**
     * onPause and onStop both save history before the base class handles the lifecycle change.
     */
    @Override
    public void onPause() {
        addPlayHistory();
        super.onPause();
    }

    @Override
    public void onStop() {
        addPlayHistory();
        super.onStop();
    }
}
