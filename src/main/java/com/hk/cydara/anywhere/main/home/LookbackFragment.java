/*
 * Builds the catch-up tab: a list of columns whose products load on request, plus a bottom banner
 * ad. Column data is fetched on an RxJava io thread through ColumnsWithProductsFunc and delivered
 * on the main thread to ColumnsLoadSubscriber. A group's products take the same path through
 * ProductListFunc and CategoryListSubscriber. The overridden a, b and b_ methods inflate header
 * and card holders, bind ColumnBean and ProductBean data, and start loading a group. Data loads
 * once the page is visible and its view exists, and a configuration change reloads the banner when
 * the page is active and visible.
 */
package com.hk.cydara.anywhere.main.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.base.application.MyApplication;
import com.base.util.AdManager;
import com.bumptech.glide.Glide;
import com.ericliu.asyncexpandablelist.async.AsyncExpandableListView;
import com.hk.cydara.anywhere.main.epg.LookBackActivity;
import com.jalnotor.sdk.media.MediaBean;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class LookbackFragment extends Fragment implements com.ericliu.asyncexpandablelist.async.c {

    /**
     * Cached, so the view tree and its listeners are built only on the first onCreateView call.
     */
    private View rootView;
    AsyncExpandableListView listView;
    FrameLayout rootLayout;
    SwipeRefreshLayout swipeRefresh;
    private AdManager loader;
    public boolean active = false;
    com.ericliu.asyncexpandablelist.b<ColumnBean, MediaBean> listData = new com.ericliu.asyncexpandablelist.b<>();
    /**
     * Guard for loadBanner: once it is true, later calls return without requesting another banner.
     */
    boolean loading = false;
    /**
     * Set to 1 when a group loads and incremented on each card bind.
     */
    int pageIndex = 1;
    boolean userVisible = false;
    /**
     * Set by onConfigurationChanged and cleared when onResume or setUserVisibleHint reloads the
     * banner.
     */
    boolean configChanged = false;

    final void refreshData() {
        this.loadBanner();
        Observable.just(0).subscribeOn(Schedulers.io()).map(new ColumnsWithProductsFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ColumnsLoadSubscriber(this));
    }

    // Opens the catch-up screen for the given product.
    static void access$3900(LookbackFragment fragment, ProductBean productBean) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), LookBackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", productBean);
        intent.putExtra("type", false);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

    private void loadBanner() {
        if (this.loading) {
            return;
        }
        this.loading = true;
        // Requests a "catchup" ad placed "bottom" inside rootLayout, and attaches
        // ImageLoadListener right after the request.
        this.loader.loadAdsWithDefaults(0, 5, 0, 0, this.getActivity(), this.rootLayout, 0, "catchup", "bottom", null);
        this.loader.setAdEventListener(new ImageLoadListener(this));
    }

    @Override
    public final com.ericliu.asyncexpandablelist.async.d a(Context context, int n, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.tv_column_head_item, viewGroup, false);
        return new ExpandableHeaderHolder(view, n, this.listView);
    }

    @Override
    public final void a(Context context, RecyclerView.ViewHolder viewHolder, int n, Object object) {
        ProductBean productBean = (ProductBean)object;
        if (productBean == null) {
            return;
        }
        if (viewHolder instanceof CardViewHolder) {
            CardViewHolder cardViewHolder = (CardViewHolder)viewHolder;
            cardViewHolder.getBackgroundView().setOnClickListener(new ProductClickListener(this, productBean));
            // Card height is a share of the screen width: 3/17 on a phone, 3/30 on a tablet, or
            // 3/40 when enabledFlag is false. On a 1080 px phone, the height is 3240/17 = 190 and
            // the image width is 190*33/25 = 250, using integer division.
            int n2 = ScreenUtils.getScreenWidth(context);
            int n3 = n2 * 3 / 17;
            if (ParameterManager.isTablet) {
                n3 = n2 * 3 / 30;
                if (!ParameterManager.enabledFlag) {
                    n3 = n2 * 3 / 40;
                }
            }
            ViewGroup.LayoutParams layoutParams = cardViewHolder.getImageView().getLayoutParams();
            layoutParams.width = n3 * 33 / 25;
            layoutParams.height = n3;
            cardViewHolder.getImageView().setLayoutParams(layoutParams);
            cardViewHolder.getBackgroundView().setLayoutParams(new LinearLayout.LayoutParams(n2, n3));
            cardViewHolder.getTitleView().setText(productBean.getTitle());
            ++this.pageIndex;
            // Glide uses the application context and shows the placeholder until thumnail loads.
            Glide.with(MyApplication.getInstance().getApplicationContext()).load(productBean.thumnail).placeholder(R.drawable.placeholder_episode).into(cardViewHolder.getImageView());
        }
    }

    @Override
    public final void a(Context context, com.ericliu.asyncexpandablelist.async.d holder, int n, Object object) {
        ColumnBean columnBean = (ColumnBean)object;
        if (holder instanceof ExpandableHeaderHolder) {
            ExpandableHeaderHolder expandableHeaderHolder = (ExpandableHeaderHolder)holder;
            expandableHeaderHolder.getTitleView().setText(columnBean.getTitle());
        }
    }

    @Override
    public final RecyclerView.ViewHolder b(Context context, int n, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.tv_list_item, viewGroup, false);
        return new CardViewHolder(view);
    }

    @Override
    public final void b_(int n) {
        this.pageIndex = 1;
        // The group at index n comes from listData.b(). A null ColumnBean starts no load.
        com.ericliu.asyncexpandablelist.c group = (com.ericliu.asyncexpandablelist.c)this.listData.b().get(n);
        ColumnBean columnBean = (ColumnBean)group.a();
        if (columnBean != null) {
            // The query runs on io. CategoryListSubscriber receives n on the main thread, so the
            // products fill that group.
            Observable.just(0).subscribeOn(Schedulers.io()).map(new ProductListFunc(this, columnBean)).observeOn(AndroidSchedulers.mainThread()).subscribe(new CategoryListSubscriber(this, n));
        }
    }

    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Recorded even when the page is inactive, so that onResume or setUserVisibleHint can
        // reload the banner later.
        this.configChanged = true;
        if (this.active) {
            this.loadBanner();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.d((String)"FragmentLookback", (String)"onCreateView ");
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from((Context)this.getActivity()).inflate(R.layout.fragment_lookback, null);
            View view = this.rootView;
            this.loader = new AdManager();
            this.rootLayout = (FrameLayout)view.findViewById(R.id.root);
            this.swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
            this.swipeRefresh.setOnRefreshListener(new HomeRefreshForwarder(this));
            this.listView = (AsyncExpandableListView)this.rootView.findViewById(R.id.listview);
            this.listView.a(this);
            // A page shown before its view existed loads its data now.
            if (this.userVisible) this.refreshData();
        }
        return this.rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Uses the same three conditions as setUserVisibleHint; whichever runs first clears
        // configChanged and reloads the banner.
        if (this.configChanged && this.userVisible && this.active) {
            this.configChanged = false;
            this.loadBanner();
        }
        super.onResume();
    }

    public final void setUserVisibleHint(boolean bl) {
        // Loads only when the view exists and listData.a() is not positive. Without a view, the
        // stored userVisible makes onCreateView load the data instead.
        if (bl && this.rootView != null && this.listData.a() <= 0) {
            this.refreshData();
        }
        this.userVisible = bl;
        if (this.configChanged && this.userVisible && this.active) {
            this.configChanged = false;
            this.loadBanner();
        }
    }
}
