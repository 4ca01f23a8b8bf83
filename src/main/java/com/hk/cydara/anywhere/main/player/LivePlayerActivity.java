/*
 * Runs full-screen landscape playback of one live channel. onCreate registers for EventBus events,
 * builds the notice dialog, wires the ad loader and the ad video player, reads the MediaBean,
 * channel list and origin from the intent extras, then calls initPlayer, which builds the control
 * views and the NexVideoPlayerMedia. For meta 56, initPlayer runs a LiveAdLoader step on an IO
 * thread and a PlaybackStartCallback on the main thread; otherwise startPlay2 starts the stream at
 * once. playAd works through adList one slot at a time and falls back to startPlay2 when no
 * unplayed slot remains. The listener, runnable and handler objects built with this read and write
 * the package-visible fields, so those fields are state shared among them.
 */
package com.hk.cydara.anywhere.main.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.application.RedirectActivity;
import com.base.util.AuthenDialog;
import com.base.util.HandlerManager;
import com.base.util.ToastUtil;
import com.base.util.TrafficListener;
import com.base.util.TrafficMonitor;
import com.base.weight.BrightnessController;
import com.base.weight.HudView;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.hk.cydara.anywhere.main.ChannelDialog;
import com.hk.cydara.anywhere.main.PlayerActionListener;
import com.hk.cydara.anywhere.main.PlayerControlListener;
import com.hk.cydara.anywhere.main.PlayerOverlay;
import com.hk.cydara.anywhere.main.ad.video.SampleVideoPlayer;
import com.hk.cydara.anywhere.player.GestureCallback;
import com.hk.cydara.anywhere.player.PlayerListener;
import com.hk.cydara.anywhere.utils.NetworkSpeedUtil;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.hk.cydara.anywhere.view.LoadingView;
import com.hk.cydara.anywhere.view.PlayerBottomController;
import com.hk.cydara.anywhere.view.VolumeController;
import com.hk.cydara.anywhere.view.VolumePanel;
import com.jalnotor.sdk.analytics.AnalyticsManager;
import com.jalnotor.sdk.media.MediaBean;
import com.lanlaza.nexplayerengine.NexVideoPlayerMedia;
import com.base.player.subtitle.SubtitleDialog;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdSlot;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.util.SdkUtilMarker;
import com.cydara.v3.sdk.util.YoubraUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.media.mpc;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LivePlayerActivity extends RedirectActivity{
    /**
     * Set true by onEventMainThread when an SdkUtilMarker event arrives, and cleared again by
     * onPlaybackResumed.
     */
    boolean eventReceived;
    com.npaw.youbora.b.a.a youboraPlugin;

    /**
     * Returns without doing anything until initPlayer has created the player. It hides the ad
     * view, marks a load in progress and resets retryCount so retries for this start count from
     * zero. Then it hands the media's auth values to mpc before starting from position 0, because
     * the play request follows that call.
     */
    final void startPlay2() {
        if (player == null) {
            Log.i(logTag, "startPlay: null == mPlayer");
            return;
        }
        adPlayerView.setVisibility(View.GONE);
        isLoadingVideo = true;
        retryCount = 0;
        mpc.getInstance().setAuthParam(mediaBean.getMeta(), mediaBean.getId(), mediaBean.getPid(), mediaBean.getCurSerial());
        player.startPlay(mediaBean, 0);
    }

    /**
     * The confirm button finishes the activity and the cancel button only closes the dialog. The
     * back key uses this dialog, so back never leaves the player without a confirmation.
     */
    void showConfirmDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(getString(R.string.prompt));
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Expects onCreate to have set rootLayout, parentLayout and lookBackIcon first. With no
     * MediaBean it finishes before any view or the player is created, so the inner null check
     * always passes when reached.
     */
    private void initPlayer() {

        if (mediaBean == null) {
            finish();
            return;
        }
        Log.i(logTag, "onCreate: mid = " + mediaBean.getId());
        youboraPlugin = YoubraUtil.getYouboraPlugin();
        AnalyticsManager.getInstance().init(this);
        AnalyticsManager.getInstance().setData("deliveryType", "L");
        // The control helpers share controlListener, and optionsPanel also gets volumeController,
        // so both must exist before the panel is built.
        progressDialog = new BrightnessController(this);
        playbackControls = new PlayerBottomController(parentLayout, controlListener, controlsEnabled);
        overlayView = new HudView(parentLayout);
        volumeController = new VolumeController(this);
        optionsPanel = new VolumePanel(parentLayout, controlListener, volumeController);
        loadingView = new LoadingView(rootLayout);
        // The loading view starts hidden and is shown later through updateLoadingProgress.
        loadingView.hide();
        if (mediaBean != null) {
            // The loading view gets a square of baseplayer_loading_width2 on each side, centred in
            // rootLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rootLayout.getResources().getDimensionPixelSize(R.dimen.baseplayer_loading_width2), rootLayout.getResources().getDimensionPixelSize(R.dimen.baseplayer_loading_width2));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.addView(loadingView.getView(), params);
            AnalyticsManager.getInstance().setData("show", mediaBean.getTitle());
            player = new NexVideoPlayerMedia(this, true, true, true);
            int width = ScreenUtils.getScreenWidth(this);
            int height = ScreenUtils.getScreenHeight(this);
            // Makes the longer screen side the width. A screen reported as 1080 x 1920 in portrait
            // gives a 1920 x 1080 player root, matching the forced landscape orientation.
            if (width < height) {
                int tmp = width;
                width = height;
                height = tmp;
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            // Index 0 places the video root under every other child of rootLayout, such as the
            // loading view. If the root already has a parent, only its layout params change,
            // because Android rejects adding a view that already has a parent.
            if (null == player.mVRoot.getParent()){
                rootLayout.addView(player.mVRoot, 0, lp);
            } else {
                player.mVRoot.setLayoutParams(lp);
            }
            player.setPlayerListenerMedia(playerListener);
            player.setTouchListener(touchListener);
            // The monitor reports to sensorCallback, a PlaySpeedListener, and onDestroy stops it.
            orientationHelper = new TrafficMonitor(sensorCallback);
            orientationHelper.start();

            // Built only once. The last argument is true when a channel list came with the intent,
            // and the channel button is shown either way.
            if (controllerHelper == null) {
                controllerHelper = new PlayerOverlay(this, playerControlListener
                        , findViewById(R.id.playerController), mediaBeanList != null);
                controllerHelper.showChannelButton();
                controllerHelper.setTitle(mediaBean.getTitle());
            }
            // Allows setControlsVisible to show the controls again, since onDestroy later sets
            // this to false.
            canShowControls = true;
            // set look back icon visibility
            if (mediaBean.getMeta() == 56) {
                lookBackIcon.setVisibility(View.VISIBLE);

                // Observable.just(0) emits one value. LiveAdLoader receives it on an IO thread,
                // then PlaybackStartCallback runs on the main thread, so this path does not call
                // startPlay2 directly.
                Observable.just(0).subscribeOn(Schedulers.io()).doOnNext(new LiveAdLoader(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PlaybackStartCallback(this));
            } else {
                // hide look back icon
                lookBackIcon.setVisibility(View.GONE);
                // start play now
                startPlay2();

            }
        } else {
            finish();
        }
    }

    private ImageView lookBackIcon;
    private final String logTag = "LivePlayerActivity";
    private RelativeLayout rootLayout = null;
    NexVideoPlayerMedia player = null;
    PlayerOverlay controllerHelper = null;
    LogContentBean logContent;
    MediaBean mediaBean = null;
    ChannelDialog positionProvider = null;
    RelativeLayout controllerLayout = null;
    /**
     * Result code that closePlayer returns to the caller, with the selected channel position as an
     * extra.
     */
    private final int resultCode = 101;
    AuthenDialog noticeDialog = null;
    LoadingView loadingView = null;
    /**
     * Replaced in onCreate by the "mediaBeanList" extra, which can be null. initPlayer checks for
     * that null when it builds the overlay.
     */
    ArrayList<MediaBean> mediaBeanList = new ArrayList<>();
    VolumeController volumeController = null;
    private VolumePanel optionsPanel = null;
    private RelativeLayout parentLayout = null;
    BrightnessController progressDialog = null;
    HudView overlayView = null;
    private TrafficMonitor orientationHelper = null;
    SubtitleDialog subtitleManager = null;
    Context activityContext = null;
    long startRxBytes = 0;
    long startTxBytes = 0;
    long lastRxBytes = 0;
    long lastTxBytes = 0;
    TimerTask countdownTask = null;
    boolean canShowControls = true;
    PlayerBottomController playbackControls = null;
    private boolean controlsEnabled = false;
    /**
     * A Java TimerTask can only be scheduled once, so a cancelled countdownTask cannot be reused.
     */
    boolean isPaused = false;
    int progressMax = 100;
    long playStartTime = 0;
    /**
     * onDestroy sends these two buffer counters in the final "bufs" and "bufe" play logs.
     */
    int bufferStartCount = 0;
    int bufferEndCount = 0;
    boolean isMonitorStarted;
    /**
     * Defaults to the live origin, but onCreate overwrites it with the "from" extra. closePlayer
     * passes it to the monitoring end calls.
     */
    Enum fromSource = YoubraUtil.Origin.FROM_LIVE;

    // ad parameter
    View adPlayerView;
    AdContentBean currentAd = null;
    ViewGroup adContainerView;
    SampleVideoPlayer adVideoPlayer;
    /**
     * playAd picks the first slot whose content is not yet marked isPlay, so the order of the list
     * decides the order in which ads play.
     */
    List<AdSlot> adList = new ArrayList<>();
    ImaSdkFactory imaSdkFactory;
    AdsLoader adsLoader;
    AdsManager adsManager;
    /**
     * Set by playAd when an ad was picked. onPause and onResume pause or restart adVideoPlayer
     * only while this is true.
     */
    boolean hasAd;

    private AdErrorEvent.AdErrorListener adErrorListener = new LivePlayerAdErrorListener(this);
    private AdsLoader.AdsLoadedListener adsLoadedListener = new AdsLoadedHandler2(this);
    private PlayerListener playerListener = new LivePlayerListener(this);


    PlayerActionListener playerControlListener = new ChannelChangeListener(this);
    int retryCount = 0;
    boolean needPlayAgain = false;
    private final int maxRetryCount = 5;
    boolean isLoadingVideo = false;

    private Runnable delayedTask = new PlayAgainRunnable(this);

    private GestureCallback touchListener = new PlayerControlsListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        setContentView(R.layout.player_activity);
        // Checks first because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        activityContext = this;
        parentLayout = (RelativeLayout) findViewById(R.id.player_activity);
        // Disable screen sleep
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        com.lanlaza.a.a.l.a();
        rootLayout = (RelativeLayout) findViewById(R.id.player_activity);
        controllerLayout = (RelativeLayout) findViewById(R.id.playerController);
        String title = getResources().getString(R.string.notice);
        String content = getResources().getString(R.string.authen_notice);
        // Not cancelable and not closed by an outside touch, so only the dialog's own buttons,
        // handled by PlayerStateCallback, can close it.
        noticeDialog = AuthenDialog.create(this, title, content, new PlayerStateCallback(this), true);
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        lookBackIcon = (ImageView) findViewById(R.id.look_back_icon);
        // Picks the catch-up icon for language codes 1, 2 and 3. Any other code leaves the image
        // set in the layout.
        switch (ParameterStore.getInstance().getLanguage()) {
            case 1:
                lookBackIcon.setImageResource(R.mipmap.catchup_icon_zh);
                break;
            case 2:
                lookBackIcon.setImageResource(R.mipmap.catchup_icon_hk);
                break;
            case 3:
                lookBackIcon.setImageResource(R.mipmap.catchup_icon_eng);
                break;
        }
        adPlayerView = findViewById(R.id.ad_player);
        adContainerView = (ViewGroup) findViewById(R.id.videoPlayerWithAdPlayback);
        adVideoPlayer = (SampleVideoPlayer) findViewById(R.id.sampleVideoPlayer);

        // init ad related module
        imaSdkFactory = ImaSdkFactory.getInstance();
        adsLoader = imaSdkFactory.createAdsLoader(this);
        // Removing each listener before adding it keeps a single registration of each on the
        // loader.
        adsLoader.removeAdsLoadedListener(adsLoadedListener);
        adsLoader.addAdsLoadedListener(adsLoadedListener);
        adsLoader.removeAdErrorListener(adErrorListener);
        adsLoader.addAdErrorListener(adErrorListener);

        adVideoPlayer.init();
        // Keeps the ad surface drawn above the main player's video surface.
        adVideoPlayer.setZOrderOnTop(true);
        adVideoPlayer.addCallback(new AdContentCompleteListener(this));
        adVideoPlayer.setOnErrorListener(new MediaErrorListener(this));

        Intent intent = getIntent();
        // Assumes the launching intent carries extras; without them getExtras() returns null and
        // these lines throw.
        mediaBean = (MediaBean) intent.getExtras().getSerializable("mediaBean");
        mediaBeanList = (ArrayList<MediaBean>) intent.getExtras().getSerializable("mediaBeanList");
        fromSource = (Enum) intent.getExtras().getSerializable("from");

        initPlayer();
    }

    @Override
    protected void onDestroy() {
        Log.i(logTag, "onDestroy");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The adsLoader instance exists for the lifetime of the page.
        // Be sure to remove SDK event listeners, but don't destroy the adsLoader between ad playbacks.
        if (adsLoader != null) {
            adsLoader.removeAdsLoadedListener(adsLoadedListener);
            adsLoader.removeAdErrorListener(adErrorListener);
            // Set the adsLoader in the example to null.
            adsLoadedListener = null;
            adsLoader = null;
        }

        // The final logs are sent only if playback got past second 0.
        if (null != mediaBean && player != null && player.getCurSecond() > 0) {
            // close buffer, stop action if playing
            if (bufferEndCount > 0) {
                LogManager.logPlay("bufs", mediaBean.getId(), new LogContentBean("", player.getmPlayUrl(), mediaBean.getTitle(), 0, "MSC", bufferStartCount));
            }
            // The "bufe" log carries bufferEndCount, and the "bufs" log above carries
            // bufferStartCount.
            if (bufferStartCount > 0) {
                LogManager.logPlay("bufe", mediaBean.getId(), new LogContentBean("", player.getmPlayUrl(), mediaBean.getTitle(), 0, "MSC", bufferEndCount));
            }
            LogManager.logPlay("stop", mediaBean.getId(), new LogContentBean("", player.getmPlayUrl(), mediaBean.getTitle(), 0, "MSC"));
            // logContent exists only after doFirstPlayOkWork, and statistics are sent only when
            // playStartTime was set there. The field is cleared afterwards so the record cannot be
            // sent twice.
            if (logContent != null) {
                LogManager.clearCachedStatistics();
                logContent.eutc = System.currentTimeMillis();
                logContent.sutc = playStartTime;
                logContent.title = mediaBean.getTitle();
                logContent.url = player.getmPlayUrl();
                logContent.epi = -1;
                logContent.proxy = player.getProxy();
                logContent.up = NetworkSpeedUtil.getUpSpeed(this);
                logContent.down = NetworkSpeedUtil.getDownSpeed(this);
                if (playStartTime > 0) {
                    LogManager.logStatistics("catchup", mediaBean.getId(), player.getRealPlayDuraion() + "", player.getDurationSecond() + "", logContent);
                }
                logContent = null;
            }
        }
        AnalyticsManager.getInstance().release();
        HandlerManager.getInstance().remove("LivePlayerActivity_Hander");
        // Turned off before hiding, so any later setControlsVisible(true) call is turned into a
        // hide.
        canShowControls = false;
        setControlsVisible(false);
        if (timer != null)
            timer.cancel();
        if (countdownTask != null)
            countdownTask.cancel();
        if (volumeController != null)
            volumeController.release();
        if (optionsPanel != null) {
            optionsPanel.dismiss();
            optionsPanel.release();
        }
        if (orientationHelper != null) {
            orientationHelper.stop();
        }
        // The player is released last, after the timers and helpers that may still call it have
        // been stopped.
        if (player != null) {
            player.onDestroy();
            player.clearActivity();
        }
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SdkUtilMarker sdkUtilMarker) {
        eventReceived = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys show the controls first and then move the volume by one step from the
        // current level. The keys are consumed, so the system volume UI does not handle them.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showConfirmDialog(getString(R.string.playerExitConfirm));
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                setControlsVisible(true);
                volumeController.setVolume(volumeController.getCurrentVolume() + 1);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setControlsVisible(true);
                volumeController.setVolume(volumeController.getCurrentVolume() - 1);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        Log.d(logTag, "onPause ..");
        // Pauses only if the player is playing, then always calls clear. onResume relies on
        // player.onResume to bring it back.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
            player.clear();
        }
        super.onPause();
        // The ad player is paused only while an ad is active.
        if (adVideoPlayer != null && hasAd) {
            adVideoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        Log.d(logTag, "onResume ..");
        if (player != null) {
            player.onResume();
        }
        super.onResume();
        // Restarts the ad only when its view is visible, which holds for the DFP path in playAd,
        // not for ads played in the main player.
        if (adPlayerView.getVisibility() == View.VISIBLE && adVideoPlayer != null && hasAd) {
            adVideoPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        Log.i(logTag, "onStop: ");
        // Clears the loading flag so a stopped activity is not treated as still loading.
        isLoadingVideo = false;
        super.onStop();
    }

    Runnable progressTask = new ControlsAutoHideRunnable(this);

    Runnable adCheckTask = new SeekBarHideRunnable(this);

    /**
     * Needs initPlayer to have run, because the show branch uses playbackControls, optionsPanel
     * and player without null checks.
     */
    public final void setControlsVisible(boolean visible) {
        if (visible && !canShowControls)
            visible = false;
        if (visible) {
            playbackControls.setPlaying(player.isPlaying());
            playbackControls.show();
            optionsPanel.show();
            // Schedules hideControlsTask 300 ms after showing the controls. The hide branch
            // removes any pending run of it.
            ToastUtil.getInstance().getHandler().postDelayed(hideControlsTask, 300);
            playbackControls.selectButton.setVisibility(View.GONE);
        } else {
            // Hiding the controls brings the catch-up icon back, but only for meta 56 media (see
            // setLookBackIconVisible).
            setLookBackIconVisible(true);
            ToastUtil.getInstance().getHandler().removeCallbacks(hideControlsTask);
            if (optionsPanel != null)
                optionsPanel.dismiss();
            if (playbackControls != null)
                playbackControls.dismiss();
        }
    }

    void updateProgress() {
        // A stream with no positive duration, such as a live feed, shows 0 for both duration and
        // position, not a live position.
        if (player.getDurationSecond() > 0) {
            playbackControls.setDuration(player.getDurationSecond());
            playbackControls.updateProgress(player.getCurSecond());
        } else {
            playbackControls.setDuration(0);
            playbackControls.updateProgress(0);
        }
        playbackControls.setPlaying(player.isPlaying());
    }

    /**
     * Builds the same statistics record that onDestroy sends, but leaves logContent set, so each
     * call can send it again.
     */
    void sendCatchupLog() {
        if (logContent != null) {
            logContent.eutc = System.currentTimeMillis();
            logContent.sutc = playStartTime;
            logContent.title = mediaBean.getTitle();
            logContent.url = player.getmPlayUrl();
            logContent.epi = -1;
            logContent.proxy = player.getProxy();
            logContent.up = NetworkSpeedUtil.getUpSpeed(this);
            logContent.down = NetworkSpeedUtil.getDownSpeed(this);
            if (playStartTime > 0) {
                LogManager.logStatistics("catchup", mediaBean.getId(), "" + player.getRealPlayDuraion(), "" + player.getDurationSecond(), logContent);
            }
        }
    }

    void checkAd() {
        Log.i(logTag, "checkAd: ");
        // Runs PlayerReloadCallback on the main thread, so the method can be called from any
        // thread.
        Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(new PlayerReloadCallback(this));
    }

    /**
     * An ad is used only if its content isPlay flag is false, and this method never sets that flag
     * itself. With no such slot it clears the ad state and starts the content.
     */
    void playAd() {
        AdContentBean adBean = null;
        for (AdSlot adSlot : adList) {
            if (!adSlot.content.isPlay) {
                adBean = adSlot.content;
                break;
            }
        }
        if (adBean == null) {
            Log.e(logTag, "playAd: adbean == null startPlay()");
            currentAd = null;
            hasAd = false;
            startPlay2();
            return;
        }
        hasAd = true;
        currentAd = adBean;
        if (adBean.item.startsWith("DFP=http://")) {
            Log.i(logTag, "playDfpAd: ");
            adPlayerView.setVisibility(View.VISIBLE);
            // Signals content completion to the loader before the new request is made.
            adsLoader.contentComplete();
            AnalyticsTracker.sendEvent("ANDROIDS_DFP_PREROL", "REQUEST", currentAd.item, 0L);
            // drop the "DFP=" prefix and add a correlator to the ad tag
            String adTagUrl = currentAd.item.substring(4) + "&correlator=" + System.currentTimeMillis();
            AdDisplayContainer container = imaSdkFactory.createAdDisplayContainer();
            container.setAdContainer(adContainerView);
            AdsRequest request = imaSdkFactory.createAdsRequest();
            request.setAdTagUrl(adTagUrl);
            request.setAdDisplayContainer(container);
            // The ad loader reads content progress from ContentProgressAdapter2 while it handles
            // the request.
            request.setContentProgressProvider(new ContentProgressAdapter2(this));
            adsLoader.requestAds(request);
            return;
        }
        Log.i(logTag, "playNormalAd: ");
        // A non-DFP ad plays in the main video view: the ad view is hidden and the player is
        // cleared before the ad URL starts.
        adPlayerView.setVisibility(View.GONE);
        player.clear();
        player.startPlayOther(currentAd.item, "", false);
        AnalyticsTracker.sendEvent("ANDROIDS_DFP_PREROL", "REQUEST", currentAd.item, 0L);
    }

    void closePlayer() {
        // Returns -1 as the position when no ChannelDialog was set.
        int position = positionProvider != null ? positionProvider.getSelectedIndex() : -1;
        Intent intent = new Intent();
        intent.putExtra("position", position);
        Log.i(logTag, "closePlayer: istartMon = " + isMonitorStarted);
        // Ends monitoring only if it was started, so that end calls are never sent without a
        // matching start.
        if (isMonitorStarted) {
            YoubraUtil.handleEnd(youboraPlugin, fromSource);
            YoubraUtil.stopMonitoring(youboraPlugin, fromSource);
        }
        setResult(resultCode, intent);
        AnalyticsManager.getInstance().handlePlayEnd("stop");
        finish();
    }

    /**
     * Runs after the first successful play. Setting playStartTime and a fresh logContent is what
     * later lets onDestroy and sendCatchupLog send statistics. It then applies subtitle settings,
     * builds the subtitle dialog and resets the retry state.
     */
    void doFirstPlayOkWork() {
        playStartTime = System.currentTimeMillis();
        logContent = new LogContentBean();
        Log.d(logTag, "doFirstPlayOkWork  mPlayer == " + player);
        if (player != null) {
            player.setSubtitleFontSize(ParameterManager.subtitleFontSize);
            player.setFullScreenLandscape(true);
            subtitleManager = new SubtitleDialog(activityContext, player);
            subtitleManager.setupViews();
            player.initAudioAndSubtitle();
            retryCount = 0;
            isLoadingVideo = false;
            return;
        }
        Log.e(logTag, "doFirstPlayOkWork error mPlayer == null");
    }

    /**
     * A Java Timer cannot schedule new tasks once cancelled, and onDestroy cancels this one.
     */
    Timer timer = new Timer();

    final public void updateLoadingProgress(boolean visible, float percent) {
        // Progress is not shown while the player's own first-load indicator is up.
        if (visible && player.isLoadingFirstShowing())
            visible = false;
        if (visible) {
            loadingView.setProgress(percent);
            ToastUtil.getInstance().getHandler().post(new TimerStartRunnable(this));
        } else {
            // When hiding, the progress resets to 0 only if a positive percent was passed. The
            // timer stop is posted to the shared handler in every hide case.
            if (percent > 0)
                loadingView.setProgress(0f);
            ToastUtil.getInstance().getHandler().post(new TimerStopRunnable(this));
        }
    }

    private TrafficListener sensorCallback = new PlaySpeedListener(this);

    private PlayerControlListener controlListener = new PlayerUiListener(this);

    Runnable hideControlsTask = new ControlsTimerRunnable(this);

    private final int refreshInterval = 100;

    /**
     * Returns the total bytes received so far by the uid that owns this package name, through
     * TrafficStats. If the package is not found, it returns 0.
     */
    final long getDownloadBytes() {
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(
                    "com.cydara.anywhere.otto", PackageManager.GET_ACTIVITIES);
            int uid = appInfo.uid;
            return TrafficStats.getUidRxBytes(uid);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return 0;
    }

    /**
     * Same lookup as getDownloadBytes, but for bytes sent by that uid. Returns 0 if the package is
     * not found.
     */
    final long getUploadBytes() {
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(
                    "com.cydara.anywhere.otto", PackageManager.GET_ACTIVITIES);
            int uid = appInfo.uid;
            return TrafficStats.getUidTxBytes(uid);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return 0;
    }

    /**
     * The icon appears only when asked for and the media has meta 56; in every other case it is
     * hidden, including when mediaBean is null.
     */
    public final void setLookBackIconVisible(boolean visible) {
        lookBackIcon.setVisibility(visible && mediaBean != null && mediaBean.getMeta() == 56 ? View.VISIBLE : View.GONE);
    }

    Handler mainHandler = new PlayerHandler(this);

    /**
     * Only hides the loading indicator and shows no message.
     */
    void showPlayError() {
        loadingView.hide();
    }

    /**
     * Reads the title from the current mediaBean, so the field must be updated before this call.
     */
    void refreshChannelInfo() {
        controllerHelper.setTitle(mediaBean.getTitle());
    }

    void refreshControls() {
        setControlsVisible(true);
    }

    /**
     * Restarts the same monitor that initPlayer started and onDestroy stops.
     */
    void startTrafficMonitor() {
        orientationHelper.start();
    }

    /**
     * Clears the flag that onEventMainThread sets.
     */
    void onPlaybackResumed() {
        eventReceived = false;
    }

}
