/*
 * Horizontal list adapter for one home column's free items. It inflates new_normal_content_item
 * cells as FreeItemHolder, sizes each cell from the screen width, and fills in the title and
 * headline text. It also loads the poster with Glide and opens the item on tap. setItems replaces
 * the whole list and redraws.
 */
package com.hk.cydara.anywhere.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.freeApi.FreeItemBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.ArrayList;
import java.util.List;

public final class FreeItemAdapter extends RecyclerView.Adapter {
    private List<FreeItemBean> items = new ArrayList<>();
    private String title;
    Context context;

    public FreeItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_normal_content_item, parent, false);
        return new FreeItemHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FreeItemHolder viewHolder = (FreeItemHolder) holder;
        FreeItemBean item = items.get(position);
        if (item != null) {
            // A new listener is made on each bind, so a recycled holder opens the item now at its
            // position.
            viewHolder.image.setOnClickListener(new FreeItemClickListener(this, item));
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // Cell width divides the screen: 1080 pixels on a phone gives 360. A 2048-pixel tablet
            // gives 487 (÷4.2), or 315 (÷6.5) with enabledFlag off.
            int width = screenWidth / 3;
            if (ParameterManager.isTablet) {
                width = (int) (screenWidth / 4.2);
                if (!ParameterManager.enabledFlag)
                    width = (int) (screenWidth / 6.5);
            }
            // Height keeps a 64:44 ratio to the width, truncated: width 360 gives 23040 / 44 =
            // 523.
            int height = (width * 64) / 44;
            viewHolder.container.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            viewHolder.title.setText(item.title);
            viewHolder.description.setText(item.headline);
            Glide.with(MyApplication.getInstance()).load(item.poster_url).placeholder(R.drawable.placeholder_drama).into(viewHolder.image);
        }
    }

    public final void setItems(List<FreeItemBean> items, String title) {
        // A null list leaves the current items in place. A non-null one is copied into this
        // adapter's own list, so later changes to the caller's list do not reach it.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
        if (title != null) {
            this.title = title;
        }
    }
}
