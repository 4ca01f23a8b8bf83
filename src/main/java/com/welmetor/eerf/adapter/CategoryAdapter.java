/*
 * Grid adapter for one row's categories: each bound cell shows the bean's title and image and gets
 * a click listener that routes to the right screen. CategoryRecyclerAdapter creates one per row
 * bind and fills it through setData.
 */
package com.welmetor.eerf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.freeApi.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter{

    Context context;

    private List<CategoryBean> items = new ArrayList<>();

    public CategoryAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        viewHolder = new CategoryViewHolder(this, view);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CategoryBean categoryBean = items.get(position);
        // A null entry is skipped, leaving the holder's previous text, image and listener in
        // place.
        if (categoryBean != null) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            categoryViewHolder.title.setText(categoryBean.title);
            // Glide shows the gray placeholder until the image arrives.
            Glide.with(MyApplication.getInstance().getApplicationContext()).load(categoryBean.image_url).placeholder(R.drawable.place_holder_gray).into(categoryViewHolder.image);
            categoryViewHolder.itemView.setOnClickListener(new CategoryClickListener(this, categoryBean));
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final void setData(List<CategoryBean> categories)
    {
        // The caller's list is kept as is, not copied, so it becomes the adapter's backing list.
        items = categories;
        notifyDataSetChanged();
    }

}
