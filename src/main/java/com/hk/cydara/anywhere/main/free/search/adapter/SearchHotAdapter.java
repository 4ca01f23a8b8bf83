/*
 * Shows a list of keyword strings as fixed-size tappable rows and passes the tapped keyword to a
 * callback that the host registers. setList copies the caller's strings into the adapter's own
 * list and refreshes, and onBindViewHolder sizes each row from the screen width and the
 * Parameter.isPortrait flag.
 */
package com.hk.cydara.anywhere.main.free.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.Parameter;

import java.util.ArrayList;
import java.util.List;

public class SearchHotAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter, so later changes to the list passed into setList do not change what is
     * shown.
     */
    private List<String> list = new ArrayList<>();
    private Context context;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnClickListener onClickListener;

    public SearchHotAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Replaces all contents, so a null or empty argument leaves the list blank and still redraws.
     */
    public void setList(List<String> list) {
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.free_search_item, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Each row spans the screen width at one eighth of it in height, halved when not portrait,
        // so a width of 1080 gives 135 in portrait and 67 otherwise.
        int width = ScreenUtils.getScreenWidth(context);
        int height = width / 8;
        if (!Parameter.isPortrait) {
            height = width / 8 / 2;
        }
        ((SearchHotAdapter.Holder) viewHolder).root.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        String key = list.get(position);
        // A null entry gets no text or click handler in this call.
        if (key != null) {
            ((Holder) viewHolder).textView.setText(key);
            ((Holder) viewHolder).root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, so one set after binding is still
                    // used.
                    if (onClickListener != null) {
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

    class Holder extends RecyclerView.ViewHolder {

        TextView textView;
        View root;

        public Holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.title);
            root = itemView.findViewById(R.id.root);
        }
    }

    /**
     * Receives the exact string from the tapped row.
     */
    public interface OnClickListener {
        void onClicked(String key);
    }
}
