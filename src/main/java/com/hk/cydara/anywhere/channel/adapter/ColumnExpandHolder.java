/*
 * Hosts the AsyncExpandableListView inside ChannelAdapter's column row, and creates and binds its
 * views. Column heads use tv_column_head_item with ExpandableProductHolder, and product rows use
 * tv_list_item with ProductViewHolder. Binding reads adapter state such as alignLeft and
 * asyncData. b_ makes the chosen group the adapter's currentColumn and refreshes its favorite
 * flags on an io thread with FavoriteFilterFunc. ColumnLoadAction then hands the products to the
 * list on the main thread.
 */
package com.hk.cydara.anywhere.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.application.MyApplication;
import com.ericliu.asyncexpandablelist.async.AsyncExpandableListView;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

import rx.Observable;

public final class ColumnExpandHolder extends RecyclerView.ViewHolder implements com.ericliu.asyncexpandablelist.async.c{
    final ChannelAdapter adapter;
    /**栏目 -> 节目单 listview*/
    public AsyncExpandableListView listView = null;

    public ColumnExpandHolder(ChannelAdapter mAdapter,View itemView) {
        super(itemView);
        adapter = mAdapter;
        listView = (AsyncExpandableListView)itemView.findViewById(R.id.listview);
        listView.a(this);
    }

    @Override
    public final com.ericliu.asyncexpandablelist.async.d a(Context context, int groupPosition, ViewGroup viewGroup) {
        View headView = LayoutInflater.from(context).inflate(R.layout.tv_column_head_item,viewGroup, false);
        return new ExpandableProductHolder(headView,groupPosition,listView);
    }

    @Override
    public final void a(Context context, RecyclerView.ViewHolder viewHolder, int groupPosition,
            Object item) {
        ProductBean productBean =  (ProductBean)item;
        // Rows that are not a ProductViewHolder, or that carry a null item, are left unbound.
        if(productBean !=null && viewHolder instanceof ProductViewHolder){
            ProductViewHolder productViewHolder = (ProductViewHolder)viewHolder;
            // The click handler gets the product and the column stored in asyncData at this
            // groupPosition, both fixed at bind time.
            productViewHolder.getBackground().setOnClickListener(new ProductClickHandler(this,productBean,
                    (ColumnBean)adapter.asyncData.b().get(groupPosition).a()));
            
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // Width is 3/20 of the screen on phones, 2/20 on tablets, and 1/20 on tablets when
            // enabledFlag is false. A 1920-pixel tablet gives 192, or 96 with the flag off, and
            // the image then becomes 96 * 33 / 25 = 126 wide by 96 high.
            int width = screenWidth * 3 / 20;
            if(ParameterManager.isTablet){
                width = screenWidth * 2 / 20;
                if (!ParameterManager.enabledFlag) {
                    width = screenWidth /20;
                }
            }
            ViewGroup.LayoutParams params = productViewHolder.getImage().getLayoutParams();
            params.width = width * 33 / 25;
            params.height = width;
            productViewHolder.getImage().setLayoutParams(params);
            // set Product Title
            productViewHolder.getTitle().setText(productBean.getTitle());
            // set Product Image
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(productBean.thumnail)
                    .placeholder(R.drawable.placeholder_episode)
                    .into(productViewHolder.getImage());
            
            // The favorite icon shows only when pendingKey equals "1". Its image follows
            // isFavorite, which FavoriteFilterFunc sets before the group's products are handed
            // over.
            productViewHolder
            .getFavorite()
            .setVisibility(
                    ParameterManager.pendingKey
                            .equals("1") ? View.VISIBLE
                            : View.GONE);
            productViewHolder
            .getFavorite()
            .setImageResource(
                    productBean.isFavorite ? R.drawable.collect_p
                            : R.drawable.collect);
            productViewHolder
            .getFavorite()
            .setOnClickListener(
                    new FavoriteClickListener(this,
                            productBean, viewHolder));
        }

    }

    /**
     * 栏目 Head
     */
    @Override
    public final void a(Context context, com.ericliu.asyncexpandablelist.async.d headViewHolder,
            int childPosition, Object item) {
        ColumnBean columnBean = (ColumnBean) item;
        ExpandableProductHolder expandableProductHolder = (ExpandableProductHolder)headViewHolder;
        // Every head gets the same background; only the text and its gravity vary.
        expandableProductHolder.root.setBackgroundResource(R.drawable.live_tar_yellow);
        expandableProductHolder.getTitle().setText(columnBean.getTitle());
        // 栏目 左对齐
        if (adapter.alignLeft) {
            expandableProductHolder.getTitle().setGravity(Gravity.LEFT);
            expandableProductHolder.getTitle().setGravity(Gravity.CENTER_VERTICAL);
        } else {
            // Without left alignment the title is centered both horizontally and vertically.
            expandableProductHolder.getTitle().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public final RecyclerView.ViewHolder b(Context context, int viewType, ViewGroup viewGroup) {
        View childView = LayoutInflater.from(context).inflate(R.layout.tv_list_item,viewGroup, false);
        return new ProductViewHolder(childView);
    }
    
    @Override
    public final void b_(int groupPosition) {
        // currentColumn is replaced even when the entry is null, so the adapter's other readers
        // see the change; only a non-null column starts the load.
        adapter.currentColumn =(ColumnBean)adapter.asyncData.b().get(groupPosition).a();
        if (adapter.currentColumn != null) {
            // FavoriteFilterFunc runs on an io thread because it queries DbManager.
            // ColumnLoadAction then runs on the main thread with the same groupPosition and
            // column, ignoring the null value passed down.
            Observable
                    .just(0)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .map(new FavoriteFilterFunc(this, adapter.currentColumn))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ColumnLoadAction(this, groupPosition, adapter.currentColumn));
        }
    }
}
