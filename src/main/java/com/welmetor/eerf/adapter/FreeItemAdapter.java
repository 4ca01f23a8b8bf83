/*
 * List adapter for free items that mirrors DramaListAdapter on the same item_drama layout, but
 * binds FreeItemBean: title, headline in the status line and poster image. It keeps its own list,
 * so getCount and getItem are overridden. It reuses views through a FreeItemViewHolder in each
 * view's tag. Tapping a poster opens DramaActivity via FreeItemClickListener.
 */
package com.welmetor.eerf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.freeApi.FreeItemBean;

import java.util.ArrayList;
import java.util.List;

public final class FreeItemAdapter extends ArrayAdapter
{
    Context context;
    List<FreeItemBean> items;

    public FreeItemAdapter(Context context)
    {
        super(context, R.layout.item_drama);
        items = new ArrayList<>();
        this.context = context;
    }

    public final void setData(List<FreeItemBean> categories)
    {
        // A null list is ignored, keeping current rows; a non-null one replaces them by copy.
        if(categories != null)
        {
            items.clear();
            items.addAll(categories);
            notifyDataSetChanged();
        }
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        FreeItemViewHolder dramaviewholder;
        if(view == null)
        {
            view = ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.item_drama, viewgroup, false);
            // setElevation is available only from API level 21.
            if(android.os.Build.VERSION.SDK_INT >= 21)
                view.setElevation(5F);
            dramaviewholder = new FreeItemViewHolder(this, (byte)0);
            dramaviewholder.title = (TextView)view.findViewById(R.id.dramaName);
            dramaviewholder.status = (TextView)view.findViewById(R.id.dramaStatus);
            dramaviewholder.image = (ImageView)view.findViewById(R.id.dramaImage);
            view.setTag(dramaviewholder);
        } else
        {
            // Reused views bring their holder, so views are not looked up again.
            dramaviewholder = (FreeItemViewHolder)view.getTag();
        }
        FreeItemBean categorybean = (FreeItemBean)items.get(i);
        dramaviewholder.title.setText(categorybean.title);
        // Every bind sets the headline, so a recycled row never keeps another item's status text.
        dramaviewholder.status.setText(categorybean.headline);
        if(categorybean.poster_url != null)
            Glide.with(MyApplication.getInstance().getApplicationContext()).load(categorybean.poster_url).placeholder(R.drawable.placeholder_drama).into(dramaviewholder.image);
        // Only the poster is clickable, and the listener is replaced each bind to match the
        // current item.
        dramaviewholder.image.setOnClickListener(new FreeItemClickListener(this, categorybean));
        return view;
    }
}
