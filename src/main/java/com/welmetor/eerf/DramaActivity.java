/*
 * Runs an episode-playback detail screen: a NexVideoPlayerMedia player for the episode, a timeline
 * of AdSlot video ads played through a SampleVideoPlayer or the Google IMA loader, a description
 * and tag panel, a like vote and a banner ad. onCreate builds the views, the player and the IMA
 * loader, then getIntentData sizes the layout and starts fetching detail data on an io thread,
 * binding results on the main thread. Picking an episode arrives as a FreePlayWrapper EventBus
 * event, which reports the previous episode's statistics, tears down player and ad state and calls
 * loadAd(false). Shared boolean flags such as loadingVod, adBusy, adPlaying, videoAdShowing and
 * preRollPending keep overlapping background work and ad requests apart. fullScreen and
 * orientationChanging coordinate toggleFullScreen, updateLayout and onConfigurationChanged so that
 * the video is sized once per switch.
 */
package com.welmetor.eerf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.application.ScalableActivity;
import com.base.player.subtitle.SubtitleDialog;
import com.base.util.AdManager;
import com.base.util.ToastUtil;
import com.base.weight.BrightnessController;
import com.base.weight.HudView;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.hk.cydara.anywhere.event.RefreshEvent;
import com.hk.cydara.anywhere.event.StateEvent;
import com.hk.cydara.anywhere.player.GestureCallback;
import com.hk.cydara.anywhere.main.ad.video.SampleVideoPlayer;
import com.hk.cydara.anywhere.main.free.FreePlayAdapter;
import com.hk.cydara.anywhere.utils.NetworkSpeedUtil;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.hk.cydara.anywhere.view.BottomControllerPopup;
import com.hk.cydara.anywhere.view.LabelGroupView;
import com.hk.cydara.anywhere.view.VolumeController;
import com.hk.cydara.anywhere.view.VolumePanel;
import com.jalnotor.sdk.analytics.AnalyticsManager;
import com.lanlaza.nexplayerengine.NexVideoPlayerMedia;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdSlot;
import com.cydara.v3.sdk.bos.vote.VoteBean;
import com.cydara.v3.sdk.bps.freeApi.FreeItemBean;
import com.cydara.v3.sdk.bps.freeApi.FreePlayItemBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.wrapper.FreePlayWrapper;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.util.SdkUtilMarker;
import com.cydara.v3.sdk.util.YoubraUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DramaActivity extends ScalableActivity implements View.OnClickListener {

    static final String TAG = "DramaActivity";

    /**
     * Description and like area under the video, visible only outside full screen.
     */
    private View detailRoot;
    /**
     * Hidden in onCreate and made visible again each time a new episode is selected.
     */
    View adPlayerView = null;
    private View rootView;
    ViewGroup adPlaybackContainer;
    FrameLayout adLayout;
    private ImageView fullButton;
    FrameLayout screenLayout;
    View leftButton;
    ImageView playButton;
    View playerMenuView;
    private RecyclerView recyclerView;
    ImageView indicatorImage;

    /**
     * Created once in onCreate; its mVRoot view is placed at index 0 of playerLayout and resized
     * by both layout methods.
     */
    NexVideoPlayerMedia player = null;
    RelativeLayout playerLayout;
    View coverView;

    /* ad start */
    AdsManager adsManager;
    String adTagUrl;
    ImaSdkFactory imaSdkFactory;
    AdsLoader adsLoader;
    /**
     * Ad video view; paused in onPause and restarted in onResume only while videoAdShowing is
     * true.
     */
    SampleVideoPlayer videoPlayer;
    View bottomView;
    private AdsLoader.AdsLoadedListener adsLoadedListener;
    /**
     * Created in onCreate, dismissed and set to null on episode change and in onDestroy, and
     * recreated by prepareAdPlayback.
     */
    BottomControllerPopup adDialog;
    private AdErrorEvent.AdErrorListener adErrorListener;
    /* ad end */

    SubtitleDialog menuDialog = null;
    HudView hudView = null;
    VolumeController volumeController = null;
    private VolumePanel volumePanel = null;
    BrightnessController brightnessController = null;

    boolean playerReleased = false;
    /**
     * Copied into logContent.sutc; statistics are only sent when it is above zero and earlier than
     * the end time.
     */
    long startTime = 0;
    /**
     * Null means there is nothing to report; set back to null once its statistics are logged on
     * episode change or destroy.
     */
    LogContentBean logContent = null;

    /**
     * Both come from the FreePlayWrapper event; serialNumber is formatted into the logged title
     * and sent as the episode number.
     */
    FreePlayItemBean playItem = null;
    int serialNumber = 0;
    String pendingTag;
    /**
     * Reported as "bufs" and "bufe" play logs only when above zero and only if playback has passed
     * its first second.
     */
    int bufferStartCount = 0;
    int bufferEndCount = 0;

    TextView titleView;
    private RecyclerView episodeRecycler;
    FreePlayAdapter freeAdapter;
    TextView likeCountView;
    ImageView likeImage;
    FreeItemBean dramaBean;
    private AdManager adBannerHelper;
    /**
     * Set only when the intent carries no "bean" extra; an empty id finishes the activity.
     */
    String dramaId;

    boolean fullScreen = false;
    Context context = null;
    TextView timeView;

    TextView descrpText;
    LabelGroupView labelGroupView;
    TextView titleDescrpView;
    SeekBar seekBar;
    private LinearLayout descrpLayout;
    private LinearLayout tagContainer;
    TextView titleNameView;
    com.npaw.youbora.b.a.a youboraPlugin;
    /**
     * Carries adTimelineRunnable and progressRunnable; onDestroy removes all four task runnables
     * from it.
     */
    Handler handler = new Handler();
    boolean autoPlay = true;
    /**
     * Ad slots for the current episode: slot.type is compared with playPosition as the trigger
     * point and slot.shown marks a played slot. Cleared on every episode change.
     */
    List<AdSlot> adTimeline = new ArrayList<>();
    /**
     * Position compared with each slot's type; reset to 0 when a new episode is chosen.
     */
    int playPosition = 0;
    /**
     * While true, showControls hides the menu, title and bottom bar, onResume leaves the main
     * player paused and hasPendingAd reports nothing.
     */
    boolean adPlaying = false;
    AdContentBean adContent = null;
    boolean vodReady = false;
    /**
     * Cleared when an episode-change event arrives.
     */
    boolean eventPending = false;
    /**
     * Recorded by showAd from its midRoll argument alongside adContent.
     */
    boolean adMidRoll = false;

    private Runnable adCheckRunnable = new ShowControlsTask(this);

    boolean homePressed;
    Runnable hideControlsRunnable = new HideControlsTask(this);
    VoteBean voteBean;

    private final int delayMillis = 100;
    /**
     * Posted on the ToastUtil handler in onResume and removed from it in onPause.
     */
    Runnable resumeRunnable = new ProgressUpdateTask(this);
    boolean voteRunning = false;
    /**
     * While true, loadAd returns at once and pollingAdVideo does nothing; onDestroy sets it so no
     * ad work starts after teardown.
     */
    boolean loadingVod = false;
    Runnable adTimelineRunnable = new PlaybackResumeTask(this);
    Handler uiHandler = new PeriodicRefreshHandler(this);
    /**
     * Together with preRollPending, blocks showAd and checkAdTimelineList from starting another ad
     * while one is pending or showing.
     */
    boolean videoAdShowing = false;
    /**
     * Re-entry guard for showAd; it is cleared at the end of the same call, after the ad task has
     * been handed to runOnUiThread.
     */
    boolean adBusy = false;
    /**
     * Set by toggleFullScreen so that the configuration change its orientation request causes does
     * not run updateLayout a second time.
     */
    private boolean orientationChanging = false;
    boolean layoutBusy = false;
    boolean preRollPending = false;
    /**
     * Handed to the player in onCreate through setTouchListener.
     */
    private GestureCallback touchListener = new DramaGestureListener(this);

    Runnable progressRunnable = new AdProgressTask(this);

    /**
     * Fetches the ad list for the episode on an io thread with AdListFetchFunc and hands it to
     * EpisodeLoadCallback on the main thread; showAdTimeline selects the mid-roll case (true) or
     * the pre-roll case (false).
     */
    final void loadAd(final boolean showAdTimeline) {
        // && binds tighter than ||, so the "mid_roll" parameter is read only for true and
        // "pre_roll" only for false. For example loadAd(false) with pre_roll "0" clears ad state
        // through resetAdState and fetches nothing.
        if (showAdTimeline && ParameterStore.getInstance().getParameter("mid_roll").equals("0")
                || !showAdTimeline && ParameterStore.getInstance().getParameter("pre_roll").equals("0")) {
            resetAdState();
            return;
        }
        // loadingVod is set before the fetch starts, so a second call while it is true returns
        // without fetching.
        if (loadingVod) return;
        loadingVod = true;
        Observable.just(0).subscribeOn(Schedulers.io()).map(new AdListFetchFunc(this, showAdTimeline)).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EpisodeLoadCallback(this, showAdTimeline));
    }

    /**
     * Reads the drama from the intent, preferring a serialized "bean" and falling back to an "id"
     * extra, then registers for events, sizes the layout and starts loading. Runs from onCreate
     * and from onNewIntent.
     */
    private void getIntentData() {
        Log.i(TAG, "getIntentData");
        // Cleared first so an id left from an earlier intent is not used when a later intent
        // carries a bean.
        dramaId = null;
        dramaBean = (FreeItemBean) getIntent().getSerializableExtra("bean");
        if (dramaBean == null) {
            dramaId = getIntent().getStringExtra("id");
            if (TextUtils.isEmpty(dramaId)) {
                finish();
            }
        }
        // This runs again on every onNewIntent and EventBus refuses a second registration of the
        // same subscriber, so it is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        updateLayout();
        initData();
    }

    /**
     * Sends a like or unlike on an io thread through VoteSubmitter and hands the result to
     * VoteResultHandler on the main thread; voteRunning makes any call while a vote is in flight
     * return without sending.
     */
    private void postVote(boolean up) {
        if (voteRunning) return;
        voteRunning = true;
        Observable.just(0).subscribeOn(Schedulers.io()).map(new VoteSubmitter(this, up)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VoteResultHandler(this));
    }

    /**
     * At most one branch runs: getIntentData sets dramaId only when dramaBean is null, so an id
     * triggers a fetch of the item through FreeItemFetchFunc and a bean goes straight to
     * loadDetail.
     */
    private void initData() {
        Log.i(TAG, "initData: dramaid = " + dramaId);
        if (dramaId != null) {
            Observable.just(0).subscribeOn(Schedulers.io()).map(new FreeItemFetchFunc(this)).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FreeItemCallback2(this));
        }
        if (dramaBean != null) {
            loadDetail();
        }
    }

    /**
     * Fetches the episode list through PlayItemsFetchFunc on an io thread and binds it in
     * FreeItemBindCallback. The screen view is sent right after subscribing, not after the fetch,
     * and reads dramaBean, so dramaBean must be set before calling.
     */
    final void loadDetail() {
        Observable.just(0).subscribeOn(Schedulers.io()).map(new PlayItemsFetchFunc(this)).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FreeItemBindCallback(this));
        AnalyticsTracker.sendScreenView("ANDROID_FREEZONE_DETAIL_" + dramaBean.id + " TITLE:" + dramaBean.title);
    }


    /**
     * Clears all three ad flags at once so showAd and checkAdTimelineList can start a new ad;
     * AdDismissTask runs through runOnUiThread, which runs it immediately when already on the main
     * thread.
     */
    final void resetAdState() {
        adPlaying = false;
        preRollPending = false;
        videoAdShowing = false;
        runOnUiThread(new AdDismissTask(this));
    }

    /**
     * Decides whether an ad slot is due now; does nothing while an ad is pending or showing.
     * Example: slots at 0 (shown) and 600 (not shown) with playPosition 450 find nothing and reset
     * ad state; at playPosition 600 the second slot is due and adTimelineRunnable is posted.
     */
    final void checkAdTimelineList() {
        Log.i(TAG, "checkAdTimelineList");
        if (!preRollPending && !videoAdShowing) {
            if (handler == null) {
                return;
            }
            // Drops any queued progressRunnable before the slots are checked.
            handler.removeCallbacks(progressRunnable);
            boolean found = false;
            // Cleared before the scan; if no slot is due, resetAdState clears the other flags too.
            adPlaying = false;
            if (adTimeline.size() > 0) {
                for (AdSlot slot : adTimeline) {
                    // an unplayed slot that is due now, or one placed at the very start
                    if ((!slot.shown && playPosition >= slot.type) || (!slot.shown && slot.type == 0)) {
                        // Removing before posting keeps at most one adTimelineRunnable queued even
                        // when this runs repeatedly.
                        handler.removeCallbacks(adTimelineRunnable);
                        handler.post(adTimelineRunnable);
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                resetAdState();
            }
        }
    }

    /**
     * Reads the current vote on an io thread through VoteFetchFunc and hands it to
     * VoteResultCallback on the main thread.
     */
    final void queryVote() {
        Observable.just(0).subscribeOn(Schedulers.io()).map(new VoteFetchFunc(this)).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VoteResultCallback(this));
    }

    /**
     * Shows the like label followed by the vote total; vote equal to 1 selects the filled icon,
     * any other value the empty one. Does nothing before a vote has been loaded.
     */
    final void updateLikeView() {
        if (voteBean != null) {
            likeCountView.setText(getString(R.string.like) + " " + voteBean.votes);
            if (voteBean.vote == 1) {
                likeImage.setImageResource(R.drawable.free_like);
            } else {
                likeImage.setImageResource(R.drawable.free_unlike);
            }
        }
    }

    final void showAd(AdContentBean content, boolean midRoll) {
        if (!adBusy) {
            adBusy = true;
            if (content != null) {
                adPlaying = true;
                adContent = content;
                adMidRoll = midRoll;
                // The prefix is matched exactly, including case and the http scheme.
                if (content.item.startsWith("DFP=http://")) {
                    if (!preRollPending && !videoAdShowing) {
                        if (adContent != null) {
                            runOnUiThread(new AdRequestTask(this));
                        } else {
                            preRollPending = false;
                        }
                    }
                } else if (!videoAdShowing && !preRollPending) {
                    if (content != null) {
                        runOnUiThread(new AdPlayTask(this, content));
                    } else {
                        videoAdShowing = false;
                    }
                }
            }
            adBusy = false;
        }
    }

    /**
     * Called when an ad is about to play: the ad countdown bar is made again if an earlier ad
     * dismissed it.
     */
    final void prepareAdPlayback() {
        if (adDialog == null) {
            adDialog = new BottomControllerPopup(screenLayout);
        }
    }

    /**
     * Back from the Home key: the next resume is a normal one again.
     */
    final void onHomeResume() {
        homePressed = false;
    }

    /**
     * Marks the episode video as ready; the layout task is posted only when a player exists.
     */
    final void markVodReady() {
        vodReady = true;
        if (player != null) {
            runOnUiThread(new PlayerLayoutTask(this));
        }
    }

    /**
     * Playback of the episode is started by OtherPlayTask on the main thread.
     */
    final void playVod() {
        Log.i(TAG, "playVod");
        runOnUiThread(new OtherPlayTask(this));
    }

    /**
     * Checks the ad timeline against playback on an io thread with AdTimelineCheckFunc and hands
     * the outcome to ScheduleHideCallback; skipped while loadingVod is set, while the timeline is
     * empty or before a player exists.
     */
    final void pollingAdVideo() {
        if (!loadingVod) {
            Log.i(TAG, "pollingAdVideo");
            if (adTimeline != null && adTimeline.size() > 0 && player != null) {
                Observable.just(0).subscribeOn(Schedulers.io()).map(new AdTimelineCheckFunc(this)).
                        observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ScheduleHideCallback(this));
            }
        }
    }

    /**
     * Caches the current episode's play statistics without sending them, unlike the logStatistics
     * calls on episode change and destroy. The title becomes the episode title plus the formatted
     * serial in parentheses; with startTime 0 nothing is cached. playItem and player must be set
     * whenever logContent is.
     */
    final void submitPlayLog() {
        if (logContent != null) {
            logContent.title = playItem.title + "(" + String.format(getResources().getString(R.string.home_drama_play_serial), serialNumber) + ")";
            logContent.epi = serialNumber;
            logContent.url = "";
            logContent.sutc = startTime;
            logContent.eutc = System.currentTimeMillis();
            logContent.proxy = player.getProxy();
            logContent.up = NetworkSpeedUtil.getUploadSpeed(this);
            logContent.down = NetworkSpeedUtil.getDownloadSpeed(this);
            if (logContent.eutc - logContent.sutc > 0 && logContent.sutc > 0) {
                LogManager.cacheStatistics("freevod",
                        playItem.id,
                        player.getRealPlayDuraion() + "",
                        player.getDurationSecond() + "",
                        logContent);
            }
        }
    }

    /**
     * Showing makes the back button visible; during an ad the menu, title and bottom bar stay
     * hidden. Each show restarts a single five second timer for hideControlsRunnable, because the
     * earlier post is removed before the new one.
     */
    final void showControls(boolean show) {
        if (show) {
            leftButton.setVisibility(View.VISIBLE);
            if (adPlaying) {
                playerMenuView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
            } else {
                playerMenuView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
            }
            ToastUtil.getInstance().getHandler().removeCallbacks(hideControlsRunnable);
            ToastUtil.getInstance().getHandler().postDelayed(hideControlsRunnable, 5000L);
            return;
        }
        playerMenuView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    /**
     * True when no ad is playing and some unshown slot has a type at or below playPosition.
     * Example: a slot at 300 with playPosition 310 and adPlaying false returns true; with
     * adPlaying true it returns false.
     */
    final boolean hasPendingAd() {
        for (AdSlot slot : adTimeline) {
            if (!adPlaying && playPosition >= slot.type && !slot.shown) {
                return true;
            }
        }
        return false;
    }

    /**
     * Switches between the detail layout and full screen and sizes the video for the new mode.
     * Leaving full screen requests portrait unless on a tablet with enabledFlag false; entering
     * requests landscape only when enabledFlag is true.
     */
    final void toggleFullScreen() {
        // The orientation request below raises onConfigurationChanged, which reads and clears this
        // flag so updateLayout does not run twice.
        orientationChanging = true;
        if (fullScreen) {
            fullScreen = false;
            if (!ParameterManager.isTablet || ParameterManager.enabledFlag) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            }
            leftButton.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
            detailRoot.setVisibility(View.VISIBLE);

            // On a tablet with enabledFlag false the episodes use the second, grid-style list and
            // the detail column is limited to the content width; otherwise the vertical list is
            // used at full size.
            boolean isGridLayout = ParameterManager.isTablet && !ParameterManager.enabledFlag;
            freeAdapter.setGridLayout(isGridLayout);
            if (isGridLayout) {
                episodeRecycler.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                episodeRecycler.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            int w = ScreenUtils.getContentWidth(this);
            if (ParameterManager.isTablet && !ParameterManager.enabledFlag) {
                LinearLayout.LayoutParams layoutParams;
                layoutParams = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);
                rootView.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams;
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                rootView.setLayoutParams(layoutParams);
            }
        } else {
            fullScreen = true;
            LinearLayout.LayoutParams layoutParams;
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(layoutParams);

            leftButton.setVisibility(View.VISIBLE);
            if (ParameterManager.enabledFlag) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            }
            adLayout.setVisibility(View.GONE);
            detailRoot.setVisibility(View.GONE);
            episodeRecycler.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        int w, h;
        if (!fullScreen) {
            w = ScreenUtils.getContentWidth(this);
            // The small player keeps a 16:9 frame with integer division: a content width of 1080
            // gives 9720 / 16 = 607.
            h = (w * 9) / 16;
        } else {
            w = ScreenUtils.getScreenWidth(this);
            h = ScreenUtils.getScreenHeight(this);
            // The screen size is read before rotation may have finished, so the sides are swapped
            // to keep width the longer one: 1080 x 2340 becomes 2340 x 1080.
            if (w < h) {
                int t = h;
                h = w;
                w = t;
            }
        }

        RelativeLayout.LayoutParams fullScreenLandscapeParams;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);

        fullScreenLandscapeParams = new RelativeLayout.LayoutParams(w, h);
        screenLayout.setLayoutParams(params);
        // The player is told both the frame size and its landscape mode, and its root view is
        // resized to match the container.
        if (player != null) {
            player.setFullScreenLandscape(true);
            player.setSmallScreenSize(w, h);
            player.mVRoot.setLayoutParams(fullScreenLandscapeParams);
        }
    }

    /**
     * Sizes the layout for the current fullScreen value without changing it or requesting an
     * orientation; runs from getIntentData and from configuration changes not caused by
     * toggleFullScreen. layoutBusy drops a call made while one is running.
     */
    private void updateLayout() {
        if (layoutBusy) return;
        layoutBusy = true;
        RelativeLayout.LayoutParams fullScreenLandscapeParams;
        int maxW = ScreenUtils.getScreenWidth(this);
        int maxH = ScreenUtils.getScreenHeight(this);
        // Full-screen size is taken as landscape whatever the current rotation, so the larger side
        // always becomes the width.
        if (maxW < maxH) {
            int t = maxH;
            maxH = maxW;
            maxW = t;
        }
        int w;
        int h;
        if (fullScreen) {
            leftButton.setVisibility(View.VISIBLE);
            detailRoot.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
            episodeRecycler.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams;
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(layoutParams);
            w = maxW;
            h = maxH;
        } else {
            leftButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams;
            w = ScreenUtils.getContentWidth(this);
            if (ParameterManager.isTablet && !ParameterManager.enabledFlag) {
                layoutParams = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);
            } else {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            rootView.setLayoutParams(layoutParams);

            // Same 16:9 rule as toggleFullScreen: a 720 wide content area gives a 405 high frame.
            h = (w * 9) / 16;

            leftButton.setVisibility(View.GONE);

            detailRoot.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.VISIBLE);
            boolean isGridLayout = ParameterManager.isTablet && !ParameterManager.enabledFlag;
            freeAdapter.setGridLayout(isGridLayout);
            if (isGridLayout) {
                episodeRecycler.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                episodeRecycler.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            layoutBusy = false;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        fullScreenLandscapeParams = new RelativeLayout.LayoutParams(w, h);
        screenLayout.setLayoutParams(params);
        if (player != null) {
            player.mVRoot.setLayoutParams(fullScreenLandscapeParams);
            player.setSmallScreenSize(w, h);
            player.setFullScreenLandscape(true);
        }
        layoutBusy = false;
    }

    /**
     * Loads the banner ad into adLayout, targeting the drama's advert_id when it has one,
     * otherwise the "layout" page type with the "freeminfo" content type. Does nothing until both
     * the helper and the drama bean exist; runs after every configuration change.
     */
    public final void showBannerAd() {
        if (adBannerHelper != null && dramaBean != null) {
            adBannerHelper = new AdManager();
            AdManager adHelper = adBannerHelper;
            FrameLayout lo = adLayout;
            String area = ParameterManager.area;
            String terminalType = "" + ParameterManager.terminalType;
            String advertId;
            String contentType;
            String pageType;
            if (dramaBean.advert_id != null && !TextUtils.isEmpty(dramaBean.advert_id)) {
                advertId = dramaBean.advert_id;
                pageType = null;
                contentType = null;
            } else {
                advertId = null;
                pageType = "layout";
                contentType = "freeminfo";
            }
            adHelper.loadAds(0, 6, 0, 0, this, lo, 0, null, null, null, null, area, null, terminalType, advertId, pageType, contentType);
            adBannerHelper.setAdEventListener(new AdShowListener(this));
        }
    }

    /**
     * Routes the activity's clicks: the arrow and the title both fold the description, back leaves
     * full screen or finishes, play toggles the player, and the like image sends the opposite of
     * the current vote.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.indicator:
            case R.id.title_descrp:
                // The arrow icon follows the panel: pointing down when folded, up when open.
                if (descrpLayout.getVisibility() == View.VISIBLE) {
                    descrpLayout.setVisibility(View.GONE);
                    indicatorImage.setImageResource(R.drawable.live_black_down);
                } else {
                    descrpLayout.setVisibility(View.VISIBLE);
                    indicatorImage.setImageResource(R.drawable.live_black_up);
                }
                break;
            case R.id.full:
                toggleFullScreen();
                break;
            case R.id.left:
                if (fullScreen) {
                    toggleFullScreen();
                } else {
                    finish();
                }
                break;
            case R.id.play:
                if (player.isPlaying()) {
                    player.onPause();
                } else {
                    player.onResume();
                }
                break;
            case R.id.like_image:
                if (voteBean != null) {
                    // A vote of 1 means already liked, so the tap sends an unlike; any other value
                    // sends a like.
                    if (voteBean.vote == 1) {
                        postVote(false);
                    } else {
                        postVote(true);
                    }
                }
                break;
            case R.id.playermeun:
                if (menuDialog != null && !menuDialog.isShowing()) {
                    menuDialog.showSubtitleDialog();
                }
                break;
        }
    }

    /**
     * orientationChanging is consumed here: after a toggleFullScreen switch this change skips
     * updateLayout once, and the flag is cleared so later rotations resize the layout again.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        /* because we update the video layout according to screen orientation actively. */
        if (!orientationChanging) {
            updateLayout();
        }
        orientationChanging = false;
        showBannerAd();
    }

    /**
     * The order matters: views, adapter, player and ad loader are all made before getIntentData,
     * because updateLayout touches leftButton, detailRoot, freeAdapter, screenLayout and the
     * player.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");

        // The starting orientation follows enabledFlag: true asks for portrait, false for
        // landscape.
        setRequestedOrientation(ParameterManager.enabledFlag ? ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        setContentView(R.layout.activity_drama);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;

        coverView = findViewById(R.id.cover);
        rootView = findViewById(R.id.root);
        indicatorImage = (ImageView) findViewById(R.id.indicator);
        indicatorImage.setOnClickListener(this);
        indicatorImage.setVisibility(View.GONE);
        descrpLayout = (LinearLayout) findViewById(R.id.layout_descrp);
        tagContainer = (LinearLayout) findViewById(R.id.container_tag);
        descrpText = (TextView) findViewById(R.id.txt_descrp);
        labelGroupView = new LabelGroupView(context, (LinearLayout) findViewById(R.id.container_tag), new SearchOpenListener(this));
        likeCountView = (TextView) findViewById(R.id.like);
        likeImage = (ImageView) findViewById(R.id.like_image);
        likeImage.setOnClickListener(this);
        likeImage.setVisibility(View.GONE);
        titleDescrpView = (TextView) findViewById(R.id.title_descrp);
        titleDescrpView.setOnClickListener(this);
        detailRoot = findViewById(R.id.detail_root);
        playButton = (ImageView) findViewById(R.id.play);

        leftButton = findViewById(R.id.left);
        leftButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        playerMenuView = (View) findViewById(R.id.playermeun);
        playerMenuView.setOnClickListener(this);
        fullButton = (ImageView) findViewById(R.id.full);
        fullButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        titleNameView = (TextView) findViewById(R.id.title_name);

        screenLayout = (FrameLayout) findViewById(R.id.screen);
        playerLayout = (RelativeLayout) findViewById(R.id.player);
        adPlayerView = findViewById(R.id.ad_player);
        adPlayerView.setVisibility(View.GONE);
        bottomView = findViewById(R.id.bottom);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        timeView = (TextView) findViewById(R.id.time);

        freeAdapter = new FreePlayAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.clearOnScrollListeners();
        recyclerView.setNestedScrollingEnabled(false);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // One adapter feeds both lists; the layout methods show only one of them, chosen by the
        // tablet and enabledFlag rule.
        recyclerView.setAdapter(freeAdapter);
        episodeRecycler = (RecyclerView) findViewById(R.id.recycler_view2);
        layoutManager = new LinearLayoutManager(this);
        episodeRecycler.setLayoutManager(layoutManager);
        episodeRecycler.setAdapter(freeAdapter);
        adLayout = (FrameLayout) findViewById(R.id.adview);

        hudView = new HudView(screenLayout);
        volumeController = new VolumeController(this);
        brightnessController = new BrightnessController(this);
        volumePanel = new VolumePanel(screenLayout, null, volumeController);
        adBannerHelper = new AdManager();

        com.lanlaza.a.a.l.a();
        AnalyticsManager.getInstance().init(this);
        AnalyticsManager.getInstance().setData("deliveryType", "L");

        player = new NexVideoPlayerMedia(this, true, true, false);
        player.setPlayerListenerMedia(new DramaPlayerListener(this));

        ScreenUtils.getContentWidth(this);

        // The video frame starts at zero size until updateLayout gives it its real size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        screenLayout.setLayoutParams(params);
        RelativeLayout.LayoutParams fullScreenLandscapeParams = new RelativeLayout.LayoutParams(0, 0);
        // An Android view that already has a parent cannot be added again, so a reused player root
        // only gets its layout parameters reset.
        if (player.mVRoot.getParent() == null) {
            playerLayout.addView(player.mVRoot, 0, fullScreenLandscapeParams);
        } else {
            player.mVRoot.setLayoutParams(fullScreenLandscapeParams);
        }
        player.setTouchListener(touchListener);
        adDialog = new BottomControllerPopup(screenLayout);

        /* ad init start */
        videoPlayer = (SampleVideoPlayer) findViewById(R.id.sampleVideoPlayer);
        adPlaybackContainer = (ViewGroup) findViewById(R.id.videoPlayerWithAdPlayback);
        imaSdkFactory = ImaSdkFactory.getInstance();
        adsLoader = imaSdkFactory.createAdsLoader(this);

        // Add listeners for when ads are loaded and for errors.
        if (adErrorListener != null) {
            adsLoader.removeAdErrorListener(adErrorListener);
        }
        adErrorListener = new DramaAdErrorListener(this);
        adsLoader.addAdErrorListener(adErrorListener);
        if (adsLoadedListener != null) {
            adsLoader.removeAdsLoadedListener(adsLoadedListener);
        }
        adsLoadedListener = new AdsManagerLoadedListener(this);
        adsLoader.addAdsLoadedListener(adsLoadedListener);

        videoPlayer.init();
        videoPlayer.setZOrderOnTop(true);
        videoPlayer.addCallback(new AdCompleteListener(this));
        videoPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        videoPlayer.setOnErrorListener(new VideoErrorListener(this));

        getIntentData();

        youboraPlugin = YoubraUtil.getYouboraPlugin();
    }

    @Override
    public void onDestroy() {
        if (adDialog != null) {
            adDialog.dismiss();
            adDialog = null;
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AnalyticsManager.getInstance().release();

        if (playItem != null && player != null && player.getCurSecond() > 0) {
            if (bufferEndCount > 0) {
                LogContentBean fcb = new LogContentBean("", "", playItem.title, serialNumber, player.getPlaySrc(), bufferEndCount);
                LogManager.logPlay("bufe", playItem.id, fcb);
            }

            if (bufferStartCount > 0) {
                LogContentBean fcb = new LogContentBean("", "", playItem.title, serialNumber, player.getPlaySrc(), bufferStartCount);
                LogManager.logPlay("bufs", playItem.id, fcb);
            }
            if (logContent != null) {
                // Cached statistics are dropped before the final figures are logged directly.
                LogManager.clearCachedStatistics();
                logContent.title = playItem.title + "(" + String.format(getResources().getString(R.string.home_drama_play_serial), serialNumber) + ")";
                logContent.epi = serialNumber;
                logContent.url = "";
                logContent.sutc = startTime;
                logContent.eutc = System.currentTimeMillis();
                logContent.proxy = player.getProxy();
                logContent.up = NetworkSpeedUtil.getUploadSpeed(this);
                logContent.down = NetworkSpeedUtil.getDownloadSpeed(this);
                if (logContent.eutc - logContent.sutc > 0 && logContent.sutc > 0) {
                    LogManager.logStatistics("freevod",
                            playItem.id,
                            player.getRealPlayDuraion() + "",
                            player.getDurationSecond() + "",
                            logContent);
                }
                logContent = null;
            }

            if (playItem != null) {
                LogManager.logPlay("stop", playItem.id, new LogContentBean("", "", playItem.title, serialNumber, player.getPlaySrc()));
            }
        }
        if (volumeController != null) {
            volumeController.unregisterReceiver();
            volumeController.release();
        }
        if (player != null) {
            player.onDestroy();
            player.clearActivity();
        }
        if (volumePanel != null) {
            volumePanel.dismiss();
            volumePanel.release();
        }
        // Set so any ad fetch or timeline poll arriving after destruction returns at once.
        loadingVod = true;
        handler.removeCallbacks(adTimelineRunnable);
        handler.removeCallbacks(resumeRunnable);
        handler.removeCallbacks(hideControlsRunnable);
        handler.removeCallbacks(progressRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StateEvent event) {
        if (!fullScreen) {
            if (event.state == 0) {
                if (ParameterManager.isTablet) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    ParameterManager.enabledFlag = false;
                }
            } else if (event.state == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                ParameterManager.enabledFlag = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        if (!isFinishing()) {
            if (freeAdapter != null) {
                freeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FreePlayWrapper freePlayWrapper) {
        eventPending = false;
        if (playItem != null && player != null && player.getCurSecond() > 0) {
            if (bufferEndCount > 0) {
                LogContentBean fcb = new LogContentBean("", "", playItem.title, serialNumber, player.getPlaySrc(), bufferEndCount);
                LogManager.logPlay("bufe", playItem.id, fcb);
            }
            if (bufferStartCount > 0) {
                LogContentBean fcb = new LogContentBean("", "", playItem.title, serialNumber, player.getPlaySrc(), bufferStartCount);
                LogManager.logPlay("bufs", playItem.id, fcb);
            }
            if (logContent != null) {
                LogManager.clearCachedStatistics();
                logContent.title = playItem.title + "(" + String.format(getResources().getString(R.string.home_drama_play_serial), serialNumber) + ")";
                logContent.epi = serialNumber;
                logContent.url = "";
                logContent.sutc = startTime;
                logContent.eutc = System.currentTimeMillis();
                logContent.proxy = player.getProxy();
                logContent.up = NetworkSpeedUtil.getUploadSpeed(this);
                logContent.down = NetworkSpeedUtil.getDownloadSpeed(this);
                if (logContent.eutc - logContent.sutc > 0 && logContent.sutc > 0) {
                    LogManager.logStatistics("freevod",
                            playItem.id,
                            player.getRealPlayDuraion() + "",
                            player.getDurationSecond() + "",
                            logContent);
                }
                logContent = null;
            }

            if (playItem != null) {
                LogManager.logPlay("stop", playItem.id, new LogContentBean("", "", playItem.title, serialNumber, player.getPlaySrc()));
            }
        }
        // Adopted only after the report above, which still needs the previous item and serial
        // number.
        playItem = freePlayWrapper.freePlayItem;
        serialNumber = freePlayWrapper.position;
        Log.i(TAG, "load ad view");
        // Back to the start of the timeline, so slots are matched against the new episode.
        playPosition = 0;
        adPlaying = false;
        videoAdShowing = false;
        preRollPending = false;
        if (adDialog != null) {
            adDialog.dismiss();
            adDialog = null;
        }
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        if (player != null) {
            player.onDestroy();
        }
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        adTimeline.clear();
        // The cover and ad view stay up and the player and its controls stay hidden until the
        // pre-roll step ends.
        coverView.setVisibility(View.VISIBLE);
        playerLayout.setVisibility(View.GONE);
        adPlayerView.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.GONE);
        playerMenuView.setVisibility(View.GONE);
        loadAd(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SdkUtilMarker marker) {
        Log.i(TAG, "onEventMainThread: press key home");
        homePressed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown: keycode = " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back in full screen only leaves full screen; super is not called, so the key
                // does not reach the default handling that would finish the activity.
                if (fullScreen) {
                    toggleFullScreen();
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntentData reads extras through getIntent(), so the new intent must replace the old
        // one first.
        setIntent(intent);
        getIntentData();
    }

    @Override
    public void onPause() {
        super.onPause();
        ToastUtil.getInstance().getHandler().removeCallbacks(resumeRunnable);
        if (player != null && player.isPlaying()) {
            player.onPause();
        }
        if (videoAdShowing && videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        if (!adPlaying) {
            if (player != null) {
                player.onResume();
            }
        }
        if (videoAdShowing && videoPlayer != null) {
            videoPlayer.start();
        }
        ToastUtil.getInstance().getHandler().post(resumeRunnable);
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop: ");
        super.onStop();
    }
}
