/*
 * Shows one GourmetBean entry, with its banner, details, like count and an advert, and routes
 * every tap through one click handler. The bean comes from the "bean" extra; when that is absent,
 * only the "id" extra is kept in foodId. Background work runs through RxJava: GourmetBeanLoader,
 * VoteRequestFunc and VoteSubmitFunc run on the io scheduler, and their results go to
 * FoodDetailBinder, VoteResultHandler and VoteToggleHandler on the main thread. The detail view is
 * inflated once, and updateLayout places it in one of two scroll containers at creation and again
 * on every configuration change.
 */
package com.hk.cydara.anywhere.main.hunter;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.application.BaseViewActivity;
import com.base.util.AdManager;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.hk.cydara.anywhere.utils.ShareUtils.ShareItem;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.bos.vote.VoteBean;
import com.cydara.v3.sdk.bps.freeApi.GourmetBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.welmetor.eerf.DramaActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoodDetailActivity extends BaseViewActivity implements View.OnClickListener {
    /**
     * Created in onCreate, and loadAdvert uses it, so adverts can load only after onCreate has
     * run.
     */
    private AdManager helper;

    View likeView;
    TextView likeText;
    ImageView buyImage;
    View descriptionView;
    TextView phoneText;

    FrameLayout rootLayout;
    TextView descriptionText;
    TextView titleText;
    private View mapView;

    private ScrollView scrollView;
    ImageView likeImage;

    View shareButton;

    View priceView;
    TextView priceText;

    View timeView;
    TextView dayTimeText;

    View classifyView;
    TextView classifyText;

    View videoView;
    TextView videoUrlText;

    View webView;
    TextView urlText;

    View buyButton;
    TextView buyText;

    ConvenientBanner banner;

    private View leftView;
    private View rightView;

    View dialView;

    TextView mapTitleText;

    /**
     * Set from the "bean" extra in onCreate; most click cases and loadAdvert read its fields with
     * no null check, so they need it set.
     */
    GourmetBean gourmet;

    /**
     * Read from the "id" extra only when no bean was passed.
     */
    String foodId;

    /**
     * voteLike sets this to true before a vote request starts, and further vote taps are ignored
     * while it is true; no method of this class clears it.
     */
    boolean loading = false;

    /**
     * The user's current vote: vote == 1 means liked, and votes is the count shown next to the
     * like label.
     */
    VoteBean vote;

    private TextView headTitle;
    private String title;

    View freeLinkView;
    TextView freeLinkText;
    private View detailRoot;
    /**
     * Holds the detail rows; updateLayout moves it between scrollView and fullScrollView.
     */
    private View detailView;
    private ScrollView fullScrollView;

    // Shows the vote count and the liked state of the current vote
    void updateLikeView() {
        // Without a vote nothing changes. The label is the like string, a space and the count, so
        // a count of 12 gives the like text followed by " 12".
        if (vote != null) {
            likeText.setText(getString(R.string.like) + " " + vote.votes);
            if (vote.vote == 1) {
                likeImage.setImageResource(R.drawable.free_like);
            } else {
                likeImage.setImageResource(R.drawable.free_unlike);
            }
        }
    }

    private void updateLayout() {
        // A view can have only one parent, so detailView is detached from both containers before
        // it is added to one; addView would throw if it were still attached.
        scrollView.removeAllViews();
        fullScrollView.removeAllViews();
        int dW = ScreenUtils.getScreenWidth(this);

        int cW = dW;
        LinearLayout.LayoutParams dParams;
        // Tablets with ParameterManager.enabledFlag false use the narrower tablet width and a
        // fixed-width detail root; everything else fills the parent (-1 is MATCH_PARENT).
        if (ParameterManager.isTablet && !ParameterManager.enabledFlag) {
            cW = ScreenUtils.getTabletWidth(this);
            dParams = new LinearLayout.LayoutParams(cW, -1);
        } else {
            cW = ScreenUtils.getScreenWidth(this);
            dParams = new LinearLayout.LayoutParams(-1, -1);
        }

        detailRoot.setLayoutParams(dParams);

        // The banner keeps a 640:320 ratio, i.e. its height is half its width; e.g. 1080 px wide
        // gives 1080 * 320 / 640 = 540 px.
        int H = cW * 320 / 640;

        banner.setLayoutParams(new RelativeLayout.LayoutParams(cW, H));

        // Same condition as above: the tablet case puts the details in fullScrollView and every
        // other case in scrollView.
        if (ParameterManager.isTablet && !ParameterManager.enabledFlag) {
            fullScrollView.addView(detailView);
        } else {
            scrollView.addView(detailView);
        }
    }

    private void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // resolveActivity checks that some installed app handles the VIEW intent, so the chooser
        // appears only when one exists, and a toast appears otherwise.
        if (intent.resolveActivity(getPackageManager()) != null) {

            startActivity(Intent.createChooser(intent, getString(R.string.choose_view)));
        } else {
            Toast.makeText(getApplicationContext(), R.string.intent_app_error, Toast.LENGTH_SHORT).show();
        }

    }

    private void voteLike(boolean like) {
        // Ignores taps while a request is still running or before any vote has been loaded.
        if (loading || vote == null) {
            return;
        }
        loading = true;
        // VoteSubmitFunc receives the requested like state and runs on the io thread;
        // VoteToggleHandler gets its result on the main thread.
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new VoteSubmitFunc(this, like))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VoteToggleHandler(this));
    }

    // Runs the loader on the io scheduler and delivers its result on the main thread
    void reloadData() {
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new VoteRequestFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VoteResultHandler(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                if (banner != null) {
                    banner.a(banner.c() - 1);
                }
                break;
            case R.id.right:
                if (banner != null) {
                    banner.a(banner.c() + 1);
                }
                break;
            case R.id.like:
                // Toggles the vote: a current vote of 1 submits an unlike, and any other value
                // submits a like.
                if (vote != null) {
                    if (vote.vote == 1) {
                        voteLike(false);
                    } else {
                        voteLike(true);
                    }
                }
                break;
            case R.id.buy:
                // Opens ImageActivity with the offer image passed as the "url" extra.
                Intent intent9 = new Intent(this, ImageActivity.class);
                intent9.putExtra("url", gourmet.offer_image);
                startActivity(intent9);
                break;
            case R.id.video: {
                String url = gourmet.youtube_url;
                // If starting the VIEW intent for the video link throws, for example because no
                // app handles it, openUrl retries with a chooser or shows a toast.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    openUrl(url);
                }
            }
            break;
            case R.id.web: {
                openUrl(gourmet.website_url);
            }
            break;
            case R.id.free_link:
                // Only links with a non-empty title do anything. childType 1 opens DramaActivity
                // and childType 3 opens another FoodDetailActivity, each with the link value as
                // the "id" extra; other types do nothing.
                if (gourmet.inAppLinkBean != null) {
                    if (!TextUtils.isEmpty(gourmet.inAppLinkBean.title)) {
                        switch (gourmet.inAppLinkBean.childType) {
                            case 1:
                                Intent intent2 = new Intent(this, DramaActivity.class);
                                intent2.putExtra("id", gourmet.inAppLinkBean.value);
                                startActivity(intent2);
                                break;
                            case 3:
                                Intent intent3 = new Intent(this, FoodDetailActivity.class);
                                intent3.putExtra("id", gourmet.inAppLinkBean.value);
                                startActivity(intent3);
                                break;

                        }
                    }
                }
                break;
            case R.id.pnumber:
                try {
                    // ACTION_DIAL only fills the number into the dialer and places no call; any
                    // exception is printed and otherwise ignored.
                    Intent intent4 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + gourmet.phone));
                    startActivity(intent4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.map:
            case R.id.location:
                try {
                    // The map and location views share this case, and a failure to start the map
                    // intent shows the same error toast that openUrl uses.
                    Uri uri = Uri.parse(gourmet.map_url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.intent_app_error, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.title:
            case R.id.descrp:
                openUrl(gourmet.website_url);
                break;
            case R.id.share: {
                ShareItem item = new ShareItem();
                String url2 = "https://www.media-portal.example/gourmet/" + gourmet.id;
                // The share text fills the share_str format with the title, a link built from the
                // entry's id, the address, the phone and the shareable offer text, in that order.
                item.text = String.format(getString(R.string.share_str), gourmet.title, url2, gourmet.address, gourmet.phone, gourmet.offer_shareable_text);
                try {
                    //set the share intent to allow user to share to other apps
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, item.text);

                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sharingIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout depends on the screen width, so it is rebuilt after a configuration change.
        // The advert reloads only once gourmet is known, because loadAdvert reads its advert_id.
        updateLayout();
        if (gourmet != null) {
            loadAdvert();
        }
    }

    private void loadAdvert() {
        // Passes this activity, rootLayout, the current area, the terminal type as text and the
        // entry's advert_id; the event listener is set only after the load call.
        helper.loadAds(0, 6, 0,
                0, this, rootLayout, 0, null, null,
                null, null, ParameterManager.area, null, ParameterManager.terminalType + "", gourmet.advert_id, null, null);
        helper.setAdEventListener(new ImageLoadListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate. The bean takes precedence, and the id is read
        // only when no bean was passed.
        gourmet = (GourmetBean) getIntent().getSerializableExtra("bean");
        title = getIntent().getStringExtra("title");
        if (gourmet == null) {
            foodId = getIntent().getStringExtra("id");
            Log.i("FoodDetailActivity", "getIntent " + foodId);
            TextUtils.isEmpty(foodId);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_activity);

        detailRoot = findViewById(R.id.detail_root);


        // detailView is inflated with a null parent, so views inside it are found through
        // detailView, while the header, banner and like views come from the activity layout.
        detailView = LayoutInflater.from(this).inflate(R.layout.food_detail_layout, null);

        fullScrollView = ((ScrollView) findViewById(R.id.full_root));

        freeLinkText = ((TextView) detailView.findViewById(R.id.free_link_item));
        freeLinkView = detailView.findViewById(R.id.free_link);
        freeLinkView.setOnClickListener(this);

        buyImage = ((ImageView) detailView.findViewById(R.id.buy_image));
        descriptionView = detailView.findViewById(R.id.descp);
        videoUrlText = ((TextView) detailView.findViewById(R.id.video_url));
        priceText = ((TextView) detailView.findViewById(R.id.price_tv));
        priceView = detailView.findViewById(R.id.price);
        shareButton = findViewById(R.id.share);
        buyButton = detailView.findViewById(R.id.buy);
        buyButton.setOnClickListener(this);
        videoView = detailView.findViewById(R.id.video);
        buyText = ((TextView) detailView.findViewById(R.id.buy_tv));
        videoView.setOnClickListener(this);
        classifyText = ((TextView) detailView.findViewById(R.id.classfy_tv));
        dayTimeText = ((TextView) detailView.findViewById(R.id.daytime));
        timeView = detailView.findViewById(R.id.time);
        classifyView = detailView.findViewById(R.id.classify);
        urlText = ((TextView) detailView.findViewById(R.id.url));
        webView = detailView.findViewById(R.id.web);
        webView.setOnClickListener(this);
        mapTitleText = ((TextView) detailView.findViewById(R.id.map_title));
        leftView = findViewById(R.id.left);
        rightView = findViewById(R.id.right);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        headTitle = ((TextView) findViewById(R.id.head_title));

        if (!TextUtils.isEmpty(title)) {
            headTitle.setText(title);
        } else {
            headTitle.setText(R.string.gourmet);
        }

        View view = findViewById(R.id.back);
        view.setOnClickListener(new CloseClickListener(this));
        scrollView = ((ScrollView) findViewById(R.id.scroll));
        helper = new AdManager();

        rootLayout = ((FrameLayout) findViewById(R.id.root));
        descriptionText = ((TextView) detailView.findViewById(R.id.descp_tv));
        titleText = ((TextView) findViewById(R.id.title));
        banner = ((ConvenientBanner) findViewById(R.id.banner));
        dialView = detailView.findViewById(R.id.dial);
        phoneText = ((TextView) detailView.findViewById(R.id.pnumber));
        phoneText.setOnClickListener(this);
        mapView = detailView.findViewById(R.id.map);
        mapView.setOnClickListener(this);
        detailView.findViewById(R.id.location).setOnClickListener(this);
        likeView = findViewById(R.id.like);
        likeText = ((TextView) findViewById(R.id.like_tv));
        likeImage = ((ImageView) findViewById(R.id.like_image));
        // Must run after scrollView, fullScrollView, detailRoot and banner have been found,
        // because updateLayout uses all four.
        updateLayout();
        // Runs GourmetBeanLoader on the io scheduler and FoodDetailBinder on the main thread,
        // whether or not a bean came in the intent.
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new GourmetBeanLoader(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FoodDetailBinder(this));
        // Only a bean passed in the intent triggers the advert and the screen-view report here;
        // the screen name joins the entry's id and title.
        if (gourmet != null) {
            loadAdvert();
            AnalyticsTracker.sendScreenView("ANDROID_FREEZONE_GOURMET_DETAIL_" + gourmet.id + "_TITLE" + gourmet.title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
