/*
 * Cell holder for CategoryAdapter that looks up the title TextView and image ImageView of the
 * item_category layout once, so binding can set them without searching the view again.
 */
package com.welmetor.eerf.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class CategoryViewHolder
        extends RecyclerView.ViewHolder
{

    public CategoryViewHolder(CategoryAdapter categoryAdapter, View view)
    {
        super(view);
        adapter = categoryAdapter;
        title = (TextView)view.findViewById(R.id.categoryTitle);
        image = (ImageView)view.findViewById(R.id.categoryImage);
    }

    final CategoryAdapter adapter;
    TextView title;
    ImageView image;

}
