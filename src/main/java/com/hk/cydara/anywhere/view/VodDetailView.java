/*
 * Drives the detail panel for one video product. The constructor looks up the child views and
 * wires their clicks. bind fills in the title, episode count, description, favorite state and
 * cache entry, lays out the strips and starts the background loads. Each load is an RxJava chain
 * that runs a Func1 on the io scheduler and an Action1 on the main thread: actor tags, episode
 * serials for DramaAdapter, and related products. Purchase rows come from PurchaseDataUtil
 * callbacks that switch to the UI thread and fill one PurchaseListAdapter. Package-private fields
 * such as product, selectedSerial, tierPriceMap and purchaseList are shared with those helper
 * classes, so product must be bound before they run.
 */
package com.hk.cydara.anywhere.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.cache.DbManager;
import com.base.download.ui.DownloadSelectionAcitivty;
import com.jalnotor.sdk.media.UrlBean;
import com.hk.cydara.anywhere.main.purchase.bean.VodPurchaseBean;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.jalnotor.sdk.media.MediaBean;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.product.PriceUnitBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.purchase.PurchaseDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VodDetailView implements View.OnClickListener {
    /**
     * Log tag used here and by the purchase runnables in this package.
     */
    static final String TAG;

    static {
        TAG = "ak";
    }

    private View rootView;
    Activity activity;
    private TextView titleView;
    private TextView subtitleView;
    private View descripButton;
    private ImageView descripArrow;
    private View collectionButton;
    private ImageView collectionIcon;
    private TextView collectionText;
    View subscribeRoot;
    private View cacheButton;
    private View descripView;
    private TextView descripText;
    LinearLayout tagContainer;
    View purchaseView;
    private RecyclerView purchaseRecycler;
    private View dramaView;
    RecyclerView dramaRecycler;
    private View relateView;
    RecyclerView relateRecycler;

    public boolean enabled;

    /**
     * Starts with purchase hidden but expanded, the first position selected and the description
     * collapsed. The subscribe and cache entries stay hidden until bind or setPurchaseHidden
     * changes them. rootView must contain every looked-up id, since the results are used without
     * null checks.
     */
    public VodDetailView(View rootView, Activity activity) {
        this.enabled = true;
        this.selectedSerial = 0;
        this.purchaseHidden = true;
        this.purchaseExpanded = true;
        this.paymentTiers = new ArrayList<Integer>();
        this.tierPriceMap = new HashMap<Integer, Integer>();
        this.priceLoaded = false;
        this.descripExpanded = false;
        this.rootView = rootView;
        this.activity = activity;
        this.titleView = (TextView) this.rootView.findViewById(R.id.detal_title);
        this.subtitleView = (TextView) this.rootView.findViewById(R.id.subtitle);
        this.descripButton = this.rootView.findViewById(R.id.descrp);
        this.descripButton.setOnClickListener(this);
        this.descripArrow = (ImageView) this.rootView.findViewById(R.id.decp_bt);
        this.collectionButton = this.rootView.findViewById(R.id.collection);
        this.collectionButton.setOnClickListener(this);
        this.collectionIcon = (ImageView) this.rootView.findViewById(R.id.collection_iv);
        this.collectionText = (TextView) this.rootView.findViewById(R.id.collection_tv);
        this.subscribeRoot = this.rootView.findViewById(R.id.subscribe_root);
        this.subscribeRoot.setOnClickListener(this);
        this.subscribeRoot.setVisibility(View.GONE);
        this.cacheButton = this.rootView.findViewById(R.id.cache);
        this.cacheButton.setOnClickListener(this);
        this.cacheButton.setVisibility(View.GONE);
        this.descripView = this.rootView.findViewById(R.id.descp_view);
        this.descripText = (TextView) this.rootView.findViewById(R.id.descrp_textview);
        this.tagContainer = (LinearLayout) this.rootView.findViewById(R.id.container_tag);
        this.purchaseView = this.rootView.findViewById(R.id.purchae_view);
        this.purchaseRecycler = (RecyclerView) this.rootView.findViewById(R.id.purchaes_recycler_view);
        this.dramaView = this.rootView.findViewById(R.id.drama_view);
        this.dramaRecycler = (RecyclerView) this.rootView.findViewById(R.id.drama_recycleview);
        this.relateView = this.rootView.findViewById(R.id.relate_view);
        this.relateRecycler = (RecyclerView) this.rootView.findViewById(R.id.relate_recycleview);
    }

    /**
     * Builds the purchase list only when purchase is shown and expanded. It creates the adapter,
     * collapses the container to zero height, and starts two loads that share that adapter.
     * Products are answered by ProductCallback, and IAP details for the collected tiers by
     * PaymentCallback. In every other state it only collapses the container.
     */
    private void setupPurchase() {
        if (!this.purchaseHidden && this.purchaseExpanded) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
            // 1 is LinearLayoutManager.VERTICAL.
            layoutManager.setOrientation(1);
            int width = ScreenUtils.getContentWidth(this.activity);
            PurchaseListAdapter purchaseAdapter = new PurchaseListAdapter(this);
            this.purchaseRecycler.setAdapter(purchaseAdapter);
            // Zero height keeps the rows hidden until one of the callbacks resizes the container.
            this.purchaseView.setLayoutParams(new FrameLayout.LayoutParams(width, 0));
            this.purchaseRecycler.setLayoutManager(layoutManager);
            this.purchaseRecycler.setItemAnimator(new DefaultItemAnimator());
            PurchaseDataUtil.loadProducts(this.product.mid, new ProductCallback(this, purchaseAdapter));
            // tierPriceMap key 2 holds the product's own tier, and only when that tier is
            // positive.
            if (this.product.pay_goo_vod_tier > 0) {
                this.paymentTiers.add(Integer.valueOf(this.product.pay_goo_vod_tier));
                this.tierPriceMap.put(2, this.product.pay_goo_vod_tier);
            }
            if (this.product.priceUnitBeanList != null && this.product.priceUnitBeanList.size() > 0) {
                int i = 0;
                while (true) {
                    if (i < this.product.priceUnitBeanList.size()) {
                        PriceUnitBean priceUnitBean = this.product.priceUnitBeanList.get(i);
                        // Only the first price unit whose serial is 0 or equals selectedSerial
                        // fills key 1. Example: units with serials 5, 0 and 3 and selectedSerial 3
                        // pick the unit with serial 0. No match leaves key 1 unset.
                        if (priceUnitBean.serial == 0 || priceUnitBean.serial == this.selectedSerial) {
                            this.paymentTiers.add(Integer.valueOf(priceUnitBean.pay_unit_goo_tier));
                            this.tierPriceMap.put(1, priceUnitBean.pay_unit_goo_tier);
                            break;
                        } else {
                            i += 1;
                        }
                    } else {
                        break;
                    }
                }
            }
            // The tiers are requested in the order they were appended, product tier first, then
            // the matched price-unit tier.
            PurchaseDataUtil.loadIapDetails(this.product.mid, this.paymentTiers, new PaymentCallback(this, purchaseAdapter));
            return;
        }
        // Hidden or collapsed state: no adapter and no loads, only a zero-height container at
        // content width.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        layoutManager.setOrientation(1);
        int width = ScreenUtils.getContentWidth(this.activity);
        this.purchaseView.setLayoutParams(new FrameLayout.LayoutParams(width, 0));
    }

    /**
     * Shows the subscribe entry exactly when purchase is not hidden, then reruns setupPurchase so
     * the list matches the new state.
     */
    private void updateSubscribeVisibility() {
        if (!this.purchaseHidden) {
            this.subscribeRoot.setVisibility(View.VISIBLE);
        } else {
            this.subscribeRoot.setVisibility(View.GONE);
        }
        setupPurchase();
    }

    /**
     * Sizes the purchase container. It is zero height when hidden or collapsed, and 0 by 0 when
     * there are no priced rows. Otherwise each row gets width/7, with one row more than
     * purchaseList holds. Example: a content width of 1050 with two rows gives 150 × 3 = 450
     * pixels.
     */
    public final void updatePurchaseHeight() {
        if (this.purchaseHidden || !this.purchaseExpanded) {
            int width = ScreenUtils.getContentWidth(this.activity);
            this.purchaseView.setLayoutParams(new FrameLayout.LayoutParams(width, 0));
        } else if (this.purchaseView != null) {
            if (this.purchaseList != null && this.purchaseList.size() > 0) {
                int width = ScreenUtils.getContentWidth(this.activity);
                int height = (width / 7) * (this.purchaseList.size() + 1);
                ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                this.purchaseView.setLayoutParams(layoutParams);
                return;
            }
            this.purchaseView.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        }
    }

    /**
     * Only stores the position; nothing is redrawn here.
     */
    public final void setSelectedSerial(int i) {
        this.selectedSerial = i;
    }

    public final void setSerialListener(PurchaseListener listener) {
        this.serialListener = listener;
    }

    /**
     * Shows one product, which must not be null because its fields are read directly. It resets
     * priceLoaded and fills the text and favorite state. It then sets up purchase, the episode
     * strip and the related strip, and starts the background loads.
     */
    public final void bind(ProductBean product) {
        this.product = product;
        this.priceLoaded = false;
        this.titleView.setText(product.getTitle());
        Log.i(TAG, "get title " + product.getTitle());
        this.subtitleView.setText(product.total_serial + this.activity.getResources().getString(R.string.serial));
        // A total of exactly 1 uses the singular update text and any other count uses the plural
        // one. Both are formatted with total_serial.
        if (product.total_serial == 1) {
            TextView subtitleView = this.subtitleView;
            String stri = this.activity.getResources().getString(R.string.home_drama_update_all_i);
            Object[] objArr = new Object[]{product.total_serial};
            subtitleView.setText(String.format(stri, objArr));
        } else {
            TextView subtitleView = this.subtitleView;
            String strs = this.activity.getResources().getString(R.string.home_drama_update_all);
            Object[] objArr = new Object[]{product.total_serial};
            subtitleView.setText(String.format(strs, objArr));
        }
        // Re-applies the current expand state, so a newly bound product keeps the user's choice.
        if (this.descripExpanded) {
            this.descripArrow.setImageResource(R.drawable.live_black_up);
            this.descripView.setVisibility(View.VISIBLE);
        } else {
            this.descripArrow.setImageResource(R.drawable.live_black_down);
            this.descripView.setVisibility(View.GONE);
        }
        // subscribeOn puts the source and ActorListFunc on the io scheduler. The tags are then
        // built on the main thread.
        Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new ActorListFunc(this, product)).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchTagsAction(this));
        // Applies the current purchaseHidden flag to the subscribe entry, which also runs
        // setupPurchase.
        updateSubscribeVisibility();
        if (product.vod_desc != null) {
            // The description is chosen by the current language key.
            this.descripText.setText(product.vod_desc.get(Integer.valueOf(ParameterManager.language)));
        }
        MediaBean mediaBean = new MediaBean();
        mediaBean.setThumbnail(product.thumnail);
        mediaBean.setImage(product.image);
        mediaBean.setTitle(product.getTitle());
        mediaBean.setCurSerial(product.cur_serial);
        mediaBean.setColumnId((int) product.column_id);
        mediaBean.setId(product.mid);
        // The stored favorite state decides both the label and the icon.
        if (DbManager.getInstance(this.activity).isFavorite(product)) {
            this.collectionText.setText(R.string.collec);
            this.collectionIcon.setImageResource(R.drawable.collect_p);
        } else {
            this.collectionText.setText(R.string.collect);
            this.collectionIcon.setImageResource(R.drawable.collect);
        }
        // The cache entry appears when either caching or downloading is enabled.
        if (ParameterManager.cacheEnabled || ParameterManager.downloadEnabled) {
            this.cacheButton.setVisibility(View.VISIBLE);
        } else {
            this.cacheButton.setVisibility(View.GONE);
        }
        setupPurchase();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        // 0 is LinearLayoutManager.HORIZONTAL, so the episode strip scrolls sideways.
        layoutManager.setOrientation(0);
        int n = ScreenUtils.getScreenWidth(this.activity);
        // The landscape width is used only on tablets while enabledFlag is off. The strip height
        // is one sixth of the chosen width, e.g. 1080 gives 180.
        if (!ParameterManager.isTablet || ParameterManager.enabledFlag) {
            n = ScreenUtils.getScreenWidth(this.activity);
        } else {
            n = ScreenUtils.getScreenWidthLandscape(this.activity);
        }
        int m = n / 6;
        this.dramaRecycler.setLayoutParams(new LinearLayout.LayoutParams(n, m));
        this.dramaRecycler.setLayoutManager(layoutManager);
        this.dramaRecycler.setItemAnimator(new DefaultItemAnimator());
        DramaAdapter dramaAdapter = new DramaAdapter(this, this.activity);
        this.dramaRecycler.setAdapter(dramaAdapter);
        // SerialsFunc runs on io. DramaSerialsAction then fills dramaAdapter and scrolls the strip
        // on the main thread.
        Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new SerialsFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DramaSerialsAction(this, dramaAdapter));
        m = ScreenUtils.getScreenWidth(this.activity);
        // The related strip is two thirds of the screen width tall, or two fifths on tablets.
        // Division comes first, e.g. 1080 gives 360 × 2 = 720, or 216 × 2 = 432 on a tablet.
        n = m / 3 * 2;
        if (ParameterManager.isTablet) {
            n = m / 5 * 2;
        }
        this.relateView.setLayoutParams(new FrameLayout.LayoutParams(m, n));
        this.relateRecycler.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this.activity);
        layoutManager2.setOrientation(0);
        this.relateRecycler.setLayoutManager(layoutManager2);
        // Related products are fetched only when the product has vod_urls.
        if (this.product != null && this.product.vod_urls != null) {
            Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new RelatedProductsFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new RelateAdapterAction(this));
        }
    }

    /**
     * Only toggles visibility, since bind still lays out and loads the strip.
     */
    public final void setRelateVisible(boolean visible) {
        this.relateView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs setupPurchase through updateSubscribeVisibility, so showing purchase while it is
     * expanded starts the loads.
     */
    public final void setPurchaseHidden(boolean hidden) {
        this.purchaseHidden = hidden;
        updateSubscribeVisibility();
    }

    /**
     * Adapter position of the chosen episode and an index into product.vod_urls.
     * SerialClickListener writes it, and DramaAdapter, DramaSerialsAction, PaymentRunnable and
     * setupPurchase read it.
     */
    int selectedSerial;
    private boolean purchaseHidden;
    /**
     * Flipped by clicks on subscribe_root. setupPurchase and updatePurchaseHeight show rows only
     * while it is true.
     */
    private boolean purchaseExpanded;
    ArrayList<Integer> paymentTiers;
    /**
     * Key 1 holds the price-unit tier matched to the episode and key 2 the product tier.
     * PaymentRunnable reads both to build its rows.
     */
    Map<Integer, Integer> tierPriceMap;
    boolean priceLoaded;
    ProductBean product;
    PurchaseListener serialListener;
    private boolean descripExpanded;
    /**
     * Priced rows from the last PaymentRunnable run, without the default row. Its size drives
     * updatePurchaseHeight.
     */
    List<VodPurchaseBean> purchaseList;
    /**
     * The default row created by PurchaseRowRunnable.
     */
    VodPurchaseBean defaultPurchase;

    /**
     * Dispatches on view id for the four clickable areas wired in the constructor. Any other id
     * does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.descrp:
                // Flips the description state, then sets the arrow and the visibility to match it.
                this.descripExpanded = !this.descripExpanded;
                if (this.descripExpanded) {
                    this.descripArrow.setImageResource(R.drawable.live_black_up);
                    this.descripView.setVisibility(View.VISIBLE);
                    return;
                }
                this.descripArrow.setImageResource(R.drawable.live_black_down);
                this.descripView.setVisibility(View.GONE);
                return;
            case R.id.collection:
                if (this.product == null) {
                    return;
                }
                // A product that is already a favorite is removed and shown with the plain icon. A
                // product that is not yet one is added only when media_type is 2, and any other
                // type is ignored.
                if (DbManager.getInstance(this.activity).isFavorite(this.product)) {
                    this.collectionText.setText(R.string.collec_dis);
                    this.collectionIcon.setImageResource(R.drawable.collect);
                    DbManager.getInstance(this.activity).deleteFavorite(this.product);
                    return;
                } else if (this.product.media_type == 2) {
                    this.collectionText.setText(R.string.collec);
                    this.collectionIcon.setImageResource(R.drawable.collect_p);
                    DbManager.getInstance(this.activity).insertFavorite(this.product);
                    return;
                } else {
                    return;
                }
            case R.id.cache:
                // Collects one download entry per episode whose first url is not null, copying
                // that url, the thumbnail, the serial and the title.
                ArrayList<UrlBean> urls = new ArrayList<UrlBean>();
                for (int i = 0; i < this.product.vod_urls.size(); i++) {
                    if (this.product.vod_urls.get(i).urls.get(0) != null) {
                        UrlBean url = new UrlBean();
                        url.setUrl(this.product.vod_urls.get(i).urls.get(0));
                        url.setImage(this.product.vod_urls.get(i).thumnail_url);
                        url.setSerial(this.product.vod_urls.get(i).serial);
                        url.setTitle(this.product.vod_urls.get(i).title);
                        urls.add(url);
                    }
                }
                MediaBean mediaBean = new MediaBean();
                mediaBean.setThumbnail(this.product.thumnail);
                mediaBean.setImage(this.product.image);
                mediaBean.setTitle(this.product.getTitle());
                mediaBean.setTotalSerial(this.product.total_serial);
                mediaBean.setCurSerial(this.product.cur_serial);
                mediaBean.setColumnId((int) this.product.column_id);
                mediaBean.setId(this.product.mid);
                mediaBean.setUrls(urls);
                mediaBean.setMeta(this.product.media_type);
                // The download picker opens only when there is at least one entry. The MediaBean
                // and the url list both travel in the extras as Serializable.
                if (urls.size() > 0) {
                    Intent intent = new Intent(this.activity, DownloadSelectionAcitivty.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MediaBean", mediaBean);
                    bundle.putSerializable("UrlBeans", urls);
                    intent.putExtras(bundle);
                    this.activity.startActivity(intent);
                    return;
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.download_no_down_url), 0).show();
                    return;
                }
            case R.id.subscribe_root:
                // Flips the expanded state and resizes the container. Nothing is reloaded, so
                // collapsing keeps the adapter's rows.
                this.purchaseExpanded = !this.purchaseExpanded;
                updatePurchaseHeight();
                return;
            default:
                return;
        }

    }
}
