/*
 * Holds the views of one free-play row, looked up once from whichever layout FreePlayAdapter
 * inflated, item_episode or item_episode2. Both layouts are bound through this holder, so each
 * needs the same view ids; a missing id leaves its field null.
 */
package com.hk.cydara.anywhere.main.free;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class PlayItemViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView descriptionText;
    public ImageView thumbnailView;
    public View rootView;
    public View playingView;
    final FreePlayAdapter adapter;

    public PlayItemViewHolder(FreePlayAdapter freePlayAdapter, View itemView) {
        super(itemView);
        this.adapter = freePlayAdapter;

        nameText = (TextView) itemView.findViewById(R.id.episode_name);
        descriptionText = (TextView) itemView.findViewById(R.id.episode_description);
        thumbnailView = (ImageView) itemView.findViewById(R.id.episode_image);
        rootView = itemView.findViewById(R.id.root);
        playingView = itemView.findViewById(R.id.playing);
    }
}
