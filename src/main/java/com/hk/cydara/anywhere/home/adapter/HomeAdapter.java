/*
 * Home screen adapter that renders each ColumnBean from setColumns as one row, choosing the layout
 * from its show_type: 101 gives a banner, 102 an ad slot and anything else a titled horizontal
 * list. Banner rows fetch ad content on an io thread through AdContentLoader and build the banner
 * in BannerLoadedAction. List rows either bind a ProductListAdapter at once (103) or load free
 * items in the background (104), and stillBound drops a result whose holder has moved on. Ad rows
 * request ads through AdManager, gated by loadingFlag. Until setColumns is called, the list is
 * empty.
 */
package com.hk.cydara.anywhere.home.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.util.AdManager;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdResultBean;
import com.cydara.v3.sdk.bps.column.ColumnBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeAdapter extends RecyclerView.Adapter{
    static final String TAG = "d";
    Activity activity;
    /**
     * Ad response shared by every banner bind. AdContentLoader fills it, and setColumns clears it,
     * so new columns trigger a fresh request.
     */
    AdResultBean adResult;
    /**
     * Filtered content of the first ad item, rebuilt by AdContentLoader and indexed with the page
     * position by BannerPageClickListener.
     */
    List<AdContentBean> adContents = null;
    private List<ColumnBean> columns = new ArrayList();
    HashMap<Integer, View> viewCache = new HashMap();
    /**
     * Set to true before an ad request starts. While it is true, ad-row binds that need a new
     * request start none.
     */
    boolean loadingFlag = false;
    private AdManager adLoader;

    public HomeAdapter(Activity activity) {
        this.activity = activity;
        adLoader = new AdManager();
    }

    @Override
    public final int getItemCount() {
        return this.columns.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;

        // View types come from getItemViewType: 0 is the banner, 1 the ad slot, and every other
        // value gets the column list layout.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_banner, parent, false);
            holder = new BannerRootViewHolder(this, view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_adapter, parent, false);
            holder = new RootViewHolder(this, view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_normal_view, parent, false);
            holder = new ColumnViewHolder(this, view);
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColumnBean column = columns.get(position);
        // A null column binds nothing, so the recycled holder keeps whatever it showed before.
        if (column != null) {
            if (holder instanceof BannerRootViewHolder) {
                // Every banner bind runs this pipeline again. Once adResult is cached the network
                // request is skipped, but the banner is still rebuilt.
                Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new AdContentLoader(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new BannerLoadedAction(this, holder));
            } else if (holder instanceof ColumnViewHolder) {
                LinearLayoutManager manager = new LinearLayoutManager(activity);
                // 0 is the horizontal orientation, so each column scrolls sideways inside the
                // vertical home list.
                manager.setOrientation(0);
                ((ColumnViewHolder) holder).recyclerView.setLayoutManager(manager);
                ((ColumnViewHolder) holder).title.setText(column.getTitle());
                ((ColumnViewHolder) holder).more.setOnClickListener(new ColumnClickListener(this, column));
                ((ColumnViewHolder) holder).recyclerView.setItemAnimator(new DefaultItemAnimator());
                // show_type 103 binds the column's products at once. 104 loads free items off the
                // main thread, and the stillBound filter drops the result if the holder now shows
                // another column.
                if (column.show_type == 103) {
                    ProductListAdapter adapter = new ProductListAdapter(activity, column);
                    ((ColumnViewHolder) holder).recyclerView.setAdapter(adapter);
                    adapter.setProducts(column.productBeanLis);
                } else if (column.show_type == 104)
                    Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new FreeItemLoader(this, column)).observeOn(AndroidSchedulers.mainThread()).filter(stillBound(holder, column)).subscribe(new FreeListLoadedAction(this, holder, column));
            } else if (holder instanceof RootViewHolder) {
                this.viewCache.get((Integer) ((RootViewHolder) holder).root.getTag());
                // Tag 400 is stored as the root's tag and requested with the "hot" and "mid"
                // arguments. Every other tag is stored and requested as tag - 1.
                if (column.tag == 400) {
                    ((RootViewHolder) holder).root.setTag(Integer.valueOf(column.tag));
                    if (column.newRequest) {
                        // -2 is WRAP_CONTENT, so the ad container spans the screen width, takes
                        // its height from its content and sits centred in the row.
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(this.activity), -2);
                        lp.gravity = Gravity.CENTER;
                        ((RootViewHolder) holder).root.setLayoutParams(lp);
                        ((RootViewHolder) holder).root.removeAllViews();
                        // Each request gets a fresh AdManager, and its event listener is attached
                        // after the load call.
                        if (!this.loadingFlag) {
                            this.loadingFlag = true;
                            this.adLoader = new AdManager();
                            this.adLoader.loadAdsWithDefaults(0, column.tag, 0, 0, this.activity, ((RootViewHolder) holder).root, 0, "hot", "mid", null);
                            this.adLoader.setAdEventListener(new BannerAdListener(this, holder, column));
                        }
                    } else {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(this.activity), -2);
                        lp.gravity = Gravity.CENTER;
                        ((RootViewHolder) holder).root.setLayoutParams(lp);
                        ((RootViewHolder) holder).root.removeAllViews();
                        if (column.adView != null) {
                            // A View can have only one parent, so the cached adView is detached
                            // from its previous parent before adding. removeAllViews clears every
                            // child of that old parent, not just the ad.
                            ViewGroup adParent = (ViewGroup) column.adView.getParent();
                            if (adParent != null) {
                                adParent.removeAllViews();
                            }
                            ((RootViewHolder) holder).root.addView(column.adView);
                        }
                    }
                } else {
                    ((RootViewHolder) holder).root.setTag(Integer.valueOf(column.tag - 1));
                    if (column.newRequest) {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(this.activity), -2);
                        lp.gravity = Gravity.CENTER;
                        ((RootViewHolder) holder).root.setLayoutParams(lp);
                        ((RootViewHolder) holder).root.removeAllViews();
                        if (!this.loadingFlag) {
                            this.loadingFlag = true;
                            this.adLoader = new AdManager();
                            // The first argument is (tag - 1) % 200: tag 305 gives 304, then 104.
                            this.adLoader.loadAdsWithDefaults((column.tag - 1) % 200, column.tag - 1, 0, 0, this.activity, ((RootViewHolder) holder).root, 0, "hits", null, null);
                            this.adLoader.setAdEventListener(new ProductAdListener(this, holder, column));
                        }
                    } else {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(this.activity), -2);
                        lp.gravity = Gravity.CENTER;
                        ((RootViewHolder) holder).root.setLayoutParams(lp);
                        ((RootViewHolder) holder).root.removeAllViews();
                        if (column.adView != null) {
                            Log.i(TAG, "columnBean.tag " + column.tag);
                            ViewGroup adParent = (ViewGroup) column.adView.getParent();
                            if (adParent != null) {
                                adParent.removeAllViews();
                            }
                            ((RootViewHolder) holder).root.addView(column.adView);
                        }
                    }
                }
            }
        }
    }


    public final void setColumns(List<ColumnBean> columns) {
        // A null list is ignored, keeping the current rows, cached ad response and view cache.
        if (columns != null) {
            this.adResult = null;
            this.viewCache.clear();
            this.viewCache = new HashMap();
            this.columns.clear();
            this.columns.addAll(columns);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the filter placed before FreeListLoadedAction. It passes only while the holder still
     * has an adapter position inside the current list and that position holds the same ColumnBean
     * instance, compared by reference.
     */
    private Func1<Object, Boolean> stillBound(final RecyclerView.ViewHolder holder, final ColumnBean column) {
        return new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object result) {
                int pos = holder.getAdapterPosition();
                // Example: a holder bound to column A at position 3, then recycled to column B at
                // position 9, reports 9. columns.get(9) is B, not A, so A's late result is
                // dropped.
                return pos != RecyclerView.NO_POSITION && pos < columns.size() && columns.get(pos) == column;
            }
        };
    }

    @Override
    public final int getItemViewType(int position) {
        if (this.columns.get(position).show_type == 101) {
            return 0;
        }
        if (this.columns.get(position).show_type == 102) {
            return 1;
        }
        return 3;
    }
}
