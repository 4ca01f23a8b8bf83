/*
 * RecyclerView adapter that shows products as fixed-size thumbnail cards inside a VodDetailView.
 * setItems replaces the whole list; onBindViewHolder sizes each card from the screen width, fills
 * title, episode caption, free badge and image, and attaches a ProductItemClickListener that
 * carries the bound product.
 */
package com.hk.cydara.anywhere.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.bps.product.ProductBean;

import java.util.ArrayList;
import java.util.List;

public final class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final VodDetailView fragment;
    private Context context = null;
    private List<ProductBean> items = new ArrayList();

    public ProductListAdapter(VodDetailView fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * A null list is ignored and keeps the current items; any other list, even an empty one,
     * replaces them all.
     */
    public final void setItems(List<ProductBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // All rows share one layout, so a single constant view type is used.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(this.fragment, LayoutInflater.from(parent.getContext()).inflate(R.layout.new_normal_content_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductBean item = this.items.get(position);
        if (item != null && (holder instanceof ProductViewHolder)) {
            int screenWidth = ScreenUtils.getScreenWidth(this.context);
            // Cards fill a third of the screen width, or a fifth on tablets, and keep a 44:64
            // width-to-height ratio; for example 1080 px wide gives 360 by 360*64/44 = 523 px in
            // integer math.
            int itemWidth = screenWidth / 3;
            if (ParameterManager.isTablet) {
                itemWidth = screenWidth / 5;
            }
            int itemHeight = itemWidth * 64 / 44;
            ProductViewHolder itemHolder = (ProductViewHolder) holder;
            itemHolder.container.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
            itemHolder.titleView.setText(item.getTitle());
            // Only media_type 2 gets an episode caption. The caption is cleared first so other
            // types show none.
            itemHolder.descriptionView.setText("");
            if (item.media_type == 2) {
                TextView textView;
                String format;
                Object[] args;
                // When every episode is out the caption shows the total, using a separate string
                // for a single episode; otherwise it shows the latest episode number, for example
                // cur 5 of total 10 formats home_drama_update_to with 5.
                if (item.total_serial == item.cur_serial) {
                    if (item.total_serial == 1) {
                        textView = itemHolder.descriptionView;
                        format = this.context.getResources().getString(R.string.home_drama_update_all_i);
                        args = new Object[]{item.total_serial};
                    } else {
                        textView = itemHolder.descriptionView;
                        format = this.context.getResources().getString(R.string.home_drama_update_all);
                        args = new Object[]{item.total_serial};
                    }
                } else {
                    textView = itemHolder.descriptionView;
                    format = this.context.getResources().getString(R.string.home_drama_update_to);
                    args = new Object[]{item.cur_serial};
                }
                textView.setText(String.format(format, args));
            }
            // The free badge appears only when the pay tier is 0; any other tier clears the image,
            // which also wipes a badge left over from a recycled holder.
            if (item.pay_goo_vod_tier != 0) {
                itemHolder.tipView.setImageDrawable(null);
            } else {
                itemHolder.tipView.setImageResource(R.drawable.free);
            }
            Glide.with(MyApplication.getInstance().getApplicationContext()).load(item.thumnail).placeholder(R.drawable.placeholder_drama).into(itemHolder.thumbnail);
            // A new listener is made on each bind, so a recycled holder always opens the product
            // now bound to it.
            itemHolder.thumbnail.setOnClickListener(new ProductItemClickListener(this, item));
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
