/*
 * Shows a live channel list next to a video player, plays the chosen channel's stream, and puts
 * pre-roll and mid-roll ads before and during it. onCreateView inflates the view once and initView
 * wires the views, the player, both list views and the IMA ads loader. loadData fetches the list
 * on an RxJava io thread and hands the result to the main thread. resetPlayback clears the ad
 * state and requests a pre-roll, and setPlayingAd sends the returned ad either to IMA or to the
 * fragment's own ad player. Boolean flags such as adPending, adSetting, toggling, layoutUpdating
 * and reloading block re-entry, and fullScreen together with the tablet flags decides which list,
 * info panel and banner are visible.
 */
package com.hk.cydara.anywhere.main.home;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.base.util.AdManager;
import com.base.util.AuthenDialog;
import com.base.util.LoadingDialog;
import com.base.util.TimeUtils;
import com.base.util.ToastUtil;
import com.base.weight.BrightnessController;
import com.base.weight.HudView;
import com.bumptech.glide.Glide;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.hk.cydara.anywhere.channel.adapter.ChannelAdapter;
import com.hk.cydara.anywhere.event.FullScreenEvent;
import com.hk.cydara.anywhere.event.StateEvent;
import com.hk.cydara.anywhere.main.PlayerControlListener;
import com.hk.cydara.anywhere.main.ad.video.SampleVideoPlayer;
import com.hk.cydara.anywhere.main.purchase.PurchasePromptDialog;
import com.hk.cydara.anywhere.utils.NetworkSpeedUtil;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.hk.cydara.anywhere.view.VolumeController;
import com.hk.cydara.anywhere.view.VolumePanel;
import com.jalnotor.sdk.analytics.AnalyticsManager;
import com.jalnotor.sdk.params.Parameters;
import com.lanlaza.nexplayerengine.NexVideoPlayerMedia;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.base.player.subtitle.SubtitleDialog;
import com.evnefen.widget.PullToLoadView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdSlot;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.purchase.PurchaseDataUtil;
import com.cydara.v3.sdk.util.HomeKeyEvent;
import com.cydara.v3.sdk.util.LanguageManager;
import com.cydara.v3.sdk.util.PlayUrlUtil;
import com.cydara.v3.sdk.util.YoubraUtil;
import net.media.player.PlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.media.mpc;

public final class LiveFragment extends Fragment
{
   private RecyclerView channelRecycler;
   private RecyclerView channelRecyclerSecondary;
   ChannelAdapter channelAdapter;
   public RelativeLayout screenLayout;
   PullToLoadView pullToLoadView;
   public NexVideoPlayerMedia player;
   LoadingDialog loadingDialog;
   private AdManager adManager;
   FrameLayout adView;
   private View rootView;
   View coverView;
   View playerMenuView;
   View adPlayerView = null;
   private View playingView = null;
   private View playingRoot = null;
   ImageView playingImage = null;
   TextView playingTitle = null;
   TextView playingEpisode = null;
   View playingBuy = null;
   ProductBean currentProduct = null;
   SubtitleDialog subtitleDialog;
   boolean playing = false;
   public boolean isShow = false;
   public ImageView playButton;
   public ImageView leftButton;
   public ImageView fullscreenButton;
   AuthenDialog authenDialog = null;
   Handler adTimerHandler = new TimerHandler(this);
   Map<String, Integer> tagCounts = new HashMap<>();
   public ProgressWheel progressWheel;
   private LinearLayout fragmentRoot;
   int timeoutSeconds = 300;
   HudView hudView = null;
   VolumeController volumeController = null;
   BrightnessController brightnessController = null;
   TextView authenFailView = null;
   /**
    * Set by setUserVisibleHint; onCreateView reads it so that a page made visible before its view
    * existed still starts its first list load.
    */
   boolean userVisible = false;
   /**
    * Cleared by reloadProduct when a reload begins.
    */
   boolean refreshPending = false;
   /**
    * Used by sendPlayLog as the start of the play record; while it is 0 no record is sent.
    */
   long playStartTime = 0;
   PurchasePromptDialog purchasePrompt;
   int pendingAdCount = 0;
   int pollCount = 0;
   /**
    * Created fresh by startLivePlay and filled by sendPlayLog, so sendPlayLog does nothing until
    * live playback has been started at least once.
    */
   LogContentBean logContent = null;
   com.npaw.youbora.b.a.a youboraPlugin;
   public RelativeLayout playerContainer;
   /**
    * Ad slots scanned by checkAdTimelineList; resetPlayback empties the list before each new
    * pre-roll request.
    */
   List<AdSlot> adSlots = new ArrayList<>();
   boolean fullScreen = false;
   boolean adPlaying = false;
   /**
    * Created with no Looper argument, so it posts to the looper of the thread that constructs the
    * fragment; pollAdRunnable is posted and removed through it.
    */
   Handler handler = new Handler();
   AdContentBean currentAd = null;
   boolean adLoaded = false;
   boolean isMidrollAd = false;
   boolean adRequested = false;
   boolean reloading = false;
   String adTagUrl;

   /**
    * Asks for an ad on a background thread. isMidroll selects the "mid_roll" or "pre_roll"
    * parameter, and a value of "0" turns that kind off and shows the content instead. Nothing is
    * requested until both a column and a product are selected.
    */
   private void startAdPolling(boolean isMidroll)
   {
      Log.i("FragmentLive", "start getPlayingAd");
      if (currentColumn == null || currentProduct == null)
      {
         return;
      }
      if (isMidroll && ParameterStore.getInstance().getParameter("mid_roll").equals("0"))
      {
         resetAdState();
         return;
      }
      if (!isMidroll && ParameterStore.getInstance().getParameter("pre_roll").equals("0"))
      {
         resetAdState();
         return;
      }
      // OR-ed rather than assigned, so once a mid-roll has been asked for, adWanted stays true
      // until resetAdWanted clears it, even if a pre-roll request follows.
      adWanted = adWanted | isMidroll;
      // While a request is in flight a second call only merges adWanted and returns, so at most
      // one request chain runs from here at a time.
      if (adPending)
      {
         return;
      }
      adPending = true;
      // Drops any queued pollAdRunnable so that it does not fire while a fresh request is under
      // way.
      handler.removeCallbacks(pollAdRunnable);
      // AdRequestFunc runs on the io scheduler and its result is delivered on the main thread to
      // AdLoadSubscriber, which may then touch views.
      Observable.just(0)
            .subscribeOn(Schedulers.io())
            .map(new AdRequestFunc(this,isMidroll))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new AdLoadSubscriber(this));
   }

   /**
    * Loads the bottom banner into adView and attaches its event listener. adRequested makes this
    * happen at most once per fragment instance, although both refreshLayout and loadData call it.
    */
   private void setupAdManager()
   {
      if (adRequested)
      {
         return;
      }
      adRequested = true;
      adManager
            .loadAdsWithDefaults(0, 3, 0, 0, getActivity(),
                  adView, 0, "live", "bottom", null);
      adManager.setAdEventListener(new ViewContainerCallback(this));

   }

   private long lastResumeTime = 0;

   /**
    * Re-applies sizes and visibility for the current fullScreen state and device layout.
    * layoutUpdating stops nested calls, and it is reset on every exit path so that later calls are
    * not blocked.
    */
   private void refreshLayout()
   {
      if (layoutUpdating)
      {
         return;
      }
      layoutUpdating = true;
      if (getActivity() == null || getActivity().isFinishing())
      {
         layoutUpdating = false;
         return;
      }
      if (isAdded())
      {
         int w = ScreenUtils.getScreenWidth(getActivity());
         int h = ScreenUtils.getScreenHeight(getActivity());
         // Full screen always uses landscape proportions: a 1080 by 1920 portrait screen becomes w
         // = 1920, h = 1080.
         if (w < h)
         {
            int t = w;
            w = h;
            h = t;
         }
         if (fullScreen)
         {
            leftButton.setVisibility(View.VISIBLE);
            pullToLoadView.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
         } else
         {
            // Outside full screen the player is 16:9 at content width: w = 1080 gives h = 1080 * 9
            // / 16 = 607, because integer division drops the .5.
            w = ScreenUtils.getContentWidth(getActivity());
            h = w * 9 / 16;
            leftButton.setVisibility(View.GONE);
            pullToLoadView.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
            setupAdManager();
         }
         LinearLayout.LayoutParams fl =
               new LinearLayout.LayoutParams(w, h);
         RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(w, h);
         // screenLayout sits in a LinearLayout and mVRoot in a RelativeLayout, so each needs its
         // parent's own LayoutParams type with the same size.
         screenLayout.setLayoutParams(fl);
         player.mVRoot.setLayoutParams(rl);
      }
      // Runs even when the fragment is not added, so the list and panel visibility is still
      // corrected after the sizing step was skipped.
      if (fullScreen)
      {
         pullToLoadView2.setVisibility(View.GONE);
         pullToLoadView.setVisibility(View.GONE);
         adView.setVisibility(View.GONE);
         playingView.setVisibility(View.GONE);
      } else
      {
         // enabledFlag is set false by onStateEvent when a tablet is turned to landscape. In that
         // case the secondary list and the now-playing panel replace the main list, and the shared
         // adapter stops left-aligning its rows.
         if (ParameterManager.isTablet && !ParameterManager.enabledFlag)
         {
            channelAdapter.setAlignLeft(false);
            pullToLoadView2.setVisibility(View.VISIBLE);
            pullToLoadView.setVisibility(View.GONE);
            adView.setVisibility(View.VISIBLE);
            playingView.setVisibility(View.VISIBLE);
         } else
         {
            pullToLoadView2.setVisibility(View.GONE);
            pullToLoadView.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
            channelAdapter.setAlignLeft(true);
            playingView.setVisibility(View.GONE);
         }
      }
      layoutUpdating = false;
   }

   /**
    * Finds and configures every view and helper the fragment uses. It must run before
    * refreshLayout and the lifecycle methods, because they dereference these fields without null
    * checks.
    */
   private void initView()
   {
      coverView = rootView.findViewById(R.id.cover);
      playingView = rootView.findViewById(R.id.playing_view);
      playingImage = (ImageView) rootView.findViewById(R.id.playing_image);
      playingTitle = (TextView) rootView.findViewById(R.id.playing_title);
      playingEpisode = (TextView) rootView.findViewById(R.id.playing_episode);
      playingRoot = rootView.findViewById(R.id.playing_root);
      playingBuy = rootView.findViewById(R.id.playing_buy);
      playingView.setVisibility(View.GONE);

      purchasePrompt = new PurchasePromptDialog(getActivity());
      purchasePrompt.setListener(new DismissDialogCallback(this));
      loadingDialog = LoadingDialog.create(getActivity(), "",
            R.drawable.highlight_spinner);
      adManager = new AdManager();
      adView = (FrameLayout) rootView.findViewById(R.id.adview);
      authenFailView = (TextView) rootView.findViewById(R.id.bottom_authenfail);
      authenFailView.setVisibility(View.GONE);
      // A non-empty referrer string replaces the text of the authentication-failure label.
      if (!ParameterManager.storeReferrer.equals(""))
      {
         authenFailView.setText(ParameterManager.storeReferrer);
      }
      playerMenuView = rootView.findViewById(R.id.playermeun);
      playerMenuView.setOnClickListener(new ActionClickListener(this));
      pullToLoadView = (PullToLoadView) rootView
            .findViewById(R.id.pull_to_load);
      pullToLoadView.isLoadMoreEnabled(false);
      pullToLoadView.setPullCallback(new PullRefreshCallback(this));
      pullToLoadView2= (PullToLoadView) rootView.findViewById(R.id.pull_to_load2);
      pullToLoadView2.isLoadMoreEnabled(false);
      pullToLoadView2.setPullCallback(new PullReloadCallback(this));
      pullToLoadView2.setVisibility(View.GONE);
      channelRecycler = pullToLoadView.getRecyclerView();
      channelRecyclerSecondary= pullToLoadView2.getRecyclerView();
      channelAdapter = new ChannelAdapter(getActivity());
      channelAdapter.setListener(new LiveProductListener(this));
      LinearLayoutManager llm = new LinearLayoutManager(getActivity());
      llm.setOrientation(LinearLayoutManager.VERTICAL);
      channelRecycler.setLayoutManager(llm);
      channelRecycler.setItemAnimator(new DefaultItemAnimator());
      channelRecycler.setAdapter(channelAdapter);
      LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
      llm2.setOrientation(LinearLayoutManager.VERTICAL);
      channelRecyclerSecondary.setLayoutManager(llm2);
      channelRecyclerSecondary.setItemAnimator(new DefaultItemAnimator());
      // Both list views share one adapter, so data loaded once appears in whichever list the
      // current layout shows.
      channelRecyclerSecondary.setAdapter(channelAdapter);

      com.lanlaza.a.a.l.a();
      PlayerManager.getInstance().setContext(getActivity().getApplicationContext());
      AnalyticsManager.getInstance().init(getActivity());
      AnalyticsManager.getInstance().setData("deliveryType", "L");
      leftButton = (ImageView) rootView.findViewById(R.id.left);
      leftButton.setOnClickListener(new ReloadClickListener(this));
      leftButton.setVisibility(View.GONE);
      playButton = (ImageView) rootView.findViewById(R.id.play);
      playButton.setOnClickListener(new PlayPauseClickListener(this));
      playButton.setImageResource(R.drawable.player_play);
      screenLayout = (RelativeLayout) rootView
            .findViewById(R.id.screen);
      fullscreenButton = (ImageView) rootView.findViewById(R.id.full);
      fullscreenButton.setOnClickListener(new BackClickListener(this));
      playerContainer = (RelativeLayout) rootView.findViewById(R.id.root);
      playerContainer = (RelativeLayout) rootView.findViewById(R.id.root);
      adPlayerView = rootView.findViewById(R.id.ad_player);
      adPlayerView.setVisibility(View.GONE);
      progressWheel = (ProgressWheel) rootView
            .findViewById(R.id.progressbar);
      progressWheel.setVisibility(View.VISIBLE);
      // The player owns its own root view, mVRoot, which is inserted into playerContainer below.
      player = new NexVideoPlayerMedia(getActivity(),true,true,false);
      player.setPlayerListenerMedia(new LivePlayerListener(this));


      int w = ScreenUtils.getContentWidth(getActivity());
      int h = w * 9 / 16;
      LinearLayout.LayoutParams fl =
            new LinearLayout.LayoutParams(w, h);
      screenLayout.setLayoutParams(fl);
      RelativeLayout.LayoutParams rl =
            new RelativeLayout.LayoutParams(w, h);
      // addView on a view that already has a parent throws IllegalStateException, so the player
      // root is only added at index 0 the first time; later calls only resize it. Index 0 keeps it
      // under the overlay controls in playerContainer.
      if(player.mVRoot.getParent()==null) {
         playerContainer.addView(player.mVRoot, 0, rl);
      } else {
         player.mVRoot.setLayoutParams(rl);
      }


      player.setTouchListener(new PlayerEventListener(this));
      authenDialog = AuthenDialog.create(getActivity(),
            getResources().getString(R.string.notice),
            getResources().getString(R.string.authen_notice),
            new ConfirmDialogCallback(this), false);
      authenDialog.setCancelable(false);
      authenDialog.setCanceledOnTouchOutside(false);
      hudView = new HudView(screenLayout);
      volumeController = new VolumeController(getActivity());
      brightnessController = new BrightnessController(getActivity());
      volumePanel = new VolumePanel(screenLayout, playerControlListener,
            volumeController);
      counterView= (TextView)rootView.findViewById(R.id.counter);
      counterView.setVisibility(View.GONE);
      sampleVideoPlayer = (SampleVideoPlayer) rootView.findViewById(R.id.sampleVideoPlayer);
      sampleVideoPlayer.setZOrderOnTop(true);
      videoPlayerContainer = (ViewGroup) rootView.findViewById(R.id.videoPlayerWithAdPlayback);
      imaSdkFactory = ImaSdkFactory.getInstance();
      adsLoader = imaSdkFactory.createAdsLoader(getActivity());
      imaSdkFactory = ImaSdkFactory.getInstance();
      adsLoader = imaSdkFactory.createAdsLoader(getActivity());
      // Any listener left from an earlier call is detached before the new handler is attached to
      // the loader.
      if (adErrorListener != null)
      {
         adsLoader.removeAdErrorListener(adErrorListener);
      }
      adErrorListener = new AdErrorHandler(this);
      adsLoader.addAdErrorListener(adErrorListener);
      if (adsLoadedListener != null)
      {
         adsLoader.removeAdsLoadedListener(adsLoadedListener);
      }
      adsLoadedListener = new AdsLoadedHandler(this);
      adsLoader.addAdsLoadedListener(adsLoadedListener);
      sampleVideoPlayer.addCallback(new VideoCompletionListener(this));
   }

   /**
    * Makes sure the banner is requested, then runs ProductListLoader on the io scheduler and
    * passes its result to ColumnsLoadedAction on the main thread.
    */
   public final void loadData()
   {
      setupAdManager();
      Observable.just(0)
            .subscribeOn(Schedulers.io())
            .map(new ProductListLoader(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ColumnsLoadedAction(this));
   }

   /**
    * Turns layout-state events into orientation requests. State 0 locks a tablet to landscape and
    * clears enabledFlag, state 1 locks any device to portrait and sets it, and other values are
    * ignored. Events are dropped in full screen or when the activity is gone or finishing.
    */
   public final void onStateEvent(StateEvent evt){
      if (getActivity() == null || getActivity().isFinishing()||fullScreen)
      {
         return;
      }
      if(evt.state==0) {
         if(ParameterManager.isTablet) {
            getActivity().setRequestedOrientation(
                  ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            ParameterManager.enabledFlag =false;
         }
      } else {
         if(evt.state==1) {
            getActivity().setRequestedOrientation(
                  ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            ParameterManager.enabledFlag =true;
         }
      }
   }
   /**
    * Secondary channel list, shown only in the tablet landscape layout.
    */
   PullToLoadView pullToLoadView2= null;
   public final void onExitFullScreen(){
      refreshLayout();
   }
   public final void showPullView(){
      if(pullToLoadView!=null) {
         pullToLoadView.setVisibility(View.VISIBLE);
      }
   }
   /**
    * Restarts the ad-then-content sequence for the selected product. It clears both played flags,
    * the ad slots and the IMA manager, destroys the player, shows the cover and ad views with the
    * controls hidden, then requests a pre-roll. Without both a product and a column it does
    * nothing.
    */
   public final void resetPlayback()
   {
      if(currentProduct==null||currentColumn==null) {
         return;
      }
      adLoaded = false;
      adPlaying = false;
      preRollPlayed = false;
      dfpPlayed = false;
      adSlots.clear();
      if (adsManager != null)
      {
         adsManager.destroy();
         adsManager = null;
      }
      if (player != null)
      {
         player.onDestroy();
      }
      coverView.setVisibility(View.VISIBLE);
      playerContainer.setVisibility(View.GONE);
      adPlayerView.setVisibility(View.VISIBLE);
      playerMenuView.setVisibility(View.GONE);
      progressWheel.setVisibility(View.INVISIBLE);
      fullscreenButton.setVisibility(View.INVISIBLE);
      playButton.setVisibility(View.INVISIBLE);
      startAdPolling(false);

   }
   /**
    * Read by onResume to decide whether to resume the existing player or to restart through
    * resetPlayback.
    */
   boolean monitorStarted;
   boolean playReady = false;
   boolean useSubscriptionDialog = false;
   boolean isLoadingBanner = false;
   Runnable hideControlsRunnable = new ResetLoadingRunnable(this);
   /**
    * Set by onHomeKeyEvent and cleared by resetHomeKeyPressed.
    */
   boolean homeKeyPressed;
   /**
    * Shows the content player when no ad is being shown. While dfpPlayed or preRollPlayed is set,
    * the call does nothing and adPlaying stays unchanged.
    */
   final void resetAdState()
   {
      if (dfpPlayed || preRollPlayed)
      {
         return;
      }
      adPlaying = false;
      if (getActivity() == null || getActivity().isFinishing())
      {
         return;
      }

      getActivity().runOnUiThread(new ShowPlayerRunnable(this));
   }

   static void hideControls(LiveFragment fragment)
   {
      fragment.leftButton.setVisibility(View.GONE);
      fragment.playButton.setVisibility(View.GONE);
      fragment.fullscreenButton.setVisibility(View.GONE);
      fragment.playerMenuView.setVisibility(View.GONE);
   }

   /**
    * The back button appears only in full screen. During an ad, the menu and play button stay
    * hidden, and the full-screen button is always shown.
    */
   static void showControls(LiveFragment fragment)
   {
      if (fragment.fullScreen)
      {
         fragment.leftButton.setVisibility(View.VISIBLE);
      } else
      {
         fragment.leftButton.setVisibility(View.GONE);
      }
      if (fragment.adPlaying)
      {
         fragment.playerMenuView.setVisibility(View.GONE);
         fragment.playButton.setVisibility(View.GONE);
      } else
      {
         // the menu is only offered once subtitle/track options exist
         if (fragment.subtitleDialog != null)
         {
            fragment.playerMenuView.setVisibility(View.VISIBLE);
         }
         fragment.playButton.setVisibility(View.VISIBLE);
      }
      fragment.fullscreenButton.setVisibility(View.VISIBLE);
   }

   /**
    * Shows the spinner and hides the failure label, then runs AuthRequestFunc on the io scheduler
    * and handles its result in AuthResultHandler on the main thread.
    */
   static void startAuthenCheck(LiveFragment fragment)
   {
      fragment.progressWheel.setVisibility(View.VISIBLE);
      fragment.authenFailView.setVisibility(View.GONE);
      Observable.just(0)
            .subscribeOn(Schedulers.io())
            .map(new AuthRequestFunc(fragment))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new AuthResultHandler(fragment));
   }

   /**
    * Returns a constant false so that clearing the flag can be used inside an expression.
    */
   static boolean resetAdWanted(LiveFragment fragment)
   {
      fragment.adWanted = false;
      return false;
   }

   /**
    * Routes a fetched ad to the right player. adSetting blocks re-entry, and it is reset at the
    * end whether or not ad was null. A null ad changes nothing else.
    */
   static void setPlayingAd(LiveFragment fragment, AdContentBean ad, boolean isMidroll)
   {
      Log.i("FragmentLive", "setPlayingAd");
      if (fragment.adSetting)
      {
         return;
      }
      fragment.adSetting = true;
      if (ad != null)
      {
         fragment.adPlaying = true;
         fragment.currentAd = ad;
         if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
         {
            fragment.getActivity().runOnUiThread(new ShowAdRunnable(fragment));
         }
         fragment.isMidrollAd = isMidroll;
         // DFP entries are played through the IMA SDK, others by the own ad player
         if (ad.item.startsWith("DFP=http://"))
         {
            if (!fragment.dfpPlayed)
            {
               fragment.dfpPlayed = true;
               if (fragment.currentAd != null && fragment.getActivity() != null
                     && !fragment.getActivity().isFinishing())
               {
                  fragment.getActivity().runOnUiThread(new ImaAdRunnable(fragment, isMidroll));
               }
            }
         } else if (!fragment.preRollPlayed)
         {
            fragment.preRollPlayed = true;
            if (fragment.currentAd != null)
            {
               Log.i("FragmentLive", "playAd " + fragment.currentAd.item);
               if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
               {
                  fragment.getActivity().runOnUiThread(new PlayAdRunnable(fragment));
               }
            }
         }
      }
      fragment.adSetting = false;
   }

   /**
    * Applies the same 16:9 or swapped full-screen size as toggleFullScreen, but does not touch
    * visibility or reparent the player view.
    */
   static void resizePlayerView(LiveFragment fragment)
   {
      int w, h;
      if (!fragment.fullScreen)
      {
         w = ScreenUtils.getContentWidth(fragment.getActivity());
         h = w * 9 / 16;
      } else
      {
         w = ScreenUtils.getScreenWidth(fragment.getActivity());
         h = ScreenUtils.getScreenHeight(fragment.getActivity());
         if (w < h)
         {
            int t = w;
            w = h;
            h = t;
         }
      }
      RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(w, h);
      LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(w, h);
      fragment.screenLayout.setLayoutParams(fl);
      fragment.player.mVRoot.setLayoutParams(rl);
   }

   /**
    * Begins a reload of the current product. reloading blocks repeats, and it is not cleared here.
    * The subscription check reports to AuthFailureListener, and reloadRunnable is posted on the
    * ToastUtil handler, from which onDestroy removes it.
    */
   static void reloadProduct(LiveFragment fragment)
   {
      if (fragment.isAdded() && !fragment.reloading)
      {
         fragment.reloading = true;
         fragment.refreshPending = false;
         if (fragment.currentProduct != null)
         {
            PurchaseDataUtil.checkSupportedSubscriptions(fragment.currentProduct.mid, new AuthFailureListener(fragment));
            ToastUtil.getInstance().getHandler().post(fragment.reloadRunnable);
         }
      }
   }

   /**
    * Starts the live stream only while the fragment is shown and both a product and a player
    * exist. The analytics label is built as mid + "_" + title.
    */
   static void startLivePlay(LiveFragment fragment)
   {
      if (fragment.isShow && fragment.currentProduct != null && fragment.player != null)
      {
         fragment.progressWheel.setVisibility(View.VISIBLE);
         Log.i("FragmentLive", "call: ANDROID_PLAYER PLAY_VOD " + fragment.currentProduct.mid + "_"
               + fragment.currentProduct.getTitle());
         AnalyticsTracker.sendEvent("ANDROID_PLAYER", "PLAY_LIVE",
               fragment.currentProduct.mid + "_" + fragment.currentProduct.getTitle(), 0L);
         // Passes the product's media type, ids and current serial to mpc before the stream is
         // started.
         mpc.getInstance().setAuthParam(fragment.currentProduct.media_type, fragment.currentProduct.mid,
               fragment.currentProduct.pid, fragment.currentProduct.cur_serial);
         NexVideoPlayerMedia livePlayer;
         String url;
         // A non-empty live_urls list is resolved by PlayUrlUtil; otherwise mscid is used directly
         // as the URL. Both branches use the same player.
         if (fragment.currentProduct.live_urls != null && fragment.currentProduct.live_urls.size() > 0)
         {
            livePlayer = fragment.player;
            url = PlayUrlUtil.getPlayUrl(fragment.currentProduct.live_urls);
         } else
         {
            livePlayer = fragment.player;
            url = fragment.currentProduct.mscid;
         }
         livePlayer.startPlay(url, 0);
         fragment.logContent = new LogContentBean();
      }
   }

   /**
    * Fills the LogContentBean created by startLivePlay. epi is -1 because live content has no
    * episode. The record is sent only if a start time was recorded and the end is after it: sutc
    * 1000 and eutc 61000 give 60000 > 0, so it is sent.
    */
   static void sendPlayLog(LiveFragment fragment)
   {
      if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.logContent != null)
      {
         fragment.logContent.title = fragment.currentProduct.getTitle();
         fragment.logContent.epi = -1;
         fragment.logContent.url = fragment.player.getmPlayUrl();
         fragment.logContent.sutc = fragment.playStartTime;
         fragment.logContent.eutc = System.currentTimeMillis();
         fragment.logContent.proxy = fragment.player.getProxy();
         fragment.logContent.up = NetworkSpeedUtil.getUploadSpeed(fragment.getActivity());
         fragment.logContent.down = NetworkSpeedUtil.getDownloadSpeed(fragment.getActivity());
         if (fragment.playStartTime != 0L && fragment.logContent.eutc - fragment.logContent.sutc > 0L)
         {
            LogManager.logPlayRecord("live", fragment.currentProduct.mid,
                  "" + fragment.player.getRealPlayDuraion(), "-1", fragment.logContent);
         }
      }
   }

   /**
    * Does nothing without ad slots or a player. Otherwise it runs AdSchedule on the io scheduler
    * and passes its result to AdStartSubscriber on the main thread.
    */
   static void pollingAdVideo(LiveFragment fragment)
   {
      Log.i("FragmentLive", "pollingAdVideo");
      if (fragment.adSlots != null && fragment.adSlots.size() > 0 && fragment.player != null)
      {
         Observable.just(0)
               .subscribeOn(Schedulers.io())
               .map(new AdSchedule(fragment))
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new AdStartSubscriber(fragment));
      }
   }

   /**
    * Fills the now-playing panel from currentProduct and sizes its thumbnail from content width w.
    */
   static void updatePlayingInfo(LiveFragment fragment)
   {
      if (fragment.currentProduct == null)
      {
         return;
      }
      fragment.playingEpisode.setOnClickListener(new LookBackClickListener(fragment));
      LanguageManager.getInstance().updateLocale(fragment.getActivity());
      fragment.playingEpisode.setText(R.string.epg_list);
      int w = ScreenUtils.getContentWidth(fragment.getActivity());
      // The base size is w * 3 / 20. Tablets use w * 2 / 20 in portrait and w / 20 in landscape.
      // For w = 1600 in landscape, size = 80 and the width is 80 * 33 / 25 = 105, with integer
      // division.
      int size = w * 3 / 20;
      if (ParameterManager.isTablet)
      {
         size = w * 2 / 20;
         if (!ParameterManager.enabledFlag)
         {
            size = w / 20;
         }
      }
      ViewGroup.LayoutParams layoutParams = fragment.playingImage.getLayoutParams();
      layoutParams.width = size * 33 / 25;
      layoutParams.height = size;
      fragment.playingImage.setLayoutParams(layoutParams);
      // The buy button is shown only for products whose authen flag is set.
      if (!fragment.currentProduct.authen)
      {
         fragment.playingBuy.setVisibility(View.GONE);
      } else
      {
         fragment.playingBuy.setVisibility(View.VISIBLE);
      }
      fragment.playingBuy.setOnClickListener(new PlayClickListener(fragment));
      fragment.playingTitle.setText(fragment.currentProduct.getTitle());
      if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
      {
         // Glide loads with the application context, so the request is not tied to the activity
         // instance.
         Glide.with(MyApplication.getInstance().getApplicationContext())
               .load(fragment.currentProduct.thumnail)
               .placeholder(R.drawable.placeholder_episode)
               .into(fragment.playingImage);
      }
   }

   /**
    * Shows the loading dialog while the activity is alive, then checks the supported subscriptions
    * for the current product; SubscriptionCallback gets the answer.
    */
   static void startPurchase(LiveFragment fragment)
   {
      if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
      {
         fragment.loadingDialog.show();
      }
      if (fragment.currentProduct != null)
      {
         PurchaseDataUtil.checkSupportedSubscriptions(fragment.currentProduct.mid, new SubscriptionCallback(fragment));
      }
   }

   /**
    * Looks for the first ad slot that has not been shown and is either due now or has type 0.
    * adPlaying is cleared before the scan, so a slot found is played through pollAdRunnable, and
    * if none is found the content is restored through resetAdState.
    */
   static void checkAdTimelineList(LiveFragment fragment)
   {
      Log.i("FragmentLive", "checkAdTimelineList");
      boolean found = false;
      fragment.adPlaying = false;
      if (fragment.adSlots.size() > 0)
      {
         for (AdSlot slot : fragment.adSlots)
         {
            // an unplayed slot that is due now, or one without a fixed time
            if ((!slot.shown && TimeUtils.currentTimeSeconds() == slot.type) || (!slot.shown && slot.type == 0))
            {
               // Removing before posting leaves a single queued copy of pollAdRunnable.
               fragment.handler.removeCallbacks(fragment.pollAdRunnable);
               fragment.handler.post(fragment.pollAdRunnable);
               found = true;
               break;
            }
         }
      }
      if (!found)
      {
         fragment.resetAdState();
      }
   }

   /**
    * This and the next two helpers reset one field and return its new value, so they can be used
    * inside expressions.
    */
   static boolean resetHomeKeyPressed(LiveFragment fragment)
   {
      fragment.homeKeyPressed = false;
      return false;
   }

   static int resetPendingAdCount(LiveFragment fragment)
   {
      fragment.pendingAdCount = 0;
      return 0;
   }

   static int resetPollCount(LiveFragment fragment)
   {
      fragment.pollCount = 0;
      return 0;
   }

   static void resumeContentPlayback(LiveFragment fragment)
   {
      // Ends the ad phase: the content view is shown again and live playback restarts.
      fragment.adPlaying = false;
      // Unlike resetAdState, this ignores dfpPlayed and preRollPlayed, so it can end an ad that
      // has already started.
      if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
      {
         fragment.getActivity().runOnUiThread(new ShowPlayerRunnable(fragment));
      }
   }

   /**
    * Static entry to startAdPolling with isMidroll true, so the "mid_roll" switch and the adWanted
    * merge apply.
    */
   static void startMidrollAdPolling(LiveFragment fragment)
   {
      fragment.startAdPolling(true);
   }

   /**
    * Accumulates mid-roll requests in startAdPolling; only resetAdWanted clears it.
    */
   boolean adWanted = false;
   boolean toggling = false;
   /**
    * Switches between full screen and the embedded layout, then resizes and, if needed, attaches
    * the player view. toggling blocks nested calls, and the same FullScreenEvent type is posted in
    * both directions.
    */
   public final void toggleFullScreen()
   {
      if (toggling)
      {
         return;
      }
      toggling = true;
      if (getActivity() == null || getActivity().isFinishing())
      {
         toggling = false;
         return;
      }
      if(!fullScreen) {
         // Brightness is saved before entering full screen, so gesture changes made there can be
         // undone on exit.
         saveScreenBrightness();
         pullToLoadView.setVisibility(View.GONE);
         adView.setVisibility(View.GONE);
         pullToLoadView2.setVisibility(View.GONE);
         fullScreen = true;
         playingView.setVisibility(View.GONE);
         EventBus.getDefault().post(new FullScreenEvent());
      } else {
         restoreScreenBrightness();
         fullScreen = false;
         leftButton.setVisibility(View.GONE);
         EventBus.getDefault().post(new FullScreenEvent());
         // On exit the layout follows the same tablet-landscape rule as refreshLayout, and the
         // banner is always shown again.
         if(ParameterManager.isTablet&&!ParameterManager.enabledFlag) {
            pullToLoadView.setVisibility(View.GONE);
            playingView.setVisibility(View.VISIBLE);
            pullToLoadView2.setVisibility(View.VISIBLE);
            channelAdapter.setAlignLeft(false);
         } else {
            pullToLoadView.setVisibility(View.VISIBLE);
            playingView.setVisibility(View.GONE);
            channelAdapter.setAlignLeft(true);
            pullToLoadView2.setVisibility(View.GONE);
         }
         adView.setVisibility(View.VISIBLE);
      }
      int w, h;
      if (!fullScreen)
      {
         w = ScreenUtils.getContentWidth(getActivity());
         h = w * 9 / 16;
      } else
      {
         w = ScreenUtils.getScreenWidth(getActivity());
         h = ScreenUtils.getScreenHeight(getActivity());
         if (w < h)
         {
            int t = w;
            w = h;
            h = t;
         }
      }
      RelativeLayout.LayoutParams rl =
            new RelativeLayout.LayoutParams(w, h);
      LinearLayout.LayoutParams fl =
            new LinearLayout.LayoutParams(w, h);
      if(player.mVRoot.getParent()==null) {
         playerContainer.addView(player.mVRoot,0, rl);
      } else {
         player.mVRoot.setLayoutParams(rl);
      }

      screenLayout.setLayoutParams(fl);
      player.mVRoot.setLayoutParams(rl);
      toggling = false;

   }
   /**
    * Stores the current brightness, read through a new BrightnessController, so that
    * restoreScreenBrightness can put it back.
    */
   private void saveScreenBrightness(){
      savedBrightness = new BrightnessController(getActivity()).getBrightness();
      Log.d("FragmentLive", "saveScreenBrightness: mTempBrightness = " + savedBrightness);
   }

   private void restoreScreenBrightness(){
      // -9999 means nothing is saved. A saved 60 becomes a window brightness of 0.6f and is stored
      // back as 60. The sentinel is then restored, so a second call does nothing.
      if (savedBrightness != -9999)
      {
         Log.d("FragmentLive", "restoreScreenBrightness: mTempBrightness = " + savedBrightness);
         WindowManager.LayoutParams localLayoutParams = getActivity().getWindow().getAttributes();
         localLayoutParams.screenBrightness = savedBrightness / 100.0f;
         getActivity().getWindow().setAttributes(localLayoutParams);
         int lastBrightnessValue = (int) (localLayoutParams.screenBrightness * 100);
         Parameters.setBrightness(lastBrightnessValue);
         savedBrightness = -9999;
      }
   }

   /**
    * Marks the configuration as changed and relayouts now if shown. The flag stays set, so
    * onResume or setUserVisibleHint relayout once more and then clear it.
    */
   @Override
   public final void onConfigurationChanged(Configuration newConfig)
   {
      super.onConfigurationChanged(newConfig);
      if (getActivity() == null || getActivity().isFinishing())
      {
         return;
      }
      configChanged = true;
      if (isShow)
      {
         refreshLayout();
      }
   }

   private final int pollDelay = 100;
   boolean initialLoad = true;



   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState)
   {
      // The inflated view is cached in rootView, so recreating the view returns the same hierarchy
      // and initView runs only once per instance.
      if (rootView == null)
      {
         rootView = LayoutInflater.from(getActivity()).inflate(
               R.layout.fragment_live, container, false);
         fragmentRoot = (LinearLayout) rootView.findViewById(R.id.fragment_root);

         initView();
         refreshLayout();
         youboraPlugin = YoubraUtil.getYouboraPlugin();
         // A page shown before its view existed asks for its first list now.
         if (userVisible) pullToLoadView.initLoad();
      }
      return rootView;
   }

   /**
    * Releases analytics, the player and the volume panel. Runnables posted on the ToastUtil
    * handler are removed because that handler can outlive the fragment.
    */
   @Override
   public final void onDestroy()
   {

      super.onDestroy();
      AnalyticsManager.getInstance().release();
      if (player != null)
      {
         player.onDestroy();
         player.clearActivity();
      }
      if (volumePanel != null)
      {
         volumePanel.dismiss();
         volumePanel.release();
      }
      ToastUtil.getInstance().getHandler().removeCallbacks(dialogUpdateRunnable);
      ToastUtil.getInstance().getHandler().removeCallbacks(reloadRunnable);
   }
   /**
    * Delivered only while the fragment is registered with EventBus, which is from onResume while
    * shown until onStop.
    */
   @Subscribe
   public final void onHomeKeyEvent(HomeKeyEvent evt){
      homeKeyPressed = true;
   }
   /**
    * Stops all playback and ad work. Clearing both played flags lets the next resetPlayback play
    * ads again, and removing pollAdRunnable stops a queued ad poll from firing after the pause.
    */
   @Override
   public final void onPause()
   {
      Log.i("FragmentLive", "onPause: ");
      isShow = false;
      preRollPlayed = false;
      dfpPlayed = false;
      if (player != null)
      {
         player.clear();
         player.onPause();
      }
      if (adsManager != null)
      {
         adsManager.destroy();
         adsManager =null;
      }
      if(sampleVideoPlayer!=null) {
         sampleVideoPlayer.pause();
      }
      handler.removeCallbacks(pollAdRunnable);
      if (authenDialog != null)
      {
         authenDialog.dismiss();
      }
      ToastUtil.getInstance().getHandler().removeCallbacks(dialogUpdateRunnable);
      super.onPause();
   }

   @Override
   public final void onResume()
   {

      try
      {
         Log.i("FragmentLive", "onResume: isShow = " + isShow + " mPlayer = "
               + player + " isStartMonitor = " + monitorStarted);
         // Work is done only while isShow is set; EventBus registration is checked first because
         // registering the same subscriber twice throws.
         if (isShow)
         {
            if (!EventBus.getDefault().isRegistered(this))
            {
               EventBus.getDefault().register(this);
            }
            // An already started player is resumed in place and the button shows pause; otherwise
            // the whole ad-then-content sequence restarts through resetPlayback.
            if (player != null && monitorStarted)
            {
               Log.d("FragmentLive",
                     "onResume: isPlaying = " + player.isPlaying());
               player.onResume();
               playing = true;
               if (playButton != null)
               {
                  playButton.setImageResource(R.drawable.player_pause);
               }
            } else
            {
               resetPlayback();
            }
         }
         if (volumeController != null)
         {
            volumeController.registerReceiver();
         }
         lastResumeTime = System.currentTimeMillis();
         // Applies a layout left pending by onConfigurationChanged.
         if (configChanged && isShow)
         {
            configChanged = false;
            refreshLayout();
         }
         super.onResume();
      } catch (Exception e)
      {
         e.printStackTrace();
      }
   }


   @Override
   public final void onStop()
   {
      // Undoes the EventBus and volume receiver registrations made in onResume.
      super.onStop();
      Log.i("FragmentLive", "fragment onStop: isStartMonitor = " + monitorStarted);
      if (EventBus.getDefault().isRegistered(this))
      {
         EventBus.getDefault().unregister(this);

      }
      if (volumeController != null)
      {
         volumeController.unregisterReceiver();
      }
   }

   boolean configChanged = false;
   boolean layoutUpdating = false;

   Runnable dialogUpdateRunnable = new DialogUpdateRunnable(this);
   Runnable reloadRunnable = new ReloadRunnable(this);

   /**
    * youboraPlugin is set in onCreateView, so player work happens only after the view exists.
    * Becoming visible restarts playback with ads, and becoming hidden destroys the player.
    */
   @Override
   public final void setUserVisibleHint(boolean isVisibleToUser)
   {
      userVisible = isVisibleToUser;
      Log.i("FragmentLive", "setUserVisibleHint = " + isVisibleToUser
            + " isStartMonitor = " + monitorStarted);

      if (youboraPlugin != null && player != null)
      {
         if (isVisibleToUser)
         {
            resetPlayback();

         } else
         {
            player.onDestroy();
         }
      }
      // The first list load is triggered here only when the shared adapter has no columns yet.
      if (isVisibleToUser&&pullToLoadView!=null&&channelAdapter.getColumns().size()<=0)
      {
        pullToLoadView.initLoad();
      }

      if (configChanged && isVisibleToUser && isShow)
      {
         configChanged = false;
         refreshLayout();
      }
   }

   /**
    * Set by startAdPolling while an ad request is in flight, so a second request returns early.
    */
   boolean adPending = false;
   Runnable pollingRunnable = new CountdownRunnable(this);
   private VolumePanel volumePanel = null;
   /**
    * Created at field initialization, so it already exists when initView hands it to VolumePanel.
    */
   private PlayerControlListener playerControlListener = new LiveEventListener(this);
   /**
    * Must be set together with currentProduct before resetPlayback or startAdPolling do anything.
    */
   ColumnBean currentColumn = null;
   SampleVideoPlayer sampleVideoPlayer;
   ViewGroup videoPlayerContainer;
   ImaSdkFactory imaSdkFactory;
   AdsManager adsManager;
   AdsLoader adsLoader;
   private AdErrorEvent.AdErrorListener adErrorListener;
   private AdsLoader.AdsLoadedListener adsLoadedListener;
   TextView counterView;
   /**
    * Set when the fragment's own ad player has been started, and cleared by resetPlayback and
    * onPause.
    */
   boolean preRollPlayed = false;
   /**
    * Posted by checkAdTimelineList, and removed by startAdPolling and onPause.
    */
   Runnable pollAdRunnable = new ResumeAdRunnable(this);
   /**
    * Re-entry guard for setPlayingAd.
    */
   boolean adSetting = false;
   /**
    * Set when an IMA ad has been started, and cleared by resetPlayback and onPause.
    */
   boolean dfpPlayed = false;
   Runnable adTimelineRunnable = new AdTimelineRunnable(this);
   private int savedBrightness = -9999;

}
