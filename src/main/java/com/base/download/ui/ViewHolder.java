/*
 * Caches one row's child views, filled once when DownloadAdapter inflates the row and then taken
 * back from the view's tag on reuse.
 */
package com.base.download.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ViewHolder {
	final DownloadedFragment fragment;

	public ViewHolder(DownloadedFragment downloadedFragment) {
		this.fragment = downloadedFragment;
	}

	public LinearLayout backgroundLayout;
	public ProgressBar progressBar;
	public ImageView coverImage;
	public TextView sizeText;
	public View selectView;
	public View statusIcon;
	public TextView statusText;
	public TextView titleText;
	public TextView speedText;
}
