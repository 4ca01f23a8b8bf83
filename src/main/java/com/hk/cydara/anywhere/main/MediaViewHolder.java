/*
 * Finds the views of one media row once, when it is inflated: thumbnail, title, save time, viewing
 * time, check box and root layout. Recycled rows are then bound without repeated lookups. The
 * adapter sets text and images on these views and attaches click listeners to the check box and
 * the root.
 */
package com.hk.cydara.anywhere.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

final class MediaViewHolder {

	ImageView icon;
	TextView name;
	TextView date;
	TextView viewingTime;
	CheckBox checkBox;
	LinearLayout root;
	final MediaListAdapter owner;

	MediaViewHolder(MediaListAdapter backpocketListAdapter, View inflate) {

		this.owner = backpocketListAdapter;
		inflate.findViewById(R.id.name);
		icon = (ImageView) inflate.findViewById(R.id.icon);
		name = (TextView) inflate.findViewById(R.id.name);
		viewingTime = (TextView) inflate.findViewById(R.id.viewing_time);
		date = (TextView) inflate.findViewById(R.id.date);

		root = (LinearLayout) inflate.findViewById(R.id.llRoot);
		checkBox = (CheckBox) inflate.findViewById(R.id.check_box);
	}

}
