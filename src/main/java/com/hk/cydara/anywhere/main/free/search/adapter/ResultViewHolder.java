/*
 * Holds the root, image, title and description views of one search-result row, found by id once
 * when the row is inflated. On each bind, ResultAdapter sizes the root, loads the poster into the
 * image and sets both texts.
 */
package com.hk.cydara.anywhere.main.free.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

final class ResultViewHolder extends RecyclerView.ViewHolder {
    final ResultAdapter adapter;

    View rootView;
    ImageView imageView;
    TextView titleView;
    TextView descrpView;

    public ResultViewHolder(ResultAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        rootView = itemView.findViewById(R.id.root);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        titleView = (TextView) itemView.findViewById(R.id.title);
        descrpView = (TextView) itemView.findViewById(R.id.descrp);
    }
}
