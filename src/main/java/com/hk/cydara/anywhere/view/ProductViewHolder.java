/*
 * View holder for a product card that looks up its thumbnail, title, size container, episode
 * caption and badge views once by id when created, so ProductListAdapter can fill them on each
 * bind without searching again. It also keeps the VodDetailView it was made for.
 */
package com.hk.cydara.anywhere.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class ProductViewHolder extends RecyclerView.ViewHolder {
    public View container;
    final VodDetailView fragment;
    public TextView titleView;
    public ImageView thumbnail;
    public TextView descriptionView = null;
    public ImageView tipView = null;

    public ProductViewHolder(VodDetailView vodDetailView, View rootView) {
        super(rootView);
        this.fragment = vodDetailView;
        this.thumbnail = (ImageView) rootView.findViewById(R.id.image);
        this.titleView = (TextView) rootView.findViewById(R.id.title);
        this.container = rootView.findViewById(R.id.containt);
        this.descriptionView = (TextView) rootView.findViewById(R.id.descrp);
        this.tipView = (ImageView) rootView.findViewById(R.id.tip);
    }
}
