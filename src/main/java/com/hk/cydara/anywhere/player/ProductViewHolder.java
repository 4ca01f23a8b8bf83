/*
 * Looks up the card's views once per inflated item so ProductAdapter can fill them on every bind
 * without repeated lookups. All fields are public and set in the constructor; an id absent from
 * the inflated layout leaves its field null, and binding then fails on first use.
 */
package com.hk.cydara.anywhere.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class ProductViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView title;
    public View container;
    public TextView description;
    public ImageView tipIcon;
    final ProductAdapter outer;

    public ProductViewHolder(ProductAdapter outer, View view) {
        super(view);
        this.outer = outer;

        thumbnail = (ImageView) view.findViewById(R.id.image);
        title = (TextView) view.findViewById(R.id.title);
        container = view.findViewById(R.id.containt);
        description = (TextView) view.findViewById(R.id.descrp);
        tipIcon = (ImageView) view.findViewById(R.id.tip);

    }
}
