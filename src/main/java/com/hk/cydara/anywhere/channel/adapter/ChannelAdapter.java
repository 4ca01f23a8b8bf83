/*
 * Feeds a RecyclerView with at most two rows: a header showing the current column's first product,
 * and a row holding an expandable list of all columns. The row kinds come from viewTypes, so
 * getItemCount and getItemViewType both follow whatever setAlignLeft chose. setColumns stores the
 * list, takes the first column as current and loads its first product off the main thread through
 * ColumnMapFunc and ProductLoadAction. ProductLoadAction then sets firstProduct and rebinds the
 * header. The helper classes in this package reach back into these fields and the static activity.
 */
package com.hk.cydara.anywhere.channel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.application.MyApplication;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public final class ChannelAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every adapter and helper class shares the activity passed to the most recent
     * constructor call.
     */
    static Activity activity;
    /** 节目更新监听器 */
    ProductActionListener listener;
    /** 栏目列表 */
    private List<ColumnBean>         columns   = new ArrayList();
    /** 是否使用左对齐布局 */
    boolean alignLeft = true;

    /** 适配器对应的数据集合 */
    com.ericliu.asyncexpandablelist.b<ColumnBean, ProductBean> asyncData
            = new com.ericliu.asyncexpandablelist.b();
    /**
     * Position i shows view type viewTypes[i], so there is one row per entry here, not one per
     * column.
     */
    private int[] viewTypes = {
            2,// 顶部
            4 // 栏目
    };
    /** 顶部 第一个节目 */
    ProductBean           firstProduct       = null;
    /** 当前栏目 */
    ColumnBean            currentColumn      = null;

    public ChannelAdapter(Activity mactivity) {
        activity = mactivity;
    }

    @Override
    public final int getItemCount() {
        // Counts rows, not columns: 2 with left alignment, 1 without.
        return viewTypes.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int type) {
        final View itemView;
        if(type == 2){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_playing_adapter, parent, false);
            return new ProductGroupHolder(this, itemView);
        } else if(type == 3) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_adapter, parent,false);
            return new AdViewHolder(this,itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_list_adapter, parent,false);
            return new ColumnExpandHolder(this,itemView);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProductGroupHolder) {
            // Until ProductLoadAction sets firstProduct the header row stays unbound; that action
            // then calls notifyDataSetChanged to bind it.
            if (firstProduct != null) {
                ProductGroupHolder productGroupHolder = (ProductGroupHolder) holder;
                productGroupHolder.button.setOnClickListener(new LookBackClickListener(this));
                LanguageManager.getInstance().applyLanguage(activity);
                productGroupHolder.button.setText(R.string.epg_list);
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                // On a 1080-pixel screen this gives 162 on phones and 108 on tablets; the image
                // then gets width 162 * 33 / 25 = 213 (integer division) and height 162.
                int width = screenWidth * 3 / 20;
                if (ParameterManager.isTablet) {
                    width = screenWidth * 2 / 20;
                }
                ViewGroup.LayoutParams params = productGroupHolder.image
                        .getLayoutParams();
                params.width = width * 33 / 25;
                params.height = width;
                productGroupHolder.image.setLayoutParams(params);
                // is Play Authen
                productGroupHolder.buyButton
                        .setVisibility(firstProduct.authen ? View.VISIBLE
                                : View.GONE);
                // The buy button shows only while firstProduct.authen is true. ProductLoadAction
                // resets it to false, setProductAuthen changes it, and a click goes to
                // listener.onRefresh.
                productGroupHolder.buyButton
                        .setOnClickListener(new RefreshClickListener(this));

                productGroupHolder.title.setText(firstProduct.getTitle());
                com.bumptech.glide.Glide.with(MyApplication.getInstance())
                        .load(firstProduct.thumnail)
                        .placeholder(R.drawable.placeholder_episode)
                        .into(productGroupHolder.image);
            }
        } else if (holder instanceof ColumnExpandHolder) {
            ColumnExpandHolder columnExpandHolder = (ColumnExpandHolder) holder;
            columnExpandHolder.listView.a(asyncData);
        }
    }

    public final void setListener(ProductActionListener listener) {
        this.listener = listener;
    }

    public final void setColumns(List<ColumnBean> columns) {
        // A null list leaves everything as it was; an empty one clears columns but keeps the old
        // currentColumn and firstProduct.
        if (columns == null) {
            return;
        }
        this.columns.clear();
        this.columns.addAll(columns);

        asyncData.b().clear();
        for (int i = 0; i < columns.size(); ++i) {
            asyncData.a(i).a(columns.get(i));
        }

        if (this.columns != null && this.columns.size() > 0) {
            currentColumn = this.columns.get(0);
            if (currentColumn != null && currentColumn.productBeanLis != null) {
                // ColumnMapFunc reads the product list on an io thread and hands it to
                // ProductLoadAction on the main thread, where views may be touched. This runs only
                // if the first column already has a product list.
                Observable
                        .just(0)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .map(new ColumnMapFunc(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ProductLoadAction(this));
            }
        }

        // Runs at once, before the load above finishes, so the rows rebind now and again when
        // ProductLoadAction notifies.
        notifyDataSetChanged();
    }

    /**
     * 设置节目单是否使用左对齐
     */
    public final void setAlignLeft(boolean alignLeft) {
        this.alignLeft = alignLeft;
        // Changes the row count without notifying the RecyclerView; the new layout appears after
        // the next notifyDataSetChanged, for example from setColumns.
        viewTypes = this.alignLeft ? new int[] { 2,
                                                 4
        } : new int[]{ 4 };
    }

    @Override
    public final int getItemViewType(int position) {
        // position stays below viewTypes.length because getItemCount reports that length.
        return this.viewTypes[position];
    }

    public final List<ColumnBean> getColumns() {
        return columns;
    }

    public final void setProductAuthen(boolean flag) {
        firstProduct.authen = flag;
        notifyDataSetChanged();
    }
}
