/*
 * Runs the detail screen for one video product: an inline 16:9 player that can switch to full
 * screen, an ad player, an info panel and a related-products list. onCreate registers on the
 * EventBus, keeps the screen on and calls getIntentData, which inflates the layout, builds the
 * views and the player in initViews, and fetches the product on an io thread. Choosing a product
 * or episode arrives as a ProductOrVodWrapper event; it logs and tears down the outgoing session,
 * then calls loadAdView, which resets all ad state and runs loadAds(false) before startVideo.
 * Boolean guard fields stop re-entry, Runnables are posted on the main-thread handler, and
 * onDestroy removes five of them.
 */
package com.hk.cydara.anywhere.main.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.application.ScalableActivity;
import com.base.cache.DbManager;
import com.base.util.AdManager;
import com.base.util.AuthenDialog;
import com.base.util.LoadingDialog;
import com.base.util.PermissionChecker;
import com.base.util.TimeUtils;
import com.base.weight.BrightnessController;
import com.base.weight.HudView;
import com.base.weight.PermissionsActivity;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.hk.cydara.anywhere.event.PlayerStopEvent;
import com.hk.cydara.anywhere.event.PositionEvent;
import com.hk.cydara.anywhere.event.StateEvent;
import com.hk.cydara.anywhere.event.SubscriptionUpdateEvent;
import com.hk.cydara.anywhere.main.PlayerControlListener;
import com.hk.cydara.anywhere.main.ad.video.SampleVideoPlayer;
import com.hk.cydara.anywhere.main.purchase.PurchasePromptDialog;
import com.hk.cydara.anywhere.player.GestureCallback;
import com.hk.cydara.anywhere.player.ProductAdapter;
import com.hk.cydara.anywhere.utils.NetworkSpeedUtil;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.hk.cydara.anywhere.view.BottomControllerPopup;
import com.hk.cydara.anywhere.view.VodDetailView;
import com.hk.cydara.anywhere.view.VolumeController;
import com.hk.cydara.anywhere.view.VolumePanel;
import com.jalnotor.sdk.analytics.AnalyticsManager;
import com.lanlaza.nexplayerengine.NexVideoPlayerMedia;
import com.base.player.subtitle.SubtitleDialog;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.sollania.tvbaw.paymentlib.activity.PurchaseActivityConfiguration;
import com.sollania.tvbaw.paymentlib.activity.PurchaseViewActivity;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdItemBean;
import com.cydara.v3.sdk.ads.AdSlot;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.VodUrlBean;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.Parameter;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.purchase.PurchaseDataUtil;
import com.cydara.v3.sdk.util.PolicyUtil;
import com.cydara.v3.sdk.util.SdkUtilMarker;
import com.cydara.v3.sdk.util.YoubraUtil;
import com.cydara.v3.sdk.wrapper.ProductOrVodWrapper;
import com.cydara.v3.sdk.wrapper.ReservedWrapper;
import com.cydara.v3.sdk.wrapper.UnusedWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Clicks on the full-screen, play and player-menu buttons are dispatched by view id in onClick.
 */
public class VodDetailActivity extends ScalableActivity implements View.OnClickListener {
    /**
     * Checked in onResume only when ParameterManager.downloadAble is set; if any entry is denied,
     * PermissionsActivity is started with this array.
     */
    static final String[] storagePermissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    ProgressWheel progressWheel;
    /**
     * 半全屏切换控制按钮
     */
    private View fullButton;
    ImageView playButton;
    FrameLayout screenLayout;
    View leftButton;
    TextView titleView;
    TextView timeView;
    private AdErrorEvent.AdErrorListener adErrorListener;
    private AdsLoader.AdsLoadedListener adsLoadedListener;
    /**
     * 视频遮盖背景
     */
    View coverView;
    String playUrl;
    BottomControllerPopup adOverlay;
    /**
     * Youbora播放数据统计
     */
    com.npaw.youbora.b.a.a youboraPlugin;
    /**
     * Set to true by the SdkUtilMarker event and set back to false by refreshOnResume.
     */
    boolean sdkNotified;
    /**
     * 广告容器
     */
    FrameLayout adContainer;
    private AdManager mediaInfoHelper;
    private TextView speedText;
    View bottomBar;
    LoadingDialog spinner;
    private View rootView;
    private View contentRoot;
    private View fullRoot;
    private RecyclerView relatedList;
    ProductAdapter relatedAdapter;
    PurchasePromptDialog purchaseHelper;
    ImaSdkFactory imaFactory;
    AdsManager adsManager;
    AdsLoader adsLoader;
    SampleVideoPlayer sampleVideoPlayer;
    ViewGroup adPlaybackContainer;
    private ScrollView scrollView;
    /**
     * 视频相关信息面板
     */
    VodDetailView mediaPanel;
    /**
     * Read from the "bean" intent extra and replaced by ProductOrVodWrapper events; most methods
     * that use it return early while it is null.
     */
    ProductBean product = null;
    private VodUrlBean vodUrl = null;
    /**
     * Created in initViews; its mVRoot view is placed inside playerContainer and resized by every
     * layout pass.
     */
    NexVideoPlayerMedia player = null;
    /**
     * 播放容器控件引用
     */
    RelativeLayout playerContainer = null;
    /**
     * 广告视图
     */
    View adPlayerView = null;
    /**
     * Set to false on each getIntentData call.
     */
    private boolean intentLoaded = false;
    SeekBar seekBar = null;

    /**
     * 设置播放集数
     */
    int serialNo = -1;
    int serialType = 1;

    SubtitleDialog playerMenuController = null;
    View menuView = null;

    /**
     * 验证提示对话框
     */
    AuthenDialog noticeDialog = null;

    /**
     * tryResumePlayer branches on this flag, playVod clears it after a gap of 5 seconds or more,
     * and hidePlayerControls shows the failure text only while it is set and trialEnded is not.
     */
    boolean authenFlag = false;
    boolean trialEnded = false;

    /**
     * 当前播放地址
     */
    String playSource = "";
    int playSourceOffset = 0;

    HudView screenScaler = null;
    VolumeController adPlayerHelper = null;
    private VolumePanel adOverlayView = null;
    BrightnessController loadingHelper = null;
    /**
     * 验证失败文本
     */
    TextView authenFailText = null;

    private boolean firstResume = true;
    float scaleFactor = 0;
    private long adRequestId = 1L;

    List<AdItemBean> adItems = new ArrayList<AdItemBean>();
    PermissionChecker permissionChecker = null;

    /**
     * When set, showAuthenNotice shows the purchase prompt in place of the notice dialog.
     */
    boolean purchasePending = false;
    //开始播放毫秒
    long sessionStartMs = 0;
    LogContentBean playLog = null;
    LogContentBean dramaLog = null;
    /**
     * These two counters are logged as "bufs" and "bufe" when a session ends, and only when
     * positive and the player position is past 0.
     */
    int bufferStallCount = 0;
    int bufferErrorCount = 0;

    /**
     * Taken from the "adrule" intent extra.
     */
    String adRule = "";

    /**
     * A Handler built with no Looper binds to the looper of the thread that creates it, which for
     * an Activity instance is the main thread, so every posted Runnable runs on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Set for every activity result; onResume then runs loadAdView once and clears it.
     */
    private boolean returnedFromPurchase = false;
    /**
     * Whether the player is in full-screen mode.
     */
    boolean fullScreen = false;

    /**
     * While true and an adsManager exists, onPause and onResume drive adsManager; otherwise they
     * drive sampleVideoPlayer.
     */
    boolean useAdsManager = true;

    /**
     * 广告时段列表
     */
    List<AdSlot> adTimeline = new ArrayList<>();

    //Playback
    int playPositionSec = 0;
    //Seek position
    int seekPosition = 0;
    /**
     * Reset to false by checkAdTimelineList, loadAdView and startVideo. While true, onResume skips
     * tryResume, the play button does not post resumeRunnable, and hasPendingAd reports nothing.
     */
    boolean midRollDone = false;

    AdContentBean adContent = null;
    boolean adContentFlag = false;

    boolean loadingAds = false;
    /**
     * Set only by onMediaPrepared.
     */
    boolean adLoaded = false;//标记广告是否加载完成
    boolean adPlayed = false;

    /**
     * Each Runnable field holds a reference to this activity and is posted on handler.
     */
    Runnable resumeRunnable = new PausePlaybackRunnable(this);

    Runnable authenRunnable = new ReloadAuthRunnable(this);

    boolean playStarted = false;
    /**
     * Wall-clock time of the last playVod call, used for its 5-second window.
     */
    long lastPlayMs = 0;
    boolean isPlayingFlag = false;

    /**
     * Posted one second after initViews finishes and removed in onDestroy.
     */
    Runnable hideNoticeRunnable = new ProgressUpdateStartRunnable(this);

    boolean authenPending = false;
    boolean resultPending = false;

    Runnable hideOverlayRunnable = new RefreshViewsRunnable(this);

    //底部控制栏
    private PlayerControlListener adOverlayListener = new NoopOverlayListener(this);

    /**
     * Installed on the player in initViews.
     */
    private GestureCallback touchListener = new VodGestureListener(this);
    /**
     * Final, so it is assigned once, in the constructor.
     */
    private final int requestCode;
    Handler uiHandler;

    /**
     * Reset by startVideo and loadAdView. handleAdContent starts a new ad only while this is
     * false, and onPause and onResume pause or start sampleVideoPlayer while it is true.
     */
    boolean adRunning;
    /**
     * 点击大屏/小屏切换正在进行
     */
    boolean fullScreenSwitching;
    /**
     * Guard for updateLayout, cleared when the same call finishes.
     */
    boolean layoutUpdating;
    /**
     * 正在加载广告
     */
    boolean adLoading;
    /**
     * 是否正在执行请求广告参数动作
     */
    boolean adHandling;
    /**
     * 是否发起Google加载广告
     */
    boolean dfpPending;
    /**
     * Posted by checkAdTimelineList once an ad slot is due; this Runnable and the next are removed
     * from handler in onDestroy.
     */
    Runnable checkAdRunnable;
    Runnable adTimelineRunnable;

    /**
     * Field initializers run before this body, so the Runnables built above already exist; the two
     * ad Runnables are built here, after uiHandler.
     */
    public VodDetailActivity() {
        requestCode = 100;
        uiHandler = new PeriodicHandler(this);
        adRunning = false;
        fullScreenSwitching = false;
        layoutUpdating = false;
        adLoading = false;
        adHandling = false;
        dfpPending = false;

        checkAdRunnable = new AdCheckRunnable(this);
        adTimelineRunnable = new AdCountdownRunnable(this);
    }

    /**
     * Goes through the same gate as pre-roll but keyed on the "mid_roll" parameter.
     */
    void loadMidRollAd() {
        loadAds(true);
    }

    /**
     * 检查当前播放位置是否需要插播广告
     */
    void checkAdTimelineList() {
        Log.i("VodDetailActivity", "checkAdTimelineList");
        boolean found = false;
        midRollDone = false;
        // Cancels any queued countdown, then scans the slots in list order. The first unshown slot
        // that is due (position at or past its type, or type 0) reposts checkAdRunnable once and
        // stops. For example, with slots of type 0 (shown) and 600 (unshown), at 650 s
        // checkAdRunnable is posted, and at 300 s nothing is due, so startVideo runs. An empty
        // timeline also leads straight to startVideo.
        handler.removeCallbacks(adTimelineRunnable);
        if (adTimeline.size() > 0) {
            for (AdSlot slot : adTimeline) {
                if ((!slot.shown && playPositionSec >= slot.type) || (!slot.shown && slot.type == 0)) {
                    handler.removeCallbacks(checkAdRunnable);
                    handler.post(checkAdRunnable);
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            startVideo();
        }
    }

    /**
     * Besides hiding the controls, this cancels the pending hideOverlayRunnable so it cannot run
     * against views that are already hidden.
     */
    void hidePlayerControls() {
        timeView.setText("");
        handler.removeCallbacks(hideOverlayRunnable);
        leftButton.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        // The failure notice appears only when authentication has failed and the trial has not
        // ended.
        if (!trialEnded && authenFlag) {
            authenFailText.setVisibility(View.VISIBLE);
        }
        menuView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    void checkProductAuth() {
        // Needs both mid and pid, and does nothing once the activity is finishing.
        if (!isFinishing() && product != null && product.mid != null && product.pid != null) {
            authenFailText.setVisibility(View.GONE);
            // AuthRequestFunc runs on an io thread and its result is handed to AuthResultCallback
            // on the main thread. The subscription check below runs at the same time, so the two
            // results can arrive in either order.
            Observable.just(0)
                    .subscribeOn(Schedulers.io())
                    .map(new AuthRequestFunc(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AuthResultCallback(this));
            PurchaseDataUtil.checkSupportedSubscriptions(product.mid, new AuthCallbackHandler(this));
        }
    }

    private void getIntentData() {
        Log.i("VodDetailActivity", "getIntentData");
        // The product comes in as a Serializable extra under "bean", so ProductBean must implement
        // Serializable.
        product = (ProductBean) getIntent().getSerializableExtra("bean");
        adRule = getIntent().getStringExtra("adrule");
        if (product == null) {
            finish();
        }

        // Inflated with no parent and kept in rootView, because VodDetailView is built from this
        // root both here and in product events.
        rootView = LayoutInflater.from(this).inflate(R.layout.vod_detail_activity, null);
        setContentView(rootView);

        intentLoaded = false;
        // Created before onResume runs, because onResume calls it without a null check.
        permissionChecker = new PermissionChecker(this);
        // initViews must run after setContentView, since every findViewById depends on that
        // layout; loadProduct then fetches the product asynchronously.
        initViews();
        loadProduct();
        // Built here but not shown; showAuthenNotice displays it later.
        noticeDialog = AuthenDialog.create(this, getResources().getString(R.string.notice), getResources().getString(R.string.authen_notice),
                new FinishOnDismissCallback(this), true);
        // The back key and taps outside the dialog can't close it.
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
    }

    void startPurchase(PurchaseActivityConfiguration configuration) {
        // The log is filled before launch so onActivityResult for request 800 can send it with the
        // purchase result.
        playLog = new LogContentBean();
        playLog.title = configuration.getProductTitle();
        playLog.desc = configuration.toString();
        playLog.epi = configuration.getEpisode();
        Intent intent = new Intent(this, PurchaseViewActivity.class);
        intent.putExtra("com.sollania.tvbaw.paymentlib.activityConfiguration", configuration);
        // The 800 request code is the one onActivityResult matches to log the purchase and open
        // the result screen.
        startActivityForResult(intent, 800);
    }

    void handleAdContent(AdContentBean content, boolean flag) {
        // adHandling is set and cleared within this one call, so it only blocks a nested call made
        // while this one is running.
        if (adHandling) {
            return;
        }
        adHandling = true;
        if (content != null) {
            adContent = content;
            adContentFlag = flag;
            if (content.item.startsWith("DFP=http://")) {
                if (!dfpPending && !adRunning && adContent != null) {
                    runOnUiThread(new AdRequestRunnable(this));
                }
            } else if (!adRunning && !dfpPending) {
                if (adContent == null) {
                    adRunning = false;
                } else {
                    runOnUiThread(new AdPlayRunnable(this));
                }
            }
        }
        adHandling = false;
    }

    void playResume() {
        // The flag is set before the null check, so it becomes true even when there is no player.
        isPlayingFlag = true;
        Log.i("VodDetailActivity", "playResume");
        if (player != null) {
            runOnUiThread(new AdResetRunnable(this));
        }
    }

    void playVod() {
        Log.i("VodDetailActivity", "playVod");
        if (player != null && player.mVRoot != null) {
            // For example, calls at 0 ms and 3000 ms keep authenFlag; a call at 7000 ms (4000 ms
            // after the previous one) clears it before this call's timestamp is stored.
            if (System.currentTimeMillis() - lastPlayMs >= 5000L) {
                playStarted = false;
                authenFlag = false;
            }
            lastPlayMs = System.currentTimeMillis();
            playStarted = true;
            bottomBar.setVisibility(View.VISIBLE);
            progressWheel.setVisibility(View.VISIBLE);
            menuView.setVisibility(View.VISIBLE);
            playerContainer.setVisibility(View.VISIBLE);
            // The main player is shown and the ad view hidden before PlayAdLayoutRunnable is
            // queued on the UI thread.
            adPlayerView.setVisibility(View.GONE);
            Log.i("VodDetailActivity", "start authen " + authenFlag);
            runOnUiThread(new PlayAdLayoutRunnable(this));
        }
    }

    void pollingAdVideo() {
        // Skipped while an ad list is loading, so two pipelines never overlap.
        if (adLoading) {
            return;
        }
        Log.i("VodDetailActivity", "pollingAdVideo");
        if (adTimeline != null && adTimeline.size() > 0 && player != null) {
            // AdTimelineFilter runs on an io thread and TimerTickCallback gets its result on the
            // main thread; an empty timeline or a missing player sends nothing.
            Observable.just(0)
                    .subscribeOn(Schedulers.io())
                    .map(new AdTimelineFilter(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TimerTickCallback(this));
        }
    }

    void showAuthenNotice() {
        if (!isFinishing()) {
            // A pending purchase takes priority: the purchase prompt is shown and the notice
            // dialog is left untouched.
            if (purchasePending) {
                purchaseHelper.show();
                return;
            }
            if (noticeDialog != null) {
                // Dismissing first and then showing again redisplays the dialog even if it was
                // already up. Checking isFinishing avoids adding a window to an activity that is
                // closing.
                noticeDialog.dismiss();
            }
            if (noticeDialog != null && !noticeDialog.isShowing() && !isFinishing()) {
                noticeDialog.show();
            }
        }
    }

    void loadVodUrls() {
        // Uses the same fetch pipeline as loadProduct, but only when the product already has a
        // vod_urls list.
        if (product != null && product.vod_urls != null) {
            Observable.just(0)
                    .subscribeOn(Schedulers.io())
                    .map(new ProductFetchFunc(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProductLoadCallback(this));
        }
    }

    void startAuthen() {
        // Runs once while authenPending stays set, and not at all when authenFlag is already set.
        // removeCallbacks before post keeps one copy of authenRunnable in the queue.
        if (!authenPending && !authenFlag && product != null) {
            authenPending = true;
            handler.removeCallbacks(authenRunnable);
            handler.post(authenRunnable);
        }
    }

    /**
     * 刷新进度条、时间和播放按钮
     */
    void updateProgress() {
        if (player == null) {
            return;
        }
        // Nothing is drawn until the duration is known. While the player's current second is 0 or
        // less, the bar shows playPositionSec and the text shows the player's time; otherwise the
        // roles swap. For example, with duration 3600, current 0 and playPositionSec 120, the bar
        // sits at 120 and the text shows 0 of 3600.
        if (player.getDurationSecond() > 0) {
            seekBar.setMax(player.getDurationSecond());
            if (player.getCurSecond() <= 0) {
                timeView.setText(TimeUtils.formatSeconds(player.getCurSecond()) + "/"
                        + TimeUtils.formatSeconds(player.getDurationSecond()));
                seekBar.setProgress(playPositionSec);
            } else {
                seekBar.setProgress(player.getCurSecond());
                timeView.setText(TimeUtils.formatSeconds(playPositionSec) + "/"
                        + TimeUtils.formatSeconds(player.getDurationSecond()));
            }
        }
        // The button shows the pause icon while playing and the play icon otherwise.
        if (player.isPlaying()) {
            playButton.setImageResource(R.drawable.player_pause);
        } else {
            playButton.setImageResource(R.drawable.player_play);
        }
    }

    void logPlayStatistics() {
        // product and player are dereferenced without checks, so this must run only after both are
        // set.
        if (dramaLog != null) {
            dramaLog.title = product.getTitle() + "(" + String.format(getResources().getString(R.string.home_drama_play_serial), serialNo) + ")";
            dramaLog.epi = serialNo;
            dramaLog.url = player.getmPlayUrl();
            dramaLog.sutc = sessionStartMs;
            dramaLog.eutc = System.currentTimeMillis();
            dramaLog.proxy = player.getProxy();
            dramaLog.up = NetworkSpeedUtil.getUploadSpeed(this);
            dramaLog.down = NetworkSpeedUtil.getDownloadSpeed(this);
            // Sending only when sutc is positive and before eutc skips sessions whose start time
            // was never recorded. For example, sessionStartMs 0 sends nothing. Unlike onDestroy,
            // this leaves dramaLog and the cached statistics in place.
            if (dramaLog.eutc - dramaLog.sutc > 0 && dramaLog.sutc > 0) {
                LogManager.logStatistics("vod", product.mid, "" + player.getRealPlayDuraion(),
                        "" + player.getDurationSecond(), dramaLog);
            }
        }
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        coverView = findViewById(R.id.cover);
        contentRoot = findViewById(R.id.root);
        fullRoot = findViewById(R.id.full_root);
        relatedList = (RecyclerView) findViewById(R.id.recycler_view2);
        relatedList.setLayoutManager(new LinearLayoutManager(this));
        relatedAdapter = new ProductAdapter(this);

        relatedList.setAdapter(relatedAdapter);
        // The purchase prompt and the loading spinner are created once per layout inflation.
        purchaseHelper = new PurchasePromptDialog(this);

        purchaseHelper.setListener(new PurchaseDismissCallback(this));
        spinner = LoadingDialog.create(this, "", R.drawable.highlight_spinner);

        mediaInfoHelper = new AdManager();
        bottomBar = findViewById(R.id.bottom);

        speedText = (TextView) findViewById(R.id.video_speed);
        speedText.setOnClickListener(this);

        adContainer = (FrameLayout) findViewById(R.id.adview);
        authenFailText = (TextView) findViewById(R.id.bottom_authenfail);
        authenFailText.setVisibility(View.GONE);

        authenFailText.setText(R.string.authen_fail_notice);

        // A non-empty ParameterManager.storeReferrer replaces the default failure text.
        if (!ParameterManager.storeReferrer.equals("")) {
            authenFailText.setText(ParameterManager.storeReferrer);
        }

        timeView = (TextView) findViewById(R.id.time);
        titleView = (TextView) findViewById(R.id.title);
        menuView = findViewById(R.id.playermeun);
        menuView.setOnClickListener(this);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setEnabled(true);
        // The seek bar's max is later set to the duration in seconds by updateProgress, so
        // progress values are seconds.
        seekBar.setOnSeekBarChangeListener(new VodSeekBarListener(this));
        //进度条默认显示值
        seekBar.setProgress(0);

        playButton = (ImageView) findViewById(R.id.play);
        screenLayout = (FrameLayout) findViewById(R.id.screen);
        fullButton = findViewById(R.id.full);
        fullButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        playButton.setImageResource(R.drawable.player_play);
        progressWheel = (ProgressWheel) findViewById(R.id.progressbar);
        progressWheel.setVisibility(View.GONE);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        playerContainer = (RelativeLayout) findViewById(R.id.player);
        adPlayerView = findViewById(R.id.ad_player);
        adPlayerView.setVisibility(View.GONE);
        playerContainer.setVisibility(View.VISIBLE);

        mediaPanel = new VodDetailView(rootView, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(1);
        mediaPanel.setSerialListener(new PurchaseViewCallback(this));

        leftButton = findViewById(R.id.left);
        leftButton.setOnClickListener(new BackButtonListener(this));

        com.lanlaza.a.a.l.a();
        AnalyticsManager.getInstance().init(this);
        AnalyticsManager.getInstance().setData("deliveryType", "L");
        // On a second getIntentData, from onNewIntent, the earlier player still exists; it is
        // destroyed and detached before the new one replaces it.
        if (player != null) {
            player.onDestroy();
            player.clearActivity();
        }
        player = new NexVideoPlayerMedia(this, true, true, false);
        player.setPlayerListenerMedia(new PlayerEventListener2(this));
        int width = ScreenUtils.getContentWidth(this);
        // The inline player is 16:9 of the content width with integer division. For example, a
        // width of 1080 gives 9720 / 16, which is 607.
        int height = (width * 9) / 16;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        screenLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width, height);

        // mVRoot is inserted at index 0, behind the other overlays, only if it has no parent yet;
        // otherwise the existing view is just resized.
        if (player.mVRoot.getParent() == null) {
            playerContainer.addView(player.mVRoot, 0, params1);
        } else {
            player.setSmallScreenSize(width, height);
            player.mVRoot.setLayoutParams(params1);
        }
        player.setTouchListener(touchListener);
        handler.postDelayed(hideNoticeRunnable, 1000);
        screenScaler = new HudView(screenLayout);
        adPlayerHelper = new VolumeController(this);
        loadingHelper = new BrightnessController(this);
        // The volume panel gets the overlay listener and the volume controller created on the line
        // above, so their order matters.
        adOverlayView = new VolumePanel(screenLayout, adOverlayListener, adPlayerHelper);
        // The ad player is set up before updateLayout, which resizes mediaInfoHelper and the
        // player.
        initAdPlayer();
        updateLayout();
    }

    /**
     * 获取广告列表
     */
    final void loadAds(boolean midRoll) {
        // A parameter value of "0" turns off that kind of ad, and the video then starts at once.
        // For example, pre_roll "0" with midRoll false goes straight to startVideo. When ads are
        // on but a load is already running, the call returns without starting the video.
        if (!(midRoll && ParameterStore.getInstance().getParameter("mid_roll").equals("0")) &&
                !(!midRoll && ParameterStore.getInstance().getParameter("pre_roll").equals("0"))) {
            if (adLoading) {
                return;
            }

            adLoading = true;
            // AdListBuilder builds the list on an io thread and AppendListCallback receives it on
            // the main thread; both are told whether this is a mid-roll.
            Observable
                    .just(0)
                    .subscribeOn(Schedulers.io())
                    .map(new AdListBuilder(this, midRoll))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AppendListCallback(this, midRoll));
            return;
        }
        startVideo();

    }

    /**
     * 初始化广告控件
     */
    private void initAdPlayer() {
        adOverlay = new BottomControllerPopup(screenLayout);

        sampleVideoPlayer = (SampleVideoPlayer) findViewById(R.id.sampleVideoPlayer);
        adPlaybackContainer = (ViewGroup) findViewById(R.id.videoPlayerWithAdPlayback);
        imaFactory = ImaSdkFactory.getInstance();

        // The listeners are kept in fields so onDestroy can remove them from the loader before
        // dropping it.
        adsLoader = imaFactory.createAdsLoader(this);
        if (adErrorListener != null) {
            adsLoader.removeAdErrorListener(adErrorListener);
        }
        adErrorListener = new AdErrorHandler(this);
        adsLoader.addAdErrorListener(adErrorListener);

        if (adsLoadedListener != null) {
            adsLoader.removeAdsLoadedListener(adsLoadedListener);
        }
        adsLoadedListener = new AdsLoadedHandler(this);
        sampleVideoPlayer.init();
        // setZOrderOnTop places the ad video's surface above the activity window so the ad draws
        // over the main player.
        sampleVideoPlayer.setZOrderOnTop(true);
        //添加广告加载回调监听
        adsLoader.addAdsLoadedListener(adsLoadedListener);
        sampleVideoPlayer.addCallback(new VodAdCallback(this));
        sampleVideoPlayer.setOnErrorListener(new VodErrorListener(this));
        sampleVideoPlayer.setOnPreparedListener(new VodPreparedListener(this));
    }

    /**
     * 获取产品数据
     */
    private void loadProduct() {
        // ProductFetchFunc runs on an io thread and ProductLoadCallback handles the result on the
        // main thread.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new ProductFetchFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProductLoadCallback(this));
    }

    final void loadMediaInfoAd() {

        if (product == null) {
            return;

        }
        // A fresh AdManager replaces the old one on each call; it is filled into adContainer and
        // resized later by updateLayout.
        mediaInfoHelper = new AdManager();

        // The media id, title, area, media type and terminal type are passed as targeting values;
        // the numeric arguments are passed as they stand.
        mediaInfoHelper.loadAds(0, 0x0b,
                0, 0,
                this, adContainer, 0, "minfo", null,
                "mid=" + product.mid, product.getTitle(), ParameterManager.area, "" + product.media_type,
                "" + ParameterManager.terminalType, null, null, null);
        mediaInfoHelper.setAdEventListener(new AdImageLoadCallback(this));
    }

    /**
     * Used when a new product or episode is chosen and after returning from another activity. It
     * clears every piece of ad state before requesting pre-roll ads.
     */
    final void loadAdView() {
        Log.i("VodDetailActivity", "load ad view");
        authenFailText.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        menuView.setVisibility(View.GONE);
        progressWheel.setVisibility(View.GONE);

        if (adOverlay != null) {
            adOverlay.dismiss();
            adOverlay = null;
        }
        coverView.setVisibility(View.VISIBLE);
        // Setting position to 0 and clearing the timeline means the next timeline check treats
        // every slot as not yet shown.
        playPositionSec = 0;
        midRollDone = false;
        adLoading = false;
        adRunning = false;
        dfpPending = false;
        adTimeline.clear();

        // The IMA AdsManager is destroyed and dropped so that onPause and onResume fall back to
        // sampleVideoPlayer until a new one exists.
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        if (player != null) {
            player.onDestroy();
        }

        if (sampleVideoPlayer != null) {
            sampleVideoPlayer.pause();
        }

        // The pre-roll request ends in startVideo, either directly or after the ads.
        loadAds(false);


    }

    /**
     * 记录当前收看状态
     */
    final void insertDb() {
        Log.i("VodDetailActivity", "insertDb");
        // Only media_type 2, which is titled by episode here, is saved to watch history, together
        // with the episode number and the player's position and duration.
        if (product == null) {
            return;
        }

        if (product.media_type != 2) {
            return;
        }

        if (player != null) {
            DbManager.getInstance(this).insertPlay(product, serialNo, player.getCurSecond(), player.getDurationSecond());
        }


    }

    final boolean tryResume() {
        Log.i("VodDetailActivity", "seekBar:" + seekBar.getProgress() + "," + seekPosition);
        // The threshold is compared against the seek bar, whose units are seconds. For example,
        // progress 120 resumes and returns true, while progress 450 resumes only if the trial has
        // ended and otherwise returns false so onClick can take over.
        if (seekBar.getProgress() < 300 || trialEnded) {
            player.onResume();
            return true;
        }
        return false;
    }

    final void updateTitle() {
        if (product == null || product.getTitle() == null) {
            return;
        }
        // For media_type 2 the episode label is built from the home_drama_play_serial format
        // string and serialNo.
        if (product.media_type != 2) {
            titleView.setText(product.getTitle());
        } else {
            titleView.setText(product.getTitle() + "(" + String.format(getResources().getString(R.string.home_drama_play_serial), serialNo) + ")");
        }
    }

    boolean hasPendingAd() {
        // Unlike checkAdTimelineList, this has no special case for type 0 and reports nothing at
        // all once midRollDone is set.
        for (AdSlot slot : adTimeline) {
            if (!midRollDone && playPositionSec >= slot.type && !slot.shown) {
                return true;
            }
        }
        return false;
    }

    /**
     * 切换全屏
     */
    final void toggleFullScreen() {
        // The guard is cleared at the end of the same call, so it only stops a nested call made
        // while this one is running.
        if (fullScreenSwitching) {
            return;
        }
        fullScreenSwitching = true;
        int width = 0;
        int height = 0;
        if (fullScreen) {
            //退出全屏
            fullScreen = false;
            setPortraitMode(true);

            // Orientation is forced only on phones or when enabledFlag is set. A tablet without
            // enabledFlag keeps its orientation and shows the related list beside the content.
            if (!ParameterManager.isTablet || ParameterManager.enabledFlag) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            }

            leftButton.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            fullRoot.setVisibility(View.VISIBLE);
            //产品列表控制左右显示
            if (ParameterManager.isTablet && !ParameterManager.enabledFlag) {
                mediaPanel.setRelateVisible(false);
                relatedList.setVisibility(View.VISIBLE);
            } else {
                mediaPanel.setRelateVisible(true);
                relatedList.setVisibility(View.GONE);
            }

            width = ScreenUtils.getContentWidth(this);

            if (ParameterManager.isTablet && !ParameterManager.enabledFlag) {
                LinearLayout.LayoutParams params;
                params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                contentRoot.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params;
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                contentRoot.setLayoutParams(params);
            }
        } else {
            fullScreen = true;
            setPortraitMode(false);

            if (!ParameterManager.isTablet || ParameterManager.enabledFlag) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            }
            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentRoot.setLayoutParams(params);
            leftButton.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            //产品列表控制左右显示
            relatedList.setVisibility(View.GONE);
            fullRoot.setVisibility(View.GONE);

        }


        // The size computed in the branches above is replaced here. Full screen uses the screen
        // size with the longer side as width, for example 1080x1920 becomes 1920x1080. Inline uses
        // the content width at 16:9.
        if (!fullScreen) {
            width = ScreenUtils.getContentWidth(this);
            height = (width * 9) / 16;

        } else {
            width = ScreenUtils.getScreenWidth(this);
            height = ScreenUtils.getScreenHeight(this);
            if (width < height) {
                int t = width;
                width = height;
                height = t;
            }
        }

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width, height);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, height);
        screenLayout.setLayoutParams(params2);
        if (player != null) {
            // setFullScreenLandscape(true) is passed in both modes; the mode change reaches the
            // player through setSmallScreenSize.
            player.setFullScreenLandscape(true);
            player.setSmallScreenSize(width, height);
            player.mVRoot.setLayoutParams(params1);
        }
        fullScreenSwitching = false;
    }

    /**
     * Recomputes the same layout as toggleFullScreen from the current fullScreen value without
     * changing it. It is called at start-up and on every configuration change.
     */
    void updateLayout() {
        if (layoutUpdating) {
            return;
        }
        layoutUpdating = true;
        int width = 0;
        int height = 0;
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        Log.i("VodDetailActivity", "width " + screenWidth + " height " + screenHeight);
        if (fullScreen) {
            adContainer.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            fullRoot.setVisibility(View.GONE);
            setPortraitMode(false);
            // The screen size is swapped when needed so the content root is sized landscape even
            // if the reported size is still portrait.
            if (screenWidth < screenHeight) {
                int t = screenWidth;
                screenWidth = screenHeight;
                screenHeight = t;
            }
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(screenWidth, screenHeight);
            contentRoot.setLayoutParams(params1);
        } else {
            width = ScreenUtils.getContentWidth(this);
            if (ParameterManager.isTablet && !ParameterManager.enabledFlag) {
                LinearLayout.LayoutParams params2;
                params2 = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                contentRoot.setLayoutParams(params2);
            } else {
                LinearLayout.LayoutParams params2;
                params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                contentRoot.setLayoutParams(params2);
            }
            adContainer.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            if (ParameterManager.isTablet && !ParameterManager.enabledFlag) {
                fullRoot.setVisibility(View.VISIBLE);
                mediaPanel.setRelateVisible(false);
            } else {
                fullRoot.setVisibility(View.GONE);
                mediaPanel.setRelateVisible(true);
            }
            setPortraitMode(true);
            mediaPanel.updatePurchaseHeight();
        }


        if (!fullScreen) {
            width = ScreenUtils.getContentWidth(this);
            height = (width * 9) / 16;

            Log.i("VodDetailActivity", "isFullScreen " + fullScreen + "  width " + width + " height " + height);
        } else {
            width = ScreenUtils.getScreenWidth(this);
            height = ScreenUtils.getScreenHeight(this);
            if (width < height) {
                int t = width;
                width = height;
                height = t;
            }
            Log.i("VodDetailActivity", "isFullScreen " + fullScreen + "  width " + width + " height " + height + " ");
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, height);
        screenLayout.setLayoutParams(params1);
        if (mediaInfoHelper != null) {
            // The media-info ad takes the same size as the player area.
            mediaInfoHelper.setAdSize(width, height);
        }
        if (player != null) {
            player.setFullScreenLandscape(true);
            player.setSmallScreenSize(width, height);
            player.mVRoot.setLayoutParams(params);
        }

        layoutUpdating = false;
    }

    final void startVideo() {
        // Clearing the ad flags before queuing PlayVideoLayoutRunnable lets the next
        // handleAdContent call start an ad again.
        midRollDone = false;
        dfpPending = false;
        adRunning = false;
        runOnUiThread(new PlayVideoLayoutRunnable(this));
    }

    void postUiUpdate() {
        runOnUiThread(new ControlsUpdateRunnable(this));
    }

    void tryResumePlayer() {
        // After an authentication failure only the local resume rule applies; otherwise playVod
        // restarts the whole playback path.
        if (authenFlag) {
            tryResume();
        } else {
            playVod();
        }
    }

    void setPortraitMode(boolean portrait) {
        // Writes a static field that is shared beyond this activity.
        Parameter.isPortrait = portrait;
    }

    void setupEpisodes() {
        serialType = 1;
    }

    void refreshOnResume() {
        sdkNotified = false;
    }

    void onMediaPrepared() {
        adLoaded = true;
    }

    void resetAdViews() {
        if (adOverlay != null) {
            adOverlay.dismiss();
            adOverlay = null;
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        returnedFromPurchase = true;
        // Request 400 with result 1 closes this screen. returnedFromPurchase is set for every
        // result, so onResume reloads the ads after any returned activity.
        if (request == 400 && result == 1) {
            finish();
        }

        if (request == 800) {
            if (playLog != null) {
                // The log is sent only when startPurchase prepared it.
                LogManager.logPurchase(result, "PurchaseViewActivity", product.mid, "", playLog);
            }

            if (product != null) {
                String title = product.getTitle();
                // A result of 0 is passed as success.
                PurchaseDataUtil.startSubscribeResultActivity(title, result == 0, result);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.full:
                toggleFullScreen();
                break;
            case R.id.play:
                // Play toggles. Pausing clears the flag. Resuming first tries the local resume
                // rule, and if that refuses and no mid-roll has just run, resumeRunnable is
                // reposted once.
                if (isPlayingFlag) {
                    isPlayingFlag = false;
                    player.pause();
                } else {
                    boolean flag = tryResume();
                    if (flag) {
                        isPlayingFlag = flag;
                        return;
                    }

                    if (!midRollDone) {
                        handler.removeCallbacks(resumeRunnable);
                        handler.post(resumeRunnable);
                    }
                }
                break;
            case R.id.playermeun:

                // The menu does nothing until playerMenuController has been set; product events
                // set it back to null.
                if (playerMenuController != null) {

                    playerMenuController.showSubtitleDialog();

                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The activity rebuilds its layout itself on configuration changes and requests a fresh
        // media-info ad sized for the new layout.
        updateLayout();
        loadMediaInfoAd();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The check avoids EventBus's error on registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The starting orientation follows ParameterManager.enabledFlag: portrait when set,
        // landscape otherwise.
        setRequestedOrientation(ParameterManager.enabledFlag ? ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        getIntentData();
        // Fetched after getIntentData has built the views.
        youboraPlugin = YoubraUtil.getYouboraPlugin();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("VodDetailActivity", "onDestroy");
        AnalyticsManager.getInstance().release();
        // insertDb must run before the player is destroyed because it reads the player's current
        // position.
        insertDb();

        if (adPlayerHelper != null) {
            adPlayerHelper.unregisterReceiver();
            adPlayerHelper.release();
        }

        if (adOverlayView != null) {
            adOverlayView.dismiss();
            adOverlayView.release();

        }

        // Removing the listeners releases the loader's references to this activity.
        if (adsLoader != null) {
            if (adsLoadedListener != null) {
                adsLoader.removeAdsLoadedListener(adsLoadedListener);
                adsLoadedListener = null;
            }

            if (adErrorListener != null) {
                adsLoader.removeAdErrorListener(adErrorListener);
                adErrorListener = null;
            }
            adsLoader = null;
        }


        if (player != null) {
            if (product != null) {
                // Buffer counts, episode statistics and a "stop" record are written only if
                // playback got past second 0.
                if (player != null && player.getCurSecond() > 0) {

                    if (bufferErrorCount > 0)
                        LogManager.logPlay("bufe", product.mid, new LogContentBean("", player.getmPlayUrl(), product.getTitle(), serialNo, player.getPlaySrc(), bufferErrorCount));
                    if (bufferStallCount > 0)
                        LogManager.logPlay("bufs", product.mid, new LogContentBean("", player.getmPlayUrl(), product.getTitle(), serialNo, player.getPlaySrc(), bufferStallCount));

                    if (dramaLog != null) {
                        // The cached statistics are cleared before this session's record is sent,
                        // and dramaLog is dropped afterwards so it is not sent again.
                        LogManager.clearCachedStatistics();
                        dramaLog.title = product.getTitle() + "(" + String.format(getResources().getString(R.string.home_drama_play_serial), serialNo) + ")";
                        dramaLog.epi = serialNo;
                        dramaLog.url = player.getmPlayUrl();
                        dramaLog.sutc = sessionStartMs;
                        dramaLog.eutc = System.currentTimeMillis();
                        dramaLog.proxy = player.getProxy();
                        dramaLog.up = NetworkSpeedUtil.getUploadSpeed(this);
                        dramaLog.down = NetworkSpeedUtil.getDownloadSpeed(this);
                        if (dramaLog.eutc - dramaLog.sutc > 0 && dramaLog.sutc > 0)
                            LogManager.logStatistics("vod", product.mid, player.getRealPlayDuraion() + "", player.getDurationSecond() + "", dramaLog);
                        dramaLog = null;
                    }

                    LogManager.logPlay("stop", product.mid, new LogContentBean("", player.getmPlayUrl(), product.getTitle(), serialNo, player.getPlaySrc()));
                }
            }

            player.onDestroy();
            player.clearActivity();
        }


        if (adOverlay != null) {
            adOverlay.dismiss();
            adOverlay = null;
        }
        adLoading = false;
        // Pending Runnables are removed so none of them runs against a destroyed activity.
        handler.removeCallbacks(hideNoticeRunnable);
        handler.removeCallbacks(resumeRunnable);
        handler.removeCallbacks(authenRunnable);
        handler.removeCallbacks(checkAdRunnable);
        handler.removeCallbacks(adTimelineRunnable);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PositionEvent event) {
        // Any position other than 4 replaces the notice dialog with one that shows
        // ParameterManager.adTag; it is shown later by showAuthenNotice.
        if (event.position != 4) {
            noticeDialog = AuthenDialog.create(this, getResources().getString(R.string.notice), ParameterManager.adTag,
                    new FinishOnCallback(this), true);
            noticeDialog.setCancelable(false);
            noticeDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StateEvent stateEvent) {

        // Only applies inline. State 0 on a tablet switches to landscape and clears enabledFlag;
        // state 1 switches to portrait and sets enabledFlag, which the tablet layout branches
        // read.
        if (!fullScreen) {
            if (stateEvent.state == 0) {
                if (ParameterManager.isTablet) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    ParameterManager.enabledFlag = false;
                }


            } else if (stateEvent.state == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                ParameterManager.enabledFlag = true;

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SubscriptionUpdateEvent event) {
        isFinishing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnusedWrapper wrapper) {

    }

    /**
     * 选中产品
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductOrVodWrapper wrapper) {

        // Auth and ad state are reset first so the incoming item starts with a clean ad timeline.
        authenFlag = false;
        trialEnded = false;
        useAdsManager = true;
        adPlayed = false;
        adTimeline.clear();
        // History is saved before the player is destroyed and before serialNo changes, so the row
        // belongs to the outgoing episode.
        insertDb();
        if (player != null) {
            if (product != null) {
                if (player.getCurSecond() > 0) {

                    if (bufferErrorCount > 0)
                        LogManager.logPlay("bufe", product.mid, new LogContentBean("", player.getmPlayUrl(), product.getTitle(), serialNo, player.getPlaySrc(), bufferErrorCount));
                    if (bufferStallCount > 0)
                        LogManager.logPlay("bufs", product.mid, new LogContentBean("", player.getmPlayUrl(), product.getTitle(), serialNo, player.getPlaySrc(), bufferStallCount));

                    if (dramaLog != null) {
                        LogManager.clearCachedStatistics();
                        dramaLog.title = product.getTitle() + "(" + String.format(getResources().getString(R.string.home_drama_play_serial), serialNo) + ")";
                        dramaLog.epi = serialNo;
                        dramaLog.url = player.getmPlayUrl();
                        dramaLog.sutc = sessionStartMs;
                        dramaLog.eutc = System.currentTimeMillis();
                        dramaLog.proxy = player.getProxy();
                        dramaLog.up = NetworkSpeedUtil.getUploadSpeed(this);
                        dramaLog.down = NetworkSpeedUtil.getDownloadSpeed(this);
                        if (dramaLog.eutc - dramaLog.sutc > 0 && dramaLog.sutc > 0)
                            LogManager.logStatistics("vod", product.mid, player.getRealPlayDuraion() + "", player.getDurationSecond() + "", dramaLog);
                        dramaLog = null;
                    }

                    LogManager.logPlay("stop", product.mid, new LogContentBean("", player.getmPlayUrl(), product.getTitle(), serialNo, player.getPlaySrc()));
                }
            }
            // After teardown the progress bar, time text and play icon are reset to their empty
            // state.
            player.onTrafficEnd();
            player.onDestroy();
            seekBar.setProgress(0);
            timeView.setText("00:00/00:00");
            playButton.setImageResource(R.drawable.player_play);
            seekBar.setEnabled(true);
        }

        playerMenuController = null;

        // A VodUrlBean selects an episode of the current product: serial number, serial type and a
        // newly chosen play source.
        if (wrapper.vodUrlBean != null) {
            loadMediaInfoAd();
            vodUrl = wrapper.vodUrlBean;
            serialNo = wrapper.vodUrlBean.serial;
            serialType = wrapper.vodUrlBean.serial_type;
            if (player != null) {
                if (product.media_type == 2 && vodUrl != null) {
                    LogManager.logPlay("start", product.mid, new LogContentBean("", playSource, product.getTitle(), serialNo, player.getPlaySrc()));
                }
                playSource = PolicyUtil.selectUrl(wrapper.vodUrlBean);
                playSourceOffset = 0;
            }

            if (mediaPanel != null) {
                mediaPanel.setSelectedSerial(wrapper.kind);
            }
        }

        // A ProductBean replaces the product and rebuilds the info panel. For media_type 2 the
        // first entry of vod_urls becomes the current episode and source.
        if (wrapper.productBean != null) {
            product = wrapper.productBean;
            loadMediaInfoAd();
            mediaPanel = new VodDetailView(rootView, this);
            mediaPanel.setSerialListener(new PurchaseListenerImpl(this));
            mediaPanel.bind(product);
            if (player != null && product.media_type == 2) {
                if (product.vod_urls != null && product.vod_urls.size() > 0) {
                    serialNo = product.vod_urls.get(0).serial;
                    serialType = 1;
                    if (wrapper.productBean.vod_urls != null && wrapper.productBean.vod_urls.get(0) != null) {
                        playSource = PolicyUtil.selectUrl(wrapper.productBean.vod_urls.get(0));
                        playSourceOffset = 0;
                    }

                }
            }
        }
        updateTitle();
        // Every product or episode change ends by reloading pre-roll ads, which then lead to
        // startVideo.
        loadAdView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SdkUtilMarker event) {
        sdkNotified = true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, Back returns to the inline view and is not passed to the default key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && fullScreen) {
            toggleFullScreen();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so getIntentData reads the new extras; the whole layout and
        // player are then rebuilt.
        setIntent(intent);
        getIntentData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.onPause();
        }
        // The main player pauses only if it is playing. The IMA manager takes the pause when
        // present, else the plain ad player, and a running ad is paused in either case.
        if (adsManager != null && useAdsManager) {
            adsManager.pause();
        } else {
            if (sampleVideoPlayer != null) {
                sampleVideoPlayer.pause();
            }
        }

        if (adRunning) {
            if (sampleVideoPlayer != null)
                sampleVideoPlayer.pause();
        }
    }


    /**
     * 停止播放事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerStopEvent(PlayerStopEvent event) {
        // The player is paused and cleared and the controls reset, with the progress wheel left
        // showing.
        if (player != null) {
            player.pause();
            player.clear();
        }
        seekBar.setProgress(0);
        timeView.setText("00:00/00:00");
        playButton.setImageResource(R.drawable.player_play);
        if (progressWheel != null) {
            progressWheel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("VodDetailActivity", "onResume");
        // A ReservedWrapper is posted to EventBus subscribers on every resume.
        EventBus.getDefault().post(new ReservedWrapper());

        if (firstResume) {
            firstResume = false;
        }
        // Mirrors onPause: the IMA manager resumes when present; otherwise the plain ad player
        // restarts only if the ad view is visible, or while an ad is running.
        if (adsManager != null && useAdsManager) {
            adsManager.resume();
        } else {
            if (sampleVideoPlayer != null && adPlayerView.getVisibility() == View.VISIBLE) {
                sampleVideoPlayer.start();
            }
        }

        if (adRunning) {
            if (sampleVideoPlayer != null)
                sampleVideoPlayer.start();
        }
        Log.i("VodDetailActivity", "onResume isPlay " + isPlayingFlag);
        // The main player gets the same local resume rule as the play button unless a mid-roll has
        // just run.
        if (!midRollDone) {
            if (player != null) {
                tryResume();
            }

        }


        if (ParameterManager.downloadAble && permissionChecker.hasDeniedPermission(storagePermissions)) {
            PermissionsActivity.start(this, storagePermissions);

        }

        // After any returned activity result, ads and playback are reloaded once from the start.
        if (returnedFromPurchase) {
            loadAdView();
            returnedFromPurchase = false;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("VodDetailActivity", "onStop");
    }


}
