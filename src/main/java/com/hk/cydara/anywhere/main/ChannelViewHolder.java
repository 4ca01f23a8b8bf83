/*
 * Keeps the title and area text views of one channel row, so a recycled row is bound without new
 * lookups.
 */
package com.hk.cydara.anywhere.main;

import android.widget.TextView;

/**
 * 
 * ChannelViewHolder
 */
public final class ChannelViewHolder {
	public TextView titleView;
	public TextView areaView;
	final ChannelDialog dialog;

	public ChannelViewHolder(ChannelDialog dialog) {
		super();
		this.dialog = dialog;
	}
}
