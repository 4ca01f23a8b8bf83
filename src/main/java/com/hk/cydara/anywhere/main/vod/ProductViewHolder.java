/*
 * Holds the views of one product cell, found once by id in the inflated item layout so binding
 * does not have to search again.
 */
package com.hk.cydara.anywhere.main.vod;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class ProductViewHolder extends RecyclerView.ViewHolder {

    final ProductAdapter adapter;
    /**
     * The adapter sets its layout params on each bind to fix cell width and height.
     */
    View containerView;

    ImageView imageView;
    TextView titleView;
    TextView descriptionView;

    /**
     * Shown for media types 1 and 2, hidden otherwise.
     */
    View descriptionContainer;
    /**
     * Free badge, cleared for paid items.
     */
    public ImageView tipImageView;

    public ProductViewHolder(ProductAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        containerView = itemView.findViewById(R.id.containt);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        titleView = (TextView) itemView.findViewById(R.id.title);
        descriptionView = (TextView) itemView.findViewById(R.id.descrp);
        descriptionContainer = itemView.findViewById(R.id.des_content);
        tipImageView = (ImageView) itemView.findViewById(R.id.tip);
    }
}
