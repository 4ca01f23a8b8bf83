/*
 * View holder that resolves its image, title, button, buy and root views once when created. It
 * exposes them as public fields so binding code sets them without repeated findViewById lookups,
 * and it keeps the ChannelAdapter that made it.
 */
package com.hk.cydara.anywhere.channel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class ProductGroupHolder extends RecyclerView.ViewHolder {
    public TextView button;
    public ImageView image;
    public TextView title;
    public View root;
    public View buyButton;
    final ChannelAdapter adapter;


    public ProductGroupHolder(ChannelAdapter channelAdapter, View view) {
        super(view);
        this.adapter = channelAdapter;
        buyButton = view.findViewById(R.id.buy);
        image = (ImageView) view.findViewById(R.id.image);
        title = (TextView) view.findViewById(R.id.title);
        button = (TextView) view.findViewById(R.id.button);
        root = view.findViewById(R.id.root);
    }
}
