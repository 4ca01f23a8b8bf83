/*
 * RecyclerView adapter for a list of GourmetBean rows. It inflates hunter_item cells into
 * FoodViewHolder and fills each cell's text. Glide loads a rounded, center-cropped thumbnail into
 * the cell, and each row gets its own FoodClickListener. The adapter owns its list: setBeans
 * replaces the contents and addBeans appends to them, and both redraw the whole list.
 */
package com.hk.cydara.anywhere.main.hunter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.view.RoundedTransformation;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.freeApi.GourmetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Food adapter
 */
public final class FoodListAdapter extends RecyclerView.Adapter
{
    /**
     * context and title are package-visible so FoodClickListener can read them when it starts the
     * detail screen.
     */
    Context context;
    String title;
    /**
     * Never null, because it is created empty in the constructor and afterwards only cleared or
     * appended to; callers' elements are added in and their lists are not kept.
     */
    private List<GourmetBean> beans;

    public FoodListAdapter(Context context, String title)
    {
        this.beans = new ArrayList<GourmetBean>();
        this.context = context;
        this.title = title;
    }

    @Override
    public int getItemCount()
    {
        return beans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item, parent, false);
        FoodViewHolder holder = new FoodViewHolder(this, cellView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        GourmetBean bean = beans.get(position);
        // A null entry returns early, so the recycled cell keeps whatever it showed before.
        if (bean == null)
            return;

        final FoodViewHolder vh = (FoodViewHolder)holder;

        vh.titleView.setText(bean.title);
        vh.descriptionView.setText(bean.address);
        vh.locationView.setText(bean.address);
        vh.classifyView.setText(bean.tags);

        // Glide is tied to the application context rather than the adapter's context. CenterCrop
        // is applied before the rounding, so the corners are cut from the cropped image.
        Glide.with(MyApplication.getInstance().getApplicationContext()).load(bean.thumnail_url)
                .placeholder(R.drawable.placeholder_drama)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundedTransformation(context, 15))
                .into(vh.imageView);
        // A new listener is set on every bind so that a recycled cell opens the bean it currently
        // shows.
        vh.itemView.setOnClickListener(new FoodClickListener(this, bean));
    }

    public void setBeans(List<GourmetBean> data)
    {
        // Passing null to setBeans leaves the list empty and still redraws.
        beans.clear();
        if (data != null) {
            beans.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addBeans(List<GourmetBean> data)
    {
        // Passing null to addBeans changes nothing and triggers no redraw.
        if (data != null) {
            beans.addAll(data);
            notifyDataSetChanged();
        }
    }
}
