/*
 * Shows search results as rows with a poster image, a title and a headline, and opens
 * DramaActivity for the tapped item. setList replaces the results and addList appends to them, and
 * each call redraws the whole list. Row size is computed again in every bind from the screen size
 * and Parameter.isPortrait. The item is sent to the next screen as the "bean" extra, so
 * FreeItemBean must be a type that Intent.putExtra accepts.
 */
package com.hk.cydara.anywhere.main.free.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.freeApi.FreeItemBean;
import com.cydara.v3.sdk.parameter.Parameter;
import com.welmetor.eerf.DramaActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {
    private List<FreeItemBean> list = new ArrayList<>();
    private Context context;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty argument clears the list but still triggers a redraw.
     */
    public void setList(List<FreeItemBean> list) {
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * New items go after the existing ones, and notifyDataSetChanged runs even when nothing was
     * added.
     */
    public void addList(List<FreeItemBean> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.free_search_result_item, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // When not portrait, the screen height is used as the row width instead of the screen
        // width.
        int width = ScreenUtils.getScreenWidth(context);
        if (!Parameter.isPortrait) {
            width = ScreenUtils.getScreenHeight(context);
        }
        // Rows have a 3:1 aspect ratio, so a base of 1080 gives rows 360 high.
        int height = width / 3;
        ((SearchResultAdapter.Holder) viewHolder).root.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        FreeItemBean itemBean = list.get(position);
        if (itemBean != null) {
            // The request is tied to the application context rather than the adapter's context,
            // and the placeholder shows until the poster loads or if it fails.
            Glide.with(MyApplication.getInstance().getApplicationContext()).load(itemBean.poster_url)
                    .placeholder(R.drawable.placeholder_drama)
                    .into(((Holder) viewHolder).imageView);
            ((Holder) viewHolder).subTitle.setText(itemBean.headline);
            ((Holder) viewHolder).textView.setText(itemBean.title);
            ((Holder) viewHolder).root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEpisodeList(itemBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The Context given to the constructor starts the activity, so it must be able to launch
     * activities.
     */
    private void showEpisodeList(FreeItemBean freeItemBean) {
        Intent intent = new Intent(context, DramaActivity.class);
        intent.putExtra("bean", freeItemBean);
        context.startActivity(intent);
    }

    class Holder extends RecyclerView.ViewHolder {

        View root;
        ImageView imageView;
        TextView textView;
        TextView subTitle;

        public Holder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            imageView = itemView.findViewById(R.id.image);
            textView = itemView.findViewById(R.id.title);
            // The descrp view shows the item's headline.
            subTitle = itemView.findViewById(R.id.descrp);
        }
    }
}
