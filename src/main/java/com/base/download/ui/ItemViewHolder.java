/*
 * Caches the child views of one download row so the list adapters skip repeated lookups.
 */
package com.base.download.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder {
    public View backgroundView;
    public ImageView thumbView;
    public LinearLayout itemLayout;
    public View selectView;
    /**
     * Set only by MediaListAdapter; stays null in episode rows.
     */
    public TextView speedView;
    public TextView sizeView;
    public TextView titleView;
    final AlreadyDownloadFragment owner;

    public ItemViewHolder(AlreadyDownloadFragment owner) {
        this.owner = owner;
    }
}
