/*
 * Lists hot-search strings in a RecyclerView. setItems copies the given strings and redraws. Each
 * bound row gets a height derived from the screen width and a HotItemClickListener that holds its
 * string and passes it to the HotItemListener stored here.
 */
package com.hk.cydara.anywhere.main.free.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.ArrayList;
import java.util.List;

public final class HotSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * HotItemClickListener reads this field when a row is clicked, so a listener set later still
     * reaches rows that are already bound.
     */
    HotItemListener listener;
    private List<String> items = new ArrayList();
    private Context context;

    public HotSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.free_search_item, viewGroup, false);
        return new HotSearchViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int width = ScreenUtils.getScreenWidth(context);
        // Height is one eighth of the width, or one sixteenth when ParameterManager.enabledFlag is
        // false; e.g. 1080 px gives 135 px or 67 px (integer division).
        int heigth = width / 8;
        if (!ParameterManager.enabledFlag) {
            heigth = width / 16;
        }
        HotSearchViewHolder viewHolder = (HotSearchViewHolder) holder;
        viewHolder.rootView.setLayoutParams(new FrameLayout.LayoutParams(width, heigth));
        final String item = items.get(position);
        // A null entry gets only its size, and the recycled row keeps its earlier text and
        // listener.
        if (item != null) {
            viewHolder.titleView.setText(item);
            viewHolder.rootView.setOnClickListener(new HotItemClickListener(this, item));
        }
    }


    public final void setItemListener(HotItemListener listener) {
        this.listener = listener;
    }

    public final void setItems(List<String> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
}
