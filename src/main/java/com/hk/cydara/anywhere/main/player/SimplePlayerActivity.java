/*
 * Plays one video whose address comes in the starting intent, full screen in landscape, with
 * overlay, bottom bar, volume panel, loading indicator and auth dialog built in onCreate. The
 * listener and task classes of this package hold a reference to the activity and work through its
 * package-private fields, so those fields are shared state. Timed UI work is posted to the handler
 * from ToastUtil.getInstance(), and traffic sampling runs on the activity's Timer. Each confirmed
 * exit sets result code 101 with a position extra before finishing, and onDestroy clears alive so
 * late tasks do nothing.
 */
package com.hk.cydara.anywhere.main.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.TrafficStats;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.application.RedirectActivity;
import com.base.util.AuthenDialog;
import com.base.util.HandlerManager;
import com.base.util.ToastUtil;
import com.base.util.TrafficListener;
import com.base.util.TrafficMonitor;
import com.base.weight.BrightnessController;
import com.base.weight.HudView;
import com.base.player.subtitle.SubtitleDialog;
import com.hk.cydara.anywhere.main.ChannelDialog;
import com.hk.cydara.anywhere.main.PlayerActionListener;
import com.hk.cydara.anywhere.main.PlayerControlListener;
import com.hk.cydara.anywhere.main.PlayerOverlay;
import com.hk.cydara.anywhere.player.GestureCallback;
import com.hk.cydara.anywhere.player.PlayerListener;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.hk.cydara.anywhere.view.LoadingView;
import com.hk.cydara.anywhere.view.PlayerBottomController;
import com.hk.cydara.anywhere.view.VolumeController;
import com.hk.cydara.anywhere.view.VolumePanel;
import com.jalnotor.sdk.analytics.AnalyticsManager;
import com.lanlaza.nexplayerengine.NexVideoPlayerMedia;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.Timer;

import net.media.hslProxy;

public class SimplePlayerActivity
  extends RedirectActivity
{
  private final String tag = "SimplePlayerActivity";
  /**
   * Created in onCreate only when the intent carries a url, and stays null otherwise, which is why
   * most callers check it.
   */
  NexVideoPlayerMedia player = null;
  private String title = "";
  private int playType = 0;
  private String url = null;

  private PlayerOverlay controller = null;

  /**
   * Its selected index is returned as the position extra when leaving; with no playlist, -1 is
   * returned.
   */
  ChannelDialog playlist = null;

  RelativeLayout controllerLayout = null;

  private final int resultCode = 101;

  /**
   * Built non-cancelable in onCreate, so back and outside touches do not close it; its
   * PlayerExitCallback exits the activity.
   */
  AuthenDialog authDialog = null;

  VolumeController volume = null;

  private VolumePanel menuView = null;

  private RelativeLayout rootLayout = null;

  BrightnessController overlay = null;

  HudView hud = null;

  private TrafficMonitor heartbeat = null;

  SubtitleDialog subtitleHelper = null;

  Context context = null;

  SpeedSampleTask trafficTask = null;

  private RelativeLayout playerLayout = null;

  long startTime = 0L;
  long pauseTime = 0L;

  /**
   * Traffic counters recorded by PlayerEventListener.beforeStartPlay just before playback starts.
   */
  long txBytesBase = 0L;
  long rxBytesBase = 0L;

  PlayerBottomController seekBar = null;

  private PlayerListener playerListener = new PlayerEventListener(this);

  private PlayerActionListener controllerListener = new ControllerCallback(this);

  private GestureCallback touchListener = new PlayerControlListener2(this);

  LoadingView loadingView = null;


  private TrafficListener timeoutListener = new SeekListener(this);

  /**
   * Reads the received byte count for this app's uid, found by looking up its own package name; a
   * failed lookup gives 0. TrafficStats can also report UNSUPPORTED where per-uid counts are not
   * available.
   */
  final long getRxBytes()
  {
    try
    {
      return TrafficStats.getUidRxBytes(getPackageManager().getApplicationInfo("com.cydara.anywhere.otto", 1).uid);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
      return 0L;
    }
  }

  final long getTxBytes()
  {
    try
    {
      return TrafficStats.getUidTxBytes(getPackageManager().getApplicationInfo("com.cydara.anywhere.otto", 1).uid);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
      return 0L;
    }
  }

  /**
   * Static entry so the package's callback classes can open the private exit alert.
   */
  static void showExitAlert(SimplePlayerActivity activity, String msg)
  {
    activity.showAlert(msg);
  }

  /**
   * Confirm runs ExitConfirmListener, which returns the position and finishes; cancel runs
   * DismissListener, which only closes the dialog.
   */
  private void showAlert(String msg)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
    localBuilder.setMessage(msg);
    localBuilder.setIcon(17301543);
    localBuilder.setTitle(this.context.getString(R.string.prompt));
    localBuilder.setPositiveButton(this.context.getString(R.string.confirm), new ExitConfirmListener(this));
    localBuilder.setNegativeButton(this.context.getString(R.string.cancel), new DismissListener(this));
    localBuilder.show();
  }

  private void updatePlayerLayout()
  {
    int i = ScreenUtils.getScreenWidth(this);
    int j = ScreenUtils.getScreenHeight(this);
    // always lay the video out in landscape
    if (i < j)
    {
      // Swaps the sides when the screen is in portrait, e.g. 1080 by 1920 gives 1920 by 1080, so
      // the video area is always laid out with the longer side as its width.
      int k = j;
      j = i;
      i = k;
    }
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(i, j);
    if (this.player == null) {
      return;
    }
    // The first call inserts the video root at index 0 so it sits below the loading view and the
    // other children; later calls only update its size.
    if (this.player.mVRoot.getParent() == null)
    {
      this.playerLayout.addView(this.player.mVRoot, 0, localLayoutParams);
      return;
    }
    this.player.mVRoot.setLayoutParams(localLayoutParams);
  }


  public final void setControllerVisible(boolean visible) {

    // update menu and bottom controller visible
    if (visible && alive == false) {
      // A destroyed activity never shows the controls, even when asked to.
      visible = false;
    }

    if (visible) {
      seekBar.setPlaying(player != null && player.isPlaying());
      seekBar.show();
      menuView.show();
      // Starts the 300 ms progress refresh loop. The hide branch removes it, so every show must be
      // paired with a hide. Without a player there is no progress to refresh.
      if (player != null) {
        ToastUtil.getInstance().getHandler().postDelayed(progressRefreshTask, 300);
      }
      seekBar.selectButton.setVisibility(View.GONE);
    } else {
      // Hiding removes the refresh loop first, so ProgressRefreshTask stops updating the seek bar.
      ToastUtil.getInstance().getHandler().removeCallbacks(progressRefreshTask);
      menuView.dismiss();
      if (seekBar != null) {
        seekBar.dismiss();
      }
    }

  }

  public final void updateBufferingState(boolean buffing, float progress) {

    // While the player's first-load indicator shows, buffering reports go to the not-buffering
    // branch.
    if (buffing && player.isLoadingFirstShowing()) {
      buffing = false;
    }
    if (buffing) {
      loadingView.setProgress(progress);
      ToastUtil.getInstance().getHandler().post(new ControllerStartRunnable(this));
    } else {
      // Example: onPlayerBuffering(100) arrives here as false with 1.0 and resets the loading
      // progress to 0; onPlayerPlaying passes 0.0 and skips the reset.
      if (progress > 0) {
        loadingView.setProgress(0);
      }

      ToastUtil.getInstance().getHandler().post(new ControllerStopRunnable(this));
    }

  }


  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    // Rotation or size changes recompute the landscape size of the video view.
    updatePlayerLayout();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.player_activity);
    this.context = this;
    // The root and player layouts are looked up by the same id, so both fields refer to one view.
    this.rootLayout = ((RelativeLayout)findViewById(R.id.player_activity));
    // keep the screen on while playing
    getWindow().addFlags(128);
    com.lanlaza.a.a.l.a();
    this.playerLayout = ((RelativeLayout)findViewById(R.id.player_activity));
    this.controllerLayout = ((RelativeLayout)findViewById(R.id.playerController));

    this.authDialog = AuthenDialog.create(this, getResources().getString(R.string.notice), getResources().getString(R.string.authen_notice), new PlayerExitCallback(this), true);
    this.authDialog.setCancelable(false);
    this.authDialog.setCanceledOnTouchOutside(false);
    Intent localIntent = getIntent();
    // The intent must carry extras with a url and title; getExtras() returns null for an intent
    // without extras, and then this line throws.
    this.url = ((String)localIntent.getExtras().getSerializable("url"));
    this.title = ((String)localIntent.getExtras().getSerializable("title"));
    this.playType = localIntent.getIntExtra("type", 0);

    AnalyticsManager.getInstance().init(this);
    AnalyticsManager.getInstance().setData("deliveryType", "L");

    this.overlay = new BrightnessController(this);
    // controlListener and isLive are field initializers, set when the activity is constructed and
    // before onCreate runs, so they are ready here.
    this.seekBar = new PlayerBottomController(this.rootLayout, this.controlListener, this.isLive);
    this.hud = new HudView(this.rootLayout);
    this.volume = new VolumeController(this);
    this.menuView = new VolumePanel(this.rootLayout, this.controlListener, this.volume);

    this.loadingView = new LoadingView(this.playerLayout);
    this.loadingView.hide();
    if (this.url != null) {
      // For type 1, the hslProxy ip and port string is put in front of the given url.
      if (this.playType == 1) {
        this.url = (hslProxy.getInstance().getIpport() + this.url);
        Log.i("SimplePlayerActivity", "startPlay " + this.url);
      }

      RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(this.playerLayout.getResources().getDimensionPixelSize(R.dimen.baseplayer_loading_width2), this.playerLayout.getResources().getDimensionPixelSize(R.dimen.baseplayer_loading_width2));

      localLayoutParams1.addRule(13);
      this.playerLayout.addView(this.loadingView.getView(), localLayoutParams1);
      AnalyticsManager.getInstance().setData("show", " ");

      this.player = new NexVideoPlayerMedia(this, true, true, true);

      int i = ScreenUtils.getScreenWidth(this);
      int j = ScreenUtils.getScreenHeight(this);

      if (i < j) {
        int k = j;
        j = i;
        i = k;
      }
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(i, j);
      // Same landscape sizing as updatePlayerLayout, which is then called again and only refreshes
      // the size because the view is already attached.
      if (this.player.mVRoot.getParent() == null)
      {
        this.playerLayout.addView(this.player.mVRoot, 0, localLayoutParams);
      } else {
        this.player.mVRoot.setLayoutParams(localLayoutParams);
      }
      updatePlayerLayout();

      player.setPlayerListenerMedia(this.playerListener);
      player.setTouchListener(this.touchListener);
      heartbeat = new TrafficMonitor(this.timeoutListener);
      heartbeat.start();

    }


    if (this.controller == null) {
      this.controller = new PlayerOverlay(this, this.controllerListener, findViewById(R.id.playerController), false);
      this.controller.showChannelButton();
      this.controller.setTitle(this.title);
    }

    // Set before playback starts so tasks posted from here on see a live activity.
    alive = true;

    // Type 1 playback does not start here unless the local proxy is in use. A player exists only
    // when url is set, so the lowercasing below never sees null.
    if (this.player != null && (this.playType != 1 || ParameterManager.useLocalProxy)) {
      this.player.startPlayOther(this.url, getString(R.string.app_name), false);
      String tmpUrl = this.url.toLowerCase();
      // Addresses ending in mp4, in any case, hide the overlay menu; all others show it.
      if (tmpUrl.endsWith("mp4")) {
        controller.setMenuVisible(false);
      } else {
        controller.setMenuVisible(true);
      }
    }
  }

  @Override
  protected void onDestroy()
  {
    Log.i("SimplePlayerActivity", "onDestroy");
    if (this.volume != null) {
      this.volume.unregisterReceiver();
    }
    AnalyticsManager.getInstance().release();
    HandlerManager.getInstance().remove("LivePlayerActivity_Hander");
    // alive is cleared before the controls are hidden and the player is released, so hide and
    // refresh tasks still queued on the shared handler return without touching the player.
    alive = false;
    setControllerVisible(false);
    // Cancelling the timer also drops any scheduled speed sampling task.
    if (this.timer != null) {
      this.timer.cancel();
    }
    if (this.trafficTask != null) {
      this.trafficTask.cancel();
    }
    if (this.volume != null)
    {
      this.volume.release();
    }
    if (this.menuView != null)
    {
      this.menuView.dismiss();
      this.menuView.release();
    }
    if (this.heartbeat != null)
    {
      this.heartbeat.stop();
    }
    if (this.player != null)
    {
      this.player.onDestroy();
      this.player.clearActivity();
    }
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
    boolean bol;
    // Codes 24 and 25 show the controls and step the volume up or down by one, and code 4 opens
    // the exit confirmation; all other codes get the default handling. These three return true to
    // mark the key as consumed.
    switch (paramInt) {
      default:
        bol = super.onKeyDown(paramInt, paramKeyEvent);
        break;
      case 24:
        setControllerVisible(true);
        this.volume.setVolume(1 + this.volume.getCurrentVolume());
        bol = true;
        break;
      case 25:
        setControllerVisible(true);
        this.volume.setVolume(-1 + this.volume.getCurrentVolume());
        bol = true;
        break;
      case 4:
        showAlert(getString(R.string.playerExitConfirm));
        bol = true;
    }
    return bol;
  }

  @Override
  protected void onPause()
  {
    Log.d("SimplePlayerActivity", "onPause ..");

    // The player is paused and cleared on every pause; onResume goes on with it, and onDestroy
    // releases it.
    if (this.player != null)
    {
      if (this.player.isPlaying())
      {
        this.player.onPause();
      }
      this.player.clear();
    }
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    Log.d("SimplePlayerActivity", "onResume ..");
    if (this.player != null)
    {
      this.player.onResume();
    }
    super.onResume();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }


  /**
   * Shared life flag: true from construction, set again in onCreate and false from onDestroy;
   * ControllerHideTask, ProgressRefreshTask and setControllerVisible check it.
   */
  boolean alive = true;

  /**
   * One timer for the activity, used for traffic sampling and cancelled in onDestroy; a cancelled
   * Timer cannot accept new tasks.
   */
  Timer timer = new Timer();

  Runnable progressRefreshTask = new ProgressRefreshTask(this);

  Runnable progressTickTask = new PlaybackTickTask(this);

  Runnable controllerHideTask = new ControllerHideTask(this);



  private boolean isLive = false;

  private PlayerControlListener controlListener = new ControlPanelListener(this);

  /**
   * While vipRestricted is false, which is how it starts, seeking never triggers the preview stop
   * in ControlPanelListener. When it is true, seeks at or past vipPreviewSeconds (100 by default)
   * stop playback.
   */
  boolean vipRestricted = false;

  int vipPreviewSeconds = 100;
}
