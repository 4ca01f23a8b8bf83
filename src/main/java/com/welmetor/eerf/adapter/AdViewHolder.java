/*
 * Row holder for the category list: it keeps the nested RecyclerView that shows the row's category
 * grid and the FrameLayout into which CategoryRecyclerAdapter and AdAttachRunnable place banner or
 * DFP ad views.
 */
package com.welmetor.eerf.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.cydara.anywhere.otto.R;

public final class AdViewHolder
        extends RecyclerView.ViewHolder
{

    public AdViewHolder(CategoryRecyclerAdapter recyclerViewAdapter, View view)
    {
        super(view);
        adapter = recyclerViewAdapter;
        recyclerView = (RecyclerView)view.findViewById(R.id.recycleview);
        root = (FrameLayout)view.findViewById(R.id.root);
    }

    final CategoryRecyclerAdapter adapter;
    RecyclerView recyclerView;
    FrameLayout root;

}
