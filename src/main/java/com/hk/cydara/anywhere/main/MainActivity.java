/*
 * Runs the app's main tabbed screen: five fragments sit in a pager that does not swipe, under a
 * bottom tab row and a title bar whose look follows the chosen tab. onCreate builds the views and
 * fragments, starts ad loading, background checks and SDK services, and registers for EventBus
 * events and screen broadcasts, all of which onDestroy releases. Each tab change goes through two
 * steps: selectTab styles the bar and reports the screen name to analytics, and applyTabState sets
 * each fragment's visibility flag and moves the pager. onPause and onResume replay those flags for
 * currentTab only. An id from a deep link is held in the cache under "gourmet" until a logged-in
 * session can open the detail screen.
 */
package com.hk.cydara.anywhere.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.download.util.DownloadManager;
import com.base.util.AdManager;
import com.base.util.AdPrefetcher;
import com.base.util.MessageDialog;
import com.base.util.OrientationManager;
import com.base.util.SessionManager;
import com.base.util.ToastUtil;
import com.base.util.UpgradeDialog;
import com.base.util.AppVersionUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.hk.cydara.anywhere.event.AmsResultEvent;
import com.hk.cydara.anywhere.event.FinishMainEvent;
import com.hk.cydara.anywhere.event.FreshDataEvent;
import com.hk.cydara.anywhere.event.FullScreenEvent;
import com.hk.cydara.anywhere.event.StateEvent;
import com.hk.cydara.anywhere.main.home.CategoryLoader;
import com.hk.cydara.anywhere.main.home.HomeFragment;
import com.hk.cydara.anywhere.main.home.LiveFragment;
import com.hk.cydara.anywhere.main.home.LookbackFragment;
import com.hk.cydara.anywhere.main.home.VodFragment;
import com.hk.cydara.anywhere.main.hunter.FoodDetailActivity;
import com.base.application.MyApplication;
import com.hk.cydara.anywhere.main.login.LoadActivity;
import com.hk.cydara.anywhere.main.login.LoginActivity;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.hk.cydara.anywhere.view.NoScrollViewPager;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.bos.login.LoginManager;
import com.cydara.v3.sdk.bos.message.MessageBean;
import com.cydara.v3.sdk.bps.base.CurrencyMapHolder;
import com.cydara.v3.sdk.bps.base.TierCache;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.purchase.PurchaseDataUtil;
import com.cydara.v3.sdk.ups.UpgradeManager;
import com.cydara.v3.sdk.util.CacheManager;
import com.cydara.v3.sdk.util.LanguageManager;
import com.cydara.v3.sdk.util.YoubraUtil;
import com.cydara.v3.sdk.wrapper.MessageListWrapper;
import com.cydara.v3.sdk.wrapper.ReservedWrapper;
import com.cydara.v3.sdk.wrapper.UpgradeWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subscribes to EventBus. The register call in onCreate and the unregister call in onDestroy must
 * stay paired.
 */
public class MainActivity extends FragmentActivity {

    static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Plain Google Mobile Ads interstitial. It is created in onCreate, and onStart requests a new
     * ad on every fifth start.
     */
    private InterstitialAd interstitialAd;

    /**
     * Ad Manager interstitial, built by initPublisherInterstitialAd. It stays null until that
     * runs, and showPublisherInterstitialAd checks for that.
     */
    PublisherInterstitialAd publisherInterstitialAd;

    /**
     * Set to this in onCreate. Receiver registration and unregistration both go through it, so
     * they happen only when it is non-null.
     */
    Context activityContext = null;
    /**
     * Latest upgrade prompt, built by the UpgradeWrapper handler. onStop and clearUpgradeDialog
     * drop this reference.
     */
    UpgradeDialog upgradeDialog;
    private View rootView = null;

    HomeFragment highlightFragment = null;
    CategoryLoader freeZoneFragment = null;
    VodFragment vodFragment = null;
    private ImageView searchButton;
    LiveFragment liveFragment = null;
    LookbackFragment catchupFragment = null;
    /**
     * Pager pages, added in onCreate in tab-number order: 0 highlight, 1 free zone, 2 live, 3 VOD,
     * 4 catch-up. Those positions must match the numbers used by selectTab, applyTabState and
     * currentTab.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    private NoScrollViewPager viewPager = null;
    private FragmentPagerAdapter pagerAdapter = null;
    private View menuBar = null;
    private View bottomBar = null;

    private View newContainer;
    private TextView newTabText;
    private View freeContainer;
    private TextView freeTabText;
    private View tvContainer;
    private TextView liveTabText;
    private View vodContainer;
    private TextView vodTabText;
    private View lookbackContainer;
    private TextView lookbackTabText;
    private View meContainer;

    private View mainBar;
    private TextView barTitle;
    private View logoView;
    /**
     * The tab currently highlighted, together with its label. selectTab sets it back to unselected
     * and gray before marking the new tab.
     */
    private View selectedTabView;
    private TextView selectedTabText;

    /**
     * Set once the publisher interstitial has been shown, so showPublisherInterstitialAd does not
     * show it again. Nothing in this class clears it.
     */
    boolean adShown;
    /**
     * True only while a FullScreenEvent has forced landscape. The exit branch reads it so that a
     * tablet gets portrait back only if entering full screen rotated it.
     */
    private boolean fullScreenRotated;
    /**
     * Starts at 5, so the first onStart loads an interstitial (5 % 5 == 0). Starts 6 to 9 skip the
     * load and start 10 loads again, giving one request per five starts.
     */
    int adRequestCounter = 5;

    private long lastRequestTime = 0;

    private View.OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * One flag per tab, indexed like fragments. reportTabChanged and onResume leave exactly one
     * entry true; onPause clears them all.
     */
    boolean[] tabSelected = new boolean[5];

    /**
     * Index last given to selectTab. onPause and onResume use it to pause or resume only the
     * fragment on screen.
     */
    int currentTab;
    MessageDialog messageDialog;

    /**
     * Bound to the main looper, so the messages it handles run on the UI thread.
     */
    private Handler uiHandler = new MainThreadHandler(this, Looper.getMainLooper());

    /**
     * Reads from the current Resources, so the text follows whatever locale LanguageManager last
     * applied.
     */
    private String getLocalizedText(int resId) {
        return (getResources().getString(resId));
    }

    /**
     * Only message.obj is read. It must hold the screen-name String that reportTabChanged puts
     * there, or the cast throws.
     */
    private static void sendMessageToSdk(Message message) {
        AnalyticsTracker.sendScreenView((String) message.obj);
    }

    /**
     * Builds a new Ad Manager interstitial from a config string in the form key=id. For example,
     * "unit=abc" gives ad unit "abc", and "a=b=c" gives "b" because everything after the second
     * '=' is dropped.
     */
    static void initPublisherInterstitialAd(MainActivity activity, String adUnitConfig) {
        Log.i(TAG, "initPublisherInterstitialAd: adUnitId = ".concat(String.valueOf(adUnitConfig)));
        activity.publisherInterstitialAd = new PublisherInterstitialAd(activity.activityContext);
        // the ad unit id is the part after '='
        String[] tempStrs = adUnitConfig.split("=");
        // With no '=' in the string, the split yields one element and this step is skipped; the
        // listener and the load below still run.
        if (tempStrs.length >= 2) {
            Log.i(TAG, "initPublisherInterstitialAd: tempStrs[0] = " + tempStrs[0] + ", tempStrs[1] = " + tempStrs[1]);
            activity.publisherInterstitialAd.setAdUnitId(tempStrs[1]);
        }
        activity.publisherInterstitialAd.setAdListener(new PublisherAdListener(activity));
        Log.i(TAG, "requestNewPublisherInterstitial: ");
        // A freshly created ad is never loaded yet, so this check passes on every call and a
        // request is sent.
        if (!activity.publisherInterstitialAd.isLoaded()) {
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            activity.publisherInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Uses the last path segment of the launching URI as a detail id; for example, a path ending
     * in "/42" gives "42". In the logged-out state (0) it only caches the id. A logged-in session
     * with ParameterManager.isLoggedIn opens FoodDetailActivity at once. Otherwise it caches the
     * id, opens LoginActivity and finishes. Exceptions are logged and swallowed.
     */
    private void handleDeepLink() {
        final Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            Log.i(TAG, "getIntent 2 " + data.toString());
            try {
                String id = data.getLastPathSegment();
                if (SessionManager.getInstance().getLoginState() == 0) {
                    CacheManager.getInstance(this).put("gourmet", id);
                } else {
                    if (!TextUtils.isEmpty(id)) {
                        if (ParameterManager.isLoggedIn) {
                            Intent intent1 = new Intent(this, FoodDetailActivity.class);
                            intent1.putExtra("id", id);
                            startActivity(intent1);
                            // Cleared so that onResume does not open the same detail screen a
                            // second time.
                            CacheManager.getInstance(this).put("gourmet", "");
                        } else {
                            CacheManager.getInstance(this).put("gourmet", id);
                            startActivity(new Intent(this, LoginActivity.class));
                            finish();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pushes tab p's visibility into the fragments and then jumps the pager without animation. It
     * is synchronized on the activity, so concurrent callers apply tab states one at a time.
     */
    final synchronized void applyTabState(int tab) {

        if (tab == 2) {
            if (liveFragment != null) {
                liveFragment.isShow = true;
                // Changing the pager item does not pause or resume the pages it keeps, so the live
                // fragment's onResume and onPause are called here directly.
                liveFragment.onResume();
            }
        } else {
            if (liveFragment != null) {
                liveFragment.isShow = false;
                liveFragment.onPause();
            }
        }

        // Search is shown only on the free zone (1) and VOD (3) tabs. Every other tab hides it,
        // but it keeps its layout space because INVISIBLE is used.
        if (tab == 3 || tab == 1) {
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.INVISIBLE);
        }

        // Each case sets the flag of its own fragment and clears the other four. A tab outside 0
        // to 4 changes no flag, but the pager still moves.
        switch (tab) {
            case 0:
                if (liveFragment != null) {
                    liveFragment.isShow = false;
                }
                if (freeZoneFragment != null) {
                    freeZoneFragment.visibleToUser = false;
                }
                if (catchupFragment != null) {
                    catchupFragment.active = false;
                }
                if (vodFragment != null) {
                    vodFragment.canloadData = false;
                }
                if (highlightFragment != null) {
                    highlightFragment.isReady = true;
                }
                break;
            case 1:
                if (liveFragment != null) {
                    liveFragment.isShow = false;
                }
                if (freeZoneFragment != null) {
                    freeZoneFragment.visibleToUser = true;
                }
                if (catchupFragment != null) {
                    catchupFragment.active = false;
                }
                if (vodFragment != null) {
                    vodFragment.canloadData = false;
                }
                if (highlightFragment != null) {
                    highlightFragment.isReady = false;
                }
                break;
            case 2:
                if (liveFragment != null) {
                    liveFragment.isShow = true;
                }
                if (freeZoneFragment != null) {
                    freeZoneFragment.visibleToUser = false;
                }
                if (catchupFragment != null) {
                    catchupFragment.active = false;
                }
                if (vodFragment != null) {
                    vodFragment.canloadData = false;
                }
                if (highlightFragment != null) {
                    highlightFragment.isReady = false;
                }
                break;
            case 3:
                if (liveFragment != null) {
                    liveFragment.isShow = false;
                }
                if (freeZoneFragment != null) {
                    freeZoneFragment.visibleToUser = false;
                }
                if (catchupFragment != null) {
                    catchupFragment.active = false;
                }
                if (vodFragment != null) {
                    vodFragment.canloadData = true;
                }
                if (highlightFragment != null) {
                    highlightFragment.isReady = false;
                }
                break;
            case 4:
                if (liveFragment != null) {
                    liveFragment.isShow = false;
                }
                if (freeZoneFragment != null) {
                    freeZoneFragment.visibleToUser = false;
                }
                if (catchupFragment != null) {
                    catchupFragment.active = true;
                }
                if (vodFragment != null) {
                    vodFragment.canloadData = false;
                }
                if (highlightFragment != null) {
                    highlightFragment.isReady = false;
                }
        }
        if (viewPager != null) {
            // Passing false jumps straight to the page without the slide animation.
            viewPager.setCurrentItem(tab, false);
        }
    }

    /**
     * Applies the chosen language first, so the labels read below come from the current locale. It
     * runs in onCreate and in every onStart, so a language change made on another screen shows on
     * return.
     */
    private void refreshTabTitles() {
        LanguageManager.getInstance().applyLanguage(this);

        newTabText.setText(this.getLocalizedText(R.string.fragment_new));
        freeTabText.setText(this.getLocalizedText(R.string.fragment_free));
        liveTabText.setText(this.getLocalizedText(R.string.live));
        vodTabText.setText(this.getLocalizedText(R.string.vod));
        lookbackTabText.setText(this.getLocalizedText(R.string.lookback));
    }

    /**
     * Visual half of a tab change. It clears the old highlight, then for tabs 0 to 4 shows the
     * bar, sets the title or the logo (only tab 0 shows the logo), colours the label, sets the bar
     * background and reports the screen. currentTab is stored even for a value outside 0 to 4; in
     * that case nothing is highlighted and nothing is reported.
     */
    final void selectTab(int p) {
        LanguageManager.getInstance().applyLanguage(this);
        currentTab = p;
        if (selectedTabView != null) {
            selectedTabView.setSelected(false);
        }
        if (selectedTabText != null) {
            selectedTabText.setTextColor(getResources().getColor(R.color.gray_1));
        }

        switch (p) {
            case 0:
                this.showMainBar();
                barTitle.setVisibility(View.GONE);
                logoView.setVisibility(View.VISIBLE);
                newContainer.setSelected(true);
                newTabText.setTextColor(getResources().getColor(R.color.colotr_f73387));
                selectedTabView = newContainer;
                selectedTabText = newTabText;
                menuBar.setBackgroundResource(R.drawable.title_bar_1);
                reportTabChanged(p);
                break;
            case 1:
                this.showMainBar();
                barTitle.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                barTitle.setText(getResources().getString(R.string.free_area));
                freeContainer.setSelected(true);
                freeTabText.setTextColor(getResources().getColor(R.color.colotr_3ea68c));
                selectedTabView = freeContainer;
                selectedTabText = freeTabText;
                menuBar.setBackgroundResource(R.drawable.title_bar_2);
                reportTabChanged(p);
                break;
            case 2:
                this.showMainBar();
                barTitle.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                barTitle.setText(getResources().getString(R.string.tv));
                tvContainer.setSelected(true);
                liveTabText.setTextColor(getResources().getColor(R.color.colotr_ffad0f));
                selectedTabView = tvContainer;
                selectedTabText = liveTabText;
                menuBar.setBackgroundResource(R.drawable.title_bar_3);
                reportTabChanged(p);
                break;
            case 3:
                this.showMainBar();
                barTitle.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                barTitle.setText(getResources().getString(R.string.vod));
                vodContainer.setSelected(true);
                vodTabText.setTextColor(getResources().getColor(R.color.colotr_00afc4));
                selectedTabView = vodContainer;
                selectedTabText = vodTabText;
                menuBar.setBackgroundResource(R.drawable.title_bar_4);
                reportTabChanged(p);
                break;
            case 4:
                this.showMainBar();
                barTitle.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                barTitle.setText(getResources().getString(R.string.lookback));
                lookbackContainer.setSelected(true);
                lookbackTabText.setTextColor(getResources().getColor(R.color.colotr_beca7c));
                selectedTabView = lookbackContainer;
                selectedTabText = lookbackTabText;
                menuBar.setBackgroundResource(R.drawable.title_bar_5);
                reportTabChanged(p);
                break;
        }
    }

    /**
     * Shows the Ad Manager interstitial at most once (adShown) and only after it has loaded. It
     * then locks orientation by the same rule as onCreate: landscape for a tablet without
     * enabledFlag, portrait otherwise.
     */
    static void showPublisherInterstitialAd(MainActivity activity) {
        Log.i(TAG, "showPublisherInterstitialAd: mPublisherInterstitialAd.isLoaded() = "
                + activity.publisherInterstitialAd.isLoaded());
        if (!activity.adShown && activity.publisherInterstitialAd != null
                && activity.publisherInterstitialAd.isLoaded()) {
            Log.i(TAG, "showPublisherInterstitialAd: show()");
            activity.adShown = true;
            activity.publisherInterstitialAd.show();
            if (ParameterManager.isTablet && !ParameterManager.enabledFlag) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                return;
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }
    }

    /**
     * Handles a tap on the tab that is already selected. Tabs 0 and 1 scroll their list to the
     * top, tab 3 calls the VOD fragment's scrollTo, and tabs 2 and 4, or a null fragment, do
     * nothing.
     */
    static void reselectTab(MainActivity activity, int tab) {
        if (tab != 3) {
            switch (tab) {
                case 0:
                    if (activity.highlightFragment != null) {
                        activity.highlightFragment.scrollToTop();
                        return;
                    }
                    break;
                case 1:
                    if (activity.freeZoneFragment != null) {
                        activity.freeZoneFragment.scrollToTop();
                        return;
                    }
                    break;
                default:
                    break;
            }
        } else if (activity.vodFragment != null) {
            activity.vodFragment.scrollTo();
        }
    }

    private void showMainBar() {
        mainBar.setVisibility(View.VISIBLE);
    }

    /**
     * Marks index as the only selected tab and sends its screen name to AnalyticsTracker; for
     * example, 2 gives what 10002 and "ANDROID_LIVE". index must be 0 to 4, because any other
     * value throws ArrayIndexOutOfBoundsException at tabSelected[index].
     */
    private void reportTabChanged(int index) {
        String screen = "";
        // Message.obtain takes a message from the shared pool. sendMessageToSdk reads only obj;
        // what and arg1 are set but not read there.
        Message message = Message.obtain();

        for (int i = 0; i < tabSelected.length; i++) {
            tabSelected[i] = false;
        }
        tabSelected[index] = true;
        message.arg1 = index;

        switch (index) {
            case 0:
                message.what = 10000;
                screen = "ANDROID_HIGHLIGHT";
                message.obj = screen;
                break;
            case 1:
                message.what = 10001;
                screen = "ANDROID_FREEZONE";
                message.obj = screen;
                break;
            case 2:
                message.what = 10002;
                screen = "ANDROID_LIVE";
                message.obj = screen;
                break;
            case 3:
                message.what = 10003;
                screen = "ANDROID_VOD";
                message.obj = screen;
                break;
            case 4:
                message.what = 10004;
                screen = "ANDROID_CATCHUP";
                message.obj = screen;
                break;
        }
        sendMessageToSdk(message);
    }

    /**
     * Refreshes the screen size and orientation held by ScreenUtils. It runs on create and on
     * every configuration change, so later layout code sees the new dimensions.
     */
    private void applyDisplaySettings() {
        ScreenUtils.updateScreenSize(this);
        ScreenUtils.updateOrientation(this);
        Log.i(TAG, "Parameter.isPortrait " + ParameterManager.enabledFlag);
    }

    /**
     * Drops the activity's dialog reference and always returns null.
     */
    static UpgradeDialog clearUpgradeDialog(MainActivity activity) {
        activity.upgradeDialog = null;
        return null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        MyApplication.initLanguage(); // a link may open this screen first, before LoadActivity set the language
        // Wrapping the base context here means that every resource this activity loads uses the
        // chosen locale from the start.
        super.attachBaseContext(LanguageManager.wrapContext(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        Log.i(TAG, "onConfigurationChanged ");
        applyDisplaySettings();
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onCreate(Bundle state) {
        handleDeepLink();
        super.onCreate(state);
        LanguageManager.getInstance().applyLanguage(this);
        applyDisplaySettings();

        if (SessionManager.getInstance().getLoginState() == 0) {
            Intent intent = new Intent(this, LoadActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        YoubraUtil.init(this);
        // Tablets without enabledFlag run in landscape; every other device runs in portrait.
        // showPublisherInterstitialAd repeats this rule.
        setRequestedOrientation((ParameterManager.isTablet && !ParameterManager.enabledFlag)
                ? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        Log.d(TAG, "onCreate...");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Tablets inflate a separate layout. It must still contain every view id looked up below,
        // or the later calls on those views throw.
        setContentView((ParameterManager.isTablet) ? R.layout.activity_main_pad : R.layout.activity_main);
        activityContext = this;

        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rootView = findViewById(R.id.main_content);

        Log.i(TAG, "getPublisherInterstitialAd: ");

        // InterstitialAdFetcher runs on an io thread and its result reaches InterstitialAdCallback
        // on the main thread. The 0 passed to just only triggers the chain.
        Observable.just(0)
            .subscribeOn(Schedulers.io())
            .map(new InterstitialAdFetcher(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new InterstitialAdCallback(this));

        mainBar = findViewById(R.id.main_bar);
        searchButton = (ImageView) findViewById(R.id.search);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new SearchClickListener(this));
        bottomBar = findViewById(R.id.bottom);
        logoView = findViewById(R.id.logo1);
        barTitle = (TextView) findViewById(R.id.bar_title);
        barTitle.setVisibility(View.GONE);
        logoView.setVisibility(View.VISIBLE);

        menuBar = findViewById(R.id.menu_bar);
        viewPager = (NoScrollViewPager) findViewById(R.id.framelayout);

        // A fresh instance of each page on every onCreate. applyTabState, onPause, onResume and
        // the event handlers reach the pages through these fields.
        highlightFragment = new HomeFragment();
        freeZoneFragment = new CategoryLoader();
        liveFragment = new LiveFragment();
        vodFragment = new VodFragment();
        catchupFragment = new LookbackFragment();

        fragments.add(highlightFragment);
        fragments.add(freeZoneFragment);
        fragments.add(liveFragment);
        fragments.add(vodFragment);
        fragments.add(catchupFragment);

        pagerAdapter = new TabPagerAdapter(this, this.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The first commit's obfuscated ViewPager calls c() and f(): getAdapter() and
        // clearOnPageChangeListeners() in support-v4 25.3.1's member order.
        viewPager.getAdapter();
        viewPager.clearOnPageChangeListeners();

        // The six containers and the me view below all share tabClickListener.
        newContainer = rootView.findViewById(R.id.new_container);
        newContainer.setOnClickListener(tabClickListener);
        freeContainer = rootView.findViewById(R.id.free_container);
        freeContainer.setOnClickListener(tabClickListener);
        tvContainer = rootView.findViewById(R.id.tv_container);
        tvContainer.setOnClickListener(tabClickListener);
        vodContainer = rootView.findViewById(R.id.vod_container);
        vodContainer.setOnClickListener(tabClickListener);
        lookbackContainer = rootView.findViewById(R.id.lookback_container);
        lookbackContainer.setOnClickListener(tabClickListener);
        meContainer = rootView.findViewById(R.id.me_container);
        meContainer.setOnClickListener(tabClickListener);

        newTabText = (TextView) rootView.findViewById(R.id.te);
        freeTabText = (TextView) rootView.findViewById(R.id.dial_tv);
        liveTabText = (TextView) rootView.findViewById(R.id.conference_tv_2);
        vodTabText = (TextView) rootView.findViewById(R.id.vod_tv);
        lookbackTabText = (TextView) rootView.findViewById(R.id.lookback_tv);

        // Opens on tab 0. Both calls are needed for a complete switch: selectTab styles the bar
        // and reports the screen, and applyTabState sets the fragment flags and moves the pager.
        selectTab(0);
        applyTabState(0);
        View meView = findViewById(R.id.me);
        meView.setOnClickListener(tabClickListener);

        AdPrefetcher.loadPrerollAds();
        AdPrefetcher.loadBannerAds();
        refreshTabTitles();

        // Screen on, screen off and CLOSE_SYSTEM_DIALOGS (sent when Home or Recents is pressed) go
        // to screenReceiver. onDestroy unregisters it under the same null check.
        if (activityContext != null) {
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction("android.intent.action.SCREEN_ON");
            screenFilter.addAction("android.intent.action.SCREEN_OFF");
            screenFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            activityContext.registerReceiver(screenReceiver, screenFilter);
        }
        // Download support starts only when ParameterManager.downloadAble is set. onDestroy
        // releases it under the same check.
        if (ParameterManager.downloadAble) {
            DownloadManager.getInstance().init2(getApplicationContext(), "");
        }

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));

        // The paid and geo values are read once here from the "paidInfo" preferences, so the
        // listener keeps the values from creation time. Missing keys read as false or null.
        SharedPreferences paidInfoSp = getApplicationContext().getSharedPreferences("paidInfo", Context.MODE_PRIVATE);
        boolean paidRequired = paidInfoSp.getBoolean("paidRequired", false);
        String paidURL = paidInfoSp.getString("paidURL", null);
        boolean geoCheckFailed = paidInfoSp.getBoolean("geoCheckFailed", false);

        interstitialAd.setAdListener(new InterstitialAdListener(this, geoCheckFailed, paidRequired, paidURL));
        // An empty terminal id is loaded from ParameterStore; onResume repeats this check.
        if (ParameterManager.terminalId.equals("")) {
            ParameterStore.getInstance().loadTerminalId();
        }
        UpgradeManager.checkUpgrade();


        (new Thread(new GeoCheckTask(this))).start();

        // TrialPromptFetcher runs on an io thread, and NoopAction discards its result.
        Observable.just(0)
            .subscribeOn(Schedulers.io())
            .map(new TrialPromptFetcher())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NoopAction());

        LogManager.start();

        // ams_tmout is in seconds: a value of "8" posts adTimeoutTask after 8000 ms. A missing or
        // non-numeric value throws NumberFormatException, which is caught, and then no timeout is
        // posted.
        try {
            int delay = Integer.valueOf(ParameterStore.getInstance().getValue("ams_tmout")).intValue();
            adTimeoutHandler.postDelayed(adTimeoutTask, delay*1000);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Uses request code 1. This class does not override onRequestPermissionsResult, so it does
        // not handle the answers itself.
        ActivityCompat.requestPermissions(this, new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        }, 1);

        CurrencyMapHolder.getInstance();
        CurrencyMapHolder.reload();

        TierCache.getTierList("goo-vod");
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        YoubraUtil.release(this);
        if (ParameterManager.downloadAble) {
            DownloadManager.getInstance().release();
        }
        PurchaseDataUtil.clear();
        PurchaseDataUtil.release();
        if ((activityContext != null) && (screenReceiver != null)) {
            activityContext.unregisterReceiver(screenReceiver);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AmsResultEvent e) {
        // An answer has arrived, so the pending ams_tmout task is cancelled before AdManager loads
        // ads.
        adTimeoutHandler.removeCallbacks(adTimeoutTask);
        new AdManager();
        AdManager.load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishMainEvent e) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FullScreenEvent e) {
        if (menuBar.getVisibility() == View.VISIBLE) {
            menuBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);

            // Phones, and tablets with enabledFlag set, rotate to landscape for full screen.
            // enabledFlag is cleared and the rotation is recorded so the exit branch knows to restore portrait.
            if (!ParameterManager.isTablet || ParameterManager.enabledFlag) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                ParameterManager.enabledFlag = false;
                fullScreenRotated = true;
            }

            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            LanguageManager.getInstance().applyLanguage(this);
            menuBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            if (liveFragment != null) {
                liveFragment.onExitFullScreen();
            }

            // Phones always return to portrait. A tablet returns to portrait only if entering full
            // screen rotated it; a landscape tablet without enabledFlag stays in landscape.
            if (!ParameterManager.isTablet || fullScreenRotated) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                ParameterManager.enabledFlag = true;
                fullScreenRotated = false;
            }

            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StateEvent e) {
        // State changes are forwarded only to the live fragment.
        if (liveFragment != null) {
            liveFragment.onStateEvent(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReservedWrapper w) {
        // Logs in again with the stored user name and password and no callback.
        LoginManager.getInstance().login(ParameterManager.playerType,
            ParameterStore.getInstance().getUserName(),
            ParameterStore.getInstance().getPassword(),
            null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageListWrapper w) {
        if ((w != null) && (w.messages != null)
                && (w.messages.size() > 0)) {

            for (int i = 0; i < w.messages.size(); i++) {
                MessageBean messageBean = w.messages.get(i);
                if (messageBean != null) {

                    messageDialog = new MessageDialog(activityContext);
                    messageDialog.setCallback(new ProgressDismissCallback(this));
                    messageDialog.setTitle(messageBean.title);
                    messageDialog.setContent(messageBean.content);//提示信息
                    messageDialog.showDialog();

                    // A duration above 0 seconds schedules ProgressRunnable; for example, 5 gives
                    // 5000 ms.
                    if (messageBean.duration > 0) {
                        // new Handler() binds to the main looper here, because ThreadMode.MAIN
                        // delivers the event on the UI thread.
                        new Handler().postDelayed(new ProgressRunnable(this), messageBean.duration * 1000);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpgradeWrapper w) {
        if (isFinishing() || (w == null) || (w.upgradeBean == null)) {
            return;
        }
        // Ignores any upgrade whose version code is not higher than the installed one.
        if (w.upgradeBean.version_code <= AppVersionUtil.getVersionCode(this)) {
            return;
        }

        Log.e(TAG, "onEventMainThread: " + w.upgradeBean.toString());

        String message = "";
        // Picks the message for language codes 1 to 5. Any other code leaves it empty, and the
        // fallbacks below then apply.
        switch (ParameterStore.getInstance().getLanguage()) {
            case 1:
                message = w.upgradeBean.message_cn;
                break;
            case 2:
                message = w.upgradeBean.message_zh_hk;
                break;
            case 3:
                message = w.upgradeBean.message_en;
                break;
            case 4:
                message = w.upgradeBean.message_vi;
                break;
            case 5:
                message = w.upgradeBean.message_th;
                break;
        }

        // An empty message falls back first to the generic message and then to the upgrade_hint
        // string, so the dialog never gets empty text.
        if (TextUtils.isEmpty(message)) {
            message = w.upgradeBean.message;
            if (TextUtils.isEmpty(message)) {
                message = activityContext.getResources().getString(R.string.upgrade_hint);
            }
        }

        upgradeDialog = new UpgradeDialog(this);
        upgradeDialog.setMessage(message);
        // The confirm action is wired here with the event itself, so UpgradeCallback can read its
        // upgradeBean.
        upgradeDialog.confirmListener = new UpgradeCallback(this, w);

        Log.e(TAG, "onEventMainThread: message=" + message);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreshDataEvent(FreshDataEvent e) {
        // Once the activity is finishing, reloading is skipped.
        if (isFinishing()) {
            return;
        }
        Log.i(TAG, "");

        // Reloads the four fragments that have loaders; the catch-up fragment is not refreshed.
        // The ad result cache is then emptied so results are fetched again.
        if (highlightFragment != null) {
            highlightFragment.loadColumns();
        }

        if (freeZoneFragment != null) {
            freeZoneFragment.refresh();
        }

        if (vodFragment != null) {
            vodFragment.loadColumnMap();
        }

        if (liveFragment != null) {
            liveFragment.loadData();
        }
        ParameterManager.adResultCache.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the bars visible, Back works as a double press: a second press within 1500 ms logs
        // out and finishes after 1 s, while a first press shows a toast and records the time. With
        // the bars hidden in full screen, Back asks the live fragment to toggle full screen and
        // the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuBar.getVisibility() == View.VISIBLE) {
                if ((System.currentTimeMillis() - lastExitClickTime) <= 1500) {
                    LoginManager.getInstance().logout(false);
                    ToastUtil.getInstance().getHandler().postDelayed(new FinishActivityRunnable(this), 1000);
                    return false;
                }

                Toast.makeText(this, R.string.more_click_exit, Toast.LENGTH_SHORT).show();
                lastExitClickTime = System.currentTimeMillis();
                return true;
            }
            if (liveFragment != null) {
                liveFragment.toggleFullScreen();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleDeepLink reads getIntent, so setIntent must come first for it to see the new link
        // instead of the one that created the activity.
        setIntent(intent);
        handleDeepLink();
    }

    @Override
    protected void onPause() {
        // Pauses only the fragment of currentTab and clears its flag, so the other pages keep
        // whatever state applyTabState last gave them.
        switch (currentTab) {
            case 0:
                if (highlightFragment != null) {
                    highlightFragment.onPause();
                    highlightFragment.isReady = false;
                }
                break;
            case 1:
                if (freeZoneFragment != null) {
                    freeZoneFragment.onPause();
                    freeZoneFragment.visibleToUser = false;
                }
                break;
            case 2:
                if (liveFragment != null) {
                    liveFragment.onPause();
                    liveFragment.isShow = false;
                }
                break;
            case 3:
                if (vodFragment != null) {
                    vodFragment.onPause();
                    vodFragment.canloadData = false;
                }
                break;
            case 4:
                if (catchupFragment != null) {
                    catchupFragment.onPause();
                    catchupFragment.active = false;
                }
                break;
        }


        for (int i = 0; i < tabSelected.length; i++) {
            tabSelected[i] = false;
        }
        Log.i(TAG, "onPause");
        super.onPause();
        // The orientation listener runs only on tablets; onResume starts it again.
        if (ParameterManager.isTablet) {
            OrientationManager.getInstance(this).stop();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        Log.i(TAG, "onRestoreInstanceState...");
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        // Mirrors onPause. It restarts the orientation listener on tablets, refreshes login and
        // session, resumes currentTab's fragment, reports the screen again and opens any cached
        // deep-link id.
        if (ParameterManager.isTablet) {
            OrientationManager.getInstance(this).start(this);
        }
        // On a tablet with no sensor and with enabledFlag set, a StateEvent(0) is posted, and the
        // StateEvent handler passes it to the live fragment.
        if (OrientationManager.getInstance(this).hasNoSensor() && ParameterManager.isTablet
                && ParameterManager.enabledFlag) {
            EventBus.getDefault().post(new StateEvent(0));
        }
        if (ParameterManager.terminalId.equals("")) {
            ParameterStore.getInstance().loadTerminalId();
        }

        LoginManager.getInstance().login(ParameterManager.playerType,
            ParameterStore.getInstance().getUserName(),
            ParameterStore.getInstance().getPassword(),
            null);

        LoginManager.getInstance().checkSession();

        switch (currentTab) {
            case 0:
                if (highlightFragment != null) {
                    highlightFragment.isReady = true;
                    highlightFragment.onResume();
                }
                break;
            case 1:
                if (freeZoneFragment != null) {
                    freeZoneFragment.visibleToUser = true;
                    freeZoneFragment.onResume();
                }
                break;
            case 2:
                if (liveFragment != null) {
                    liveFragment.isShow = true;
                    liveFragment.onResume();
                }
                break;
            case 3:
                if (vodFragment != null) {
                    vodFragment.canloadData = true;
                    vodFragment.onResume();
                    break;
                }
                break;
            case 4:
                if (catchupFragment != null) {
                    catchupFragment.active = true;
                    catchupFragment.onResume();
                }
                break;
        }

        for (int i = 0; i < tabSelected.length; i++) {
            tabSelected[i] = false;
        }
        tabSelected[currentTab] = true;
        reportTabChanged(currentTab);

        // Consumes an id that handleDeepLink cached while logged out or before login. Clearing it
        // afterwards stops it from opening again on the next resume.
        String gourmetId = CacheManager.getInstance(this).get("gourmet");
        if (!TextUtils.isEmpty(gourmetId)) {
            Intent intent = new Intent(this, FoodDetailActivity.class);
            intent.putExtra("id", gourmetId);
            startActivity(intent);
            CacheManager.getInstance(this).put("gourmet", "");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshTabTitles();
        Log.d("Google Analytics", "Home Page");

        // The counter goes up on every start, whether or not a request was sent.
        if (adRequestCounter % 5 == 0) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
        adRequestCounter++;
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        upgradeDialog = null;
        // Stops the live fragment directly, in the same way applyTabState drives that fragment's
        // pause and resume.
        if (liveFragment != null) {
            liveFragment.onStop();
        }
        super.onStop();
    }

    /**
     * Time of the last first Back press. The initial 0 puts any real press far outside the 1500 ms
     * window.
     */
    long lastExitClickTime = 0L;
    /**
     * Created by the field initializers before onCreate runs, so it already exists when onCreate
     * registers it.
     */
    private BroadcastReceiver screenReceiver = new HomeKeyReceiver(this);
    Handler adTimeoutHandler = new MainHandler(this);
    /**
     * Posted on adTimeoutHandler from onCreate after ams_tmout seconds, and removed when an
     * AmsResultEvent arrives first.
     */
    Runnable adTimeoutTask = new TimeoutRunnable(this);
}
