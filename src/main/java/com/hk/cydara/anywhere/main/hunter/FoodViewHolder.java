/*
 * Holds the child views of one hunter_item cell, found once by id when FoodListAdapter creates the
 * cell. Binding can then set text and images without searching again, and the holder keeps a
 * reference to its adapter.
 */
package com.hk.cydara.anywhere.main.hunter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

final class FoodViewHolder extends RecyclerView.ViewHolder
{
    final FoodListAdapter adapter;
    View rootView;
    TextView titleView;
    TextView descriptionView;
    TextView locationView;
    TextView classifyView;
    ImageView imageView;

    public FoodViewHolder(FoodListAdapter adapter, View itemView)
    {
        super(itemView);

        this.adapter = adapter;
        this.rootView = itemView.findViewById(R.id.root);
        // Each cast assumes the id is a TextView or ImageView in hunter_item; a different widget
        // type throws ClassCastException when the cell is created.
        this.titleView = (TextView)itemView.findViewById(R.id.title);
        this.descriptionView = (TextView)itemView.findViewById(R.id.descp);
        this.locationView = (TextView)itemView.findViewById(R.id.location);
        this.classifyView = (TextView)itemView.findViewById(R.id.classify);
        this.imageView = (ImageView)itemView.findViewById(R.id.image);
    }
}
