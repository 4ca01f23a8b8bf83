/*
 * Lists search-history strings in a RecyclerView, each row sized from the screen width, with its
 * delete control shown only in mode 0. setItems copies the given list and redraws.
 * HistoryDeleteListener calls removeItem, which rebuilds the list without that string.
 * HistoryClickListener passes a row's string to the HistoryItemListener stored here.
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

import java.util.ArrayList;
import java.util.List;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int typeFirst = 0;
    public final int typeSecond = 1;

    Context context;
    HistoryItemListener listener;
    private List<String> items;
    /**
     * 0 shows each row's delete view and any other value hides it; only setItems sets it.
     */
    private int deleteMode;

    public HistoryAdapter(Context context) {
        this.items = new ArrayList();
        this.deleteMode = 0;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_reskey_item, viewGroup, false);
        return new HistoryViewHolder(this, view);
    }


    /**
     * Copies the strings into its own list, so later edits to the caller's list do not reach the
     * rows; null or empty input leaves no rows.
     */
    public final void setItems(int mode, List<String> items) {
        deleteMode = mode;
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Each row is one eighth of the screen width tall, e.g. a 1080 px wide screen gives 1080 /
        // 8 = 135 px.
        int height = screenWidth / 8;
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        viewHolder.rootView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, height));
        viewHolder.deleteView.setVisibility(deleteMode == 0 ? 0 : View.GONE);
        final String item = items.get(position);
        if (item != null) {
            viewHolder.titleView.setText(item);
            viewHolder.deleteView.setOnClickListener(new HistoryDeleteListener(this, item));
            viewHolder.rootView.setOnClickListener(new HistoryClickListener(this, item));
        }
    }


    public final void setItemListener(HistoryItemListener listener) {
        this.listener = listener;
    }

    public final void removeItem(String item) {
        List<String> list = new ArrayList();
        for (String str : items) {
            // Keeps every entry not equal to item, so all duplicates go together; a null item
            // throws here, and the rebuilt list is set with mode 0, which shows the delete views
            // again.
            if (!item.equals(str)) {
                list.add(str);
            }
        }
        setItems(0, list);
        notifyDataSetChanged();
    }

}
