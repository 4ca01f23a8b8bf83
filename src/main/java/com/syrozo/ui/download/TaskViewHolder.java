/*
 * Caches the views of one in-progress row when the row is created, including stateView for the
 * state text, so DownloadTaskAdapter can bind it without further lookups.
 */
package com.syrozo.ui.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class TaskViewHolder extends RecyclerView.ViewHolder {
    final DownloadTaskAdapter adapter;
    View root;
    public ImageView thumbnail;
    public TextView titleView;
    public ProgressBar progressBar;
    public TextView stateView;
    public TextView durationView;
    public View dividerView;


    public TaskViewHolder(DownloadTaskAdapter adapter, View root) {
        super(root);
        this.adapter = adapter;
        // The root field is the R.id.root child found inside the parameter of the same name. The
        // parameter itself is the whole item view passed to super.
        this.root = root.findViewById(R.id.root);
        this.thumbnail = (ImageView) root.findViewById(R.id.image);
        this.titleView = (TextView) root.findViewById(R.id.title);
        this.progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        this.stateView = (TextView) root.findViewById(R.id.state);
        this.durationView = (TextView) root.findViewById(R.id.duration);
        this.dividerView = root.findViewById(R.id.divider);
    }
}
