/*
 * Shows FreeItemBean search results in a RecyclerView, each row with a poster image, a headline
 * and a title. setItems replaces the list and addItems appends to it; both redraw every row.
 * Tapping a row runs a ResultClickListener, which opens DramaActivity for that bean.
 */
package com.hk.cydara.anywhere.main.free.search.adapter;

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

public final class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FreeItemBean> items = new ArrayList();
    /**
     * Package-visible so ResultClickListener can start its activity from this context.
     */
    Context context;

    public ResultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.free_search_result_item, viewGroup, false);
        return new ResultViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int tabletWidth = ScreenUtils.getScreenWidth(context);
        if (!ParameterManager.enabledFlag) {
            tabletWidth = ScreenUtils.getTabletWidth(context);
        }
        // Rows are a third as tall as they are wide. The width is the screen width, or
        // ScreenUtils.getTabletWidth when ParameterManager.enabledFlag is false; e.g. 900 px wide
        // gives 300 px tall.
        int height = tabletWidth / 3;

        ResultViewHolder viewHolder = (ResultViewHolder) holder;
        viewHolder.rootView.setLayoutParams(new FrameLayout.LayoutParams(tabletWidth, height));

        final FreeItemBean bean = items.get(position);
        if (bean != null) {
            // Glide is bound to the application context, so the load is not tied to this adapter's
            // context; the placeholder drawable shows until the poster_url image has loaded.
            Glide.with(MyApplication.getInstance().getApplicationContext()).load(bean.poster_url).placeholder(R.drawable.placeholder_drama).into(viewHolder.imageView);
            viewHolder.descrpView.setText(bean.headline);
            viewHolder.titleView.setText(bean.title);
            viewHolder.rootView.setOnClickListener(new ResultClickListener(this, bean));
        }
    }

    public final void setItems(List<FreeItemBean> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so further results go below the current ones; null or empty input
     * only redraws.
     */
    public final void addItems(List<FreeItemBean> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
}
