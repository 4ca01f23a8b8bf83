/*
 * List adapter for drama categories that keeps its own bean list instead of the ArrayAdapter's
 * storage, which is why getCount and getItem are overridden. Each row shows the bean's title and
 * image, and a tap on the image opens the category through DramaClickListener. Views are recycled
 * with a DramaViewHolder kept in each view's tag.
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
import com.cydara.v3.sdk.bps.freeApi.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public final class DramaListAdapter extends ArrayAdapter
{
    Context context;
    List<CategoryBean> items;

    public DramaListAdapter(Context context)
    {
        super(context, R.layout.item_drama);
        items = new ArrayList<>();
        this.context = context;
    }

    public final void setData(List<CategoryBean> categories)
    {
        // A null list is ignored and the current rows stay; otherwise the list is copied in.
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
        DramaViewHolder dramaviewholder;
        if(view == null)
        {
            view = ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.item_drama, viewgroup, false);
            // setElevation exists only from API level 21, so older devices skip it.
            if(android.os.Build.VERSION.SDK_INT >= 21)
                view.setElevation(5F);
            dramaviewholder = new DramaViewHolder(this, (byte)0);
            dramaviewholder.title = (TextView)view.findViewById(R.id.dramaName);
            dramaviewholder.status = (TextView)view.findViewById(R.id.dramaStatus);
            dramaviewholder.image = (ImageView)view.findViewById(R.id.dramaImage);
            view.setTag(dramaviewholder);
        } else
        {
            // A recycled view already carries its holder, so no findViewById calls are repeated.
            dramaviewholder = (DramaViewHolder)view.getTag();
        }
        CategoryBean categorybean = (CategoryBean)items.get(i);
        dramaviewholder.title.setText(categorybean.title);
        if(categorybean.image_url != null)
            Glide.with(MyApplication.getInstance().getApplicationContext()).load(categorybean.image_url).placeholder(R.drawable.placeholder_drama).into(dramaviewholder.image);
        // The listener goes on the image, not the whole row, so only image taps navigate; a new
        // one is set on each call to match the row's current bean.
        dramaviewholder.image.setOnClickListener(new DramaClickListener(this, categorybean));
        return view;
    }
}
