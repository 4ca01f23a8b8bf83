/*
 * Shows GourmetBean entries as rows with a title, address text, tags and a rounded thumbnail, and
 * opens FoodDetailActivity for the tapped row. The title string passed to the constructor is not
 * shown in the rows and is only forwarded to the detail screen with the tapped bean. setList
 * replaces the entries, addList appends to them and clear empties them, and each redraws the whole
 * list.
 */
package com.hk.cydara.anywhere.main.hunter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hk.cydara.anywhere.view.RoundedTransformation;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.freeApi.GourmetBean;

import java.util.ArrayList;
import java.util.List;

public class HunterAdapter extends RecyclerView.Adapter {
    private List<GourmetBean> list = new ArrayList<>();
    private Context context;
    /**
     * Forwarded unchanged as the "title" extra on every detail screen this adapter opens.
     */
    private String title;

    public HunterAdapter(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    /**
     * Unlike in the search adapters, an empty list is copied as is, and a null argument still
     * clears and redraws.
     */
    public void setList(List<GourmetBean> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A null argument returns without a redraw, while an empty list still triggers
     * notifyDataSetChanged.
     */
    public void addList(List<GourmetBean> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list and redraws, so the list shows no rows.
     */
    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hunter_item, viewGroup, false);
        return new HunterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A null entry leaves the holder's views untouched in this call.
        GourmetBean bean = list.get(position);
        if (bean != null) {
            ((HunterHolder) viewHolder).title.setText(bean.title);
            ((HunterHolder) viewHolder).descp.setText(bean.address);
            ((HunterHolder) viewHolder).location.setText(bean.address);
            ((HunterHolder) viewHolder).classify.setText(bean.tags);
            // Transformations run in the given order, so the thumbnail is center-cropped first and
            // RoundedTransformation then works on the cropped bitmap.
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(bean.thumnail_url)
                    .placeholder(R.drawable.placeholder_drama)
                    .transform(new CenterCrop(context), new RoundedTransformation(context, 15))
                    .into(((HunterHolder) viewHolder).imageView);
            ((HunterHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean goes as the "bean" extra, so GourmetBean must be a type that
                    // Intent.putExtra accepts.
                    Intent intent = new Intent(context, FoodDetailActivity.class);
                    intent.putExtra("bean", bean);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HunterHolder extends RecyclerView.ViewHolder {

        View root;
        TextView title;
        TextView descp;
        TextView location;
        TextView classify;
        ImageView imageView;

        /**
         * Each view is looked up once here, and onBindViewHolder reuses these references for every
         * position the holder shows.
         */
        public HunterHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            title = itemView.findViewById(R.id.title);
            descp = itemView.findViewById(R.id.descp);
            location = itemView.findViewById(R.id.location);
            classify = itemView.findViewById(R.id.classify);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
