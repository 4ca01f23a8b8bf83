/*
 * Looks up the views of one finished-download row once, when the row is created, so
 * DownloadAdapter can bind data without repeated findViewById calls.
 */
package com.syrozo.ui.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class DownloadViewHolder extends RecyclerView.ViewHolder {
    final DownloadAdapter adapter;
    /**
     * root is the R.id.root child inside the item view. The click and long-click listeners are set
     * on this view, not on the whole item view.
     */
    View root;
    public ImageView thumbnail;
    public TextView titleView;
    public ProgressBar progressBar;
    public TextView durationView;
    public View dividerView;


    public DownloadViewHolder(DownloadAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        root = itemView.findViewById(R.id.root);
        thumbnail = (ImageView) itemView.findViewById(R.id.image);
        titleView = (TextView) itemView.findViewById(R.id.title);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        durationView = (TextView) itemView.findViewById(R.id.duration);
        dividerView = itemView.findViewById(R.id.divider);
    }
}
