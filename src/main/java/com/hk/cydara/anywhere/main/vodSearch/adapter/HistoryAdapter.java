/*
 * Lists search keywords, either saved history rows with a delete button or suggested keywords
 * without one, chosen by the type passed to setList. Tapping a row hands its text to the
 * registered OnClickListener. Tapping delete removes the keyword from DBManager's store and then
 * from the list held here, which also switches the adapter back to history mode.
 */
package com.hk.cydara.anywhere.main.vodSearch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.db.DBManager;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private Context context;
    private List<String> list = new ArrayList<>();

    /**
     * Instance constants, so callers reach them through an adapter reference; only TYPE_HISTORY
     * shows the delete button.
     */
    public final int TYPE_HISTORY = 0;
    public final int TYPE_RESKEY = 1;
    private int type = TYPE_HISTORY;

    public HistoryAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the contents and the mode together; null or empty input leaves an empty list.
     */
    public void setList(int type, List<String> list) {
        this.type = type;
        this.list.clear();
        if (list != null && list.size() > 0)
            this.list.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Rebuilds the list without every entry equal to key, so duplicates all go at once; key must
     * not be null since equals is called on it.
     */
    public void delete(String key) {
        List<String> tempList = new ArrayList<>();
        for (String str : list) {
            if (!key.equals(str)) {
                tempList.add(str);
            }
        }
        setList(TYPE_HISTORY, tempList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_reskey_item, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int width = ScreenUtils.getScreenWidth(context);
        // Rows are as wide as the screen and one eighth as tall, e.g. 1080 px wide gives 135 px
        // rows.
        int height = ScreenUtils.getScreenWidth(context) / 8;
        ((Holder) viewHolder).root.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // Visibility is set on every bind, before the null check below, so a recycled row never
        // keeps the other mode's button.
        if (type == TYPE_HISTORY) {
            ((Holder) viewHolder).deleteView.setVisibility(View.VISIBLE);
        } else {
            ((Holder) viewHolder).deleteView.setVisibility(View.GONE);
        }
        final String key = list.get(i);
        if (key != null) {
            ((Holder) viewHolder).textView.setText(key);
            ((Holder) viewHolder).deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the stored search first and then the visible row; key is the value
                    // captured at this bind.
                    DBManager.getInstance(context).deleteSearch(key);
                    delete(key);
                }
            });

            ((Holder) viewHolder).root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped while no listener is set.
                    if(onClickListener != null){
                        onClickListener.onClicked(key);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickListener{
        void onClicked(String key);
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView textView;
        View deleteView;
        View root;

        public Holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(com.joker.api.R.id.title);
            deleteView = itemView.findViewById(R.id.delete);
            root = itemView.findViewById(R.id.root);
        }
    }

}
