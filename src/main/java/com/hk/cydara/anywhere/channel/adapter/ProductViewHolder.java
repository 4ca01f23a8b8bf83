/*
 * Product cell holder that looks up its title, image, background and favorite views once per
 * inflated view and hands them out through getters. FavoriteClickListener casts its holder to this
 * type and calls getFavorite() to swap the favorite icon after each toggle.
 */
package com.hk.cydara.anywhere.channel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class ProductViewHolder extends RecyclerView.ViewHolder {
    private final TextView title;
    private final ImageView image;
    private final View background;
    private ImageView favorite;

    public ProductViewHolder(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.title);
        image = (ImageView) view.findViewById(R.id.image);
        this.background = view.findViewById(R.id.tv_bg);
        favorite = (ImageView) view.findViewById(R.id.favorite);
    }

    public final TextView getTitle() {
        return title;
    }

    public final ImageView getFavorite() {
        return favorite;
    }

    public final ImageView getImage() {
        return image;
    }

    public final View getBackground() {
        return background;
    }
}
