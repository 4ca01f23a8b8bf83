/*
 * Cell holder for FreeItemAdapter that resolves its container, image, title, description, tip,
 * description-content and bottom views once per inflated view. FreeItemAdapter resizes container,
 * fills title and description, loads the poster into image and attaches the click listener to
 * image.
 */
package com.hk.cydara.anywhere.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class FreeItemHolder extends RecyclerView.ViewHolder {
    final FreeItemAdapter adapter;
    public View bottom;
    public View container;
    public TextView description;
    public View descContent;
    public ImageView image;
    public TextView title;
    public ImageView tip;

    public FreeItemHolder(FreeItemAdapter freeItemAdapter, View view) {
        super(view);
        adapter = freeItemAdapter;
        container = view.findViewById(R.id.containt);
        image = (ImageView) view.findViewById(R.id.image);
        title = (TextView) view.findViewById(R.id.title);
        description = (TextView) view.findViewById(R.id.descrp);
        tip = (ImageView) view.findViewById(R.id.tip);
        descContent = view.findViewById(R.id.des_content);
        bottom = view.findViewById(R.id.bottom);
    }
}
