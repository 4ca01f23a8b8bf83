/*
 * Lists FreePlayItemBean episodes, each with a title, a description and a Glide-loaded thumbnail,
 * in either a list or a grid item layout. The adapter keeps its own copy of the items passed to
 * setItems and marks the row at selectedPosition with a playing view. A tap goes through
 * ItemClickListener, which moves selectedPosition, refreshes the list and posts the chosen item on
 * the EventBus.
 */
package com.hk.cydara.anywhere.main.free;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.freeApi.FreePlayItemBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.ArrayList;
import java.util.List;

public final class FreePlayAdapter extends RecyclerView.Adapter {

    /**
     * Filled only by copying in setItems, so later changes to the caller's list do not reach the
     * adapter.
     */
    private List<FreePlayItemBean> items = new ArrayList<>();
    private boolean isGridLayout = false;
    private Context context;

    public FreePlayAdapter(Context pContext) {
        this.context = pContext;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position gets the same type: 1 in grid mode and 0 otherwise.
        return this.isGridLayout ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout is chosen by view type when a holder is created; setGridLayout changes
        // the view type, so holders with the old layout are not reused.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_episode2, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_episode, parent, false);
        }
        return new PlayItemViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FreePlayItemBean bean = items.get(position);
        if (bean != null) {
            ScreenUtils.getScreenWidth(context);
            if (ParameterManager.isTablet) {
                boolean enabled = ParameterManager.enabledFlag;
            }
            // selectedPosition starts at 0, so the first row shows the playing marker until
            // another row is tapped. Each bind sets the visibility both ways because recycled
            // holders keep their last state.
            if (selectedPosition == position) {
                ((PlayItemViewHolder) holder).playingView.setVisibility(View.VISIBLE);
            } else {
                ((PlayItemViewHolder) holder).playingView.setVisibility(View.GONE);
            }

            ViewGroup.LayoutParams params = ((PlayItemViewHolder) holder).thumbnailView.getLayoutParams();
            ((PlayItemViewHolder) holder).thumbnailView.setLayoutParams(params);
            ((PlayItemViewHolder) holder).nameText.setText(bean.title);
            ((PlayItemViewHolder) holder).descriptionText.setText(bean.descrp);

            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(bean.thumnail_url)
                    .placeholder(R.drawable.placeholder_episode)
                    .into(((PlayItemViewHolder) holder).thumbnailView);

            ((PlayItemViewHolder) holder).itemView.setOnClickListener(new ItemClickListener(this, position, bean));
        }
    }

    int selectedPosition = 0;

    public final void setItems(List<FreePlayItemBean> pItems) {
        // A null list is ignored and the current items stay; an empty list clears them.
        if (pItems != null) {
            items.clear();
            items.addAll(pItems);
            notifyDataSetChanged();
        }
    }

    public final void setGridLayout(boolean pFlag) {
        isGridLayout = pFlag;
        notifyDataSetChanged();
    }
}
