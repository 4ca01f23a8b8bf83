/*
 * RecyclerView holder that finds a card's title text, image and background views once, in the
 * constructor, and exposes them through getters so binding avoids repeated findViewById calls.
 * Each final field comes from the item view passed in. A field is null when the layout has no view
 * with that id.
 */
package com.hk.cydara.anywhere.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class CardViewHolder extends RecyclerView.ViewHolder
{
    private final TextView titleView;
    private final ImageView imageView;
    private final View backgroundView;

    public CardViewHolder(View view)
    {
        super(view);
        titleView = (TextView)view.findViewById(R.id.title);
        imageView = (ImageView)view.findViewById(R.id.image);
        backgroundView = view.findViewById(R.id.tv_bg);
    }

    public final View getBackgroundView()
    {
        return backgroundView;
    }

    public final ImageView getImageView()
    {
        return imageView;
    }

    public final TextView getTitleView()
    {
        return titleView;
    }
}
