/*
 * Caches the text views and images of one grid cell. DownloadGridAdapter fills it when it inflates
 * a cell and keeps it in the view's tag for reuse.
 */
package com.base.download.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder2 {
    public TextView text;
    public ImageView topImage;
    public ImageView bottomImage;
    public TextView localLabel;
    final DownloadGridAdapter adapter;
    
    public ViewHolder2(DownloadGridAdapter downloadgridadapter)
    {
        adapter = downloadgridadapter;
        text = null;
        topImage = null;
        bottomImage = null;
        localLabel = null;
    }
}
