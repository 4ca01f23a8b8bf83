/*
 * Shows subscribed products as a grid of poster tiles in a RecyclerView. The caller fills the
 * adapter's private list through setData, which replaces it, or addData, which appends to it; both
 * redraw the whole list. onCreateViewHolder inflates each tile into a MyrecycleHolder.
 * onBindViewHolder sizes the tile to a third of the screen width, loads the product thumbnail with
 * Glide, and opens the product when its image is tapped.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.ericliu.asyncexpandablelist.async.AsyncExpandableListViewCallbacks;
import com.ericliu.asyncexpandablelist.async.AsyncHeaderViewHolder;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bos.subscribe.SubscribeBean;
import com.cydara.v3.sdk.bos.subscribe.SubscribeResultBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil;

import java.util.ArrayList;
import java.util.List;

public class SubscribeRecyclerAdater extends RecyclerView.Adapter {

    private Context context;

    /**
     * A null argument is ignored and the current items stay. Otherwise the elements are copied
     * into the adapter's own list, so later changes to the caller's list do not show until the
     * next call.
     */
    public void setData(List<SubscribeBean> subscribeBeanlist) {
        if (null != subscribeBeanlist) {
            list.clear();
            list.addAll(subscribeBeanlist);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds the new items after the existing ones. A null argument is ignored.
     */
    public void addData(List<SubscribeBean> subscribeBeanlist) {
        if (null != subscribeBeanlist) {
            list.addAll(subscribeBeanlist);
            notifyDataSetChanged();
        }
    }

    private List<SubscribeBean> list = new ArrayList<>();

    public SubscribeRecyclerAdater(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.subscribe_item, viewGroup, false);
        // Passing false for attachToRoot lets the RecyclerView attach the tile itself, while the
        // parent still supplies the layout params.
        return new MyrecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final SubscribeBean subscribeBean = list.get(i);
        if (null != subscribeBean) {

            final int width = ScreenUtils.getScreenWidth(context);
            final int col = 3;

            int itemWidth = width / col;
            // With a 1080-pixel-wide screen, each tile is 1080 / 3 = 360 wide and 360 * 29 / 20 =
            // 522 high. Multiplying before dividing keeps integer precision.
            int itemHeight = itemWidth * 29 / 20;

            ((MyrecycleHolder) viewHolder).root.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
            // Entries without a product only get their size set. The click listener, image and
            // title are bound only when a product is attached.
            if (null != subscribeBean.productBean) {
                ((MyrecycleHolder) viewHolder).imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductDataUtil.launchProduct(context, subscribeBean.productBean, null);
                    }
                });
                // Glide is given the application context, so the load follows the application's
                // lifecycle rather than this adapter's context. The placeholder shows until the
                // thumbnail arrives.
                Glide.with(MyApplication.getInstance().getApplicationContext()).load(subscribeBean.productBean.thumnail).placeholder(R.drawable.placeholder_drama).into(((MyrecycleHolder) viewHolder).imageView);
                ((MyrecycleHolder) viewHolder).title.setText(subscribeBean.productBean.getTitle());
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class SubscribeViewHolder extends RecyclerView.ViewHolder implements AsyncExpandableListViewCallbacks<SubscribeResultBean, SubscribeBean> {

        public SubscribeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onStartLoadingGroup(int i) {

        }

        @Override
        public AsyncHeaderViewHolder newCollectionHeaderView(Context context, int i, ViewGroup viewGroup) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder newCollectionItemView(Context context, int i, ViewGroup viewGroup) {
            return null;
        }

        @Override
        public void bindCollectionHeaderView(Context context, AsyncHeaderViewHolder asyncHeaderViewHolder, int i, SubscribeResultBean subscribeResultBean) {

        }

        @Override
        public void bindCollectionItemView(Context context, RecyclerView.ViewHolder viewHolder, int i, SubscribeBean subscribeBean) {

        }
    }

    public class MyrecycleHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView title;
        public View root;

        public MyrecycleHolder(View itemView) {
            super(itemView);
            // The image and title ids come from another library's resource class, while the root
            // id comes from the app's own resources.
            imageView = itemView.findViewById(com.joker.api.R.id.image);
            title = itemView.findViewById(com.joker.api.R.id.title);
            root = itemView.findViewById(R.id.root);
        }
    }

}
