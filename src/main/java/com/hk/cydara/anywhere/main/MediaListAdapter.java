/*
 * Binds saved play records into rows that show the product title, a thumbnail loaded through
 * Glide, and the save time. Selection mode shows a check box on every row. A parallel list of
 * booleans, indexed by the same position, sets each box's checked state. Taps on a row's root or
 * check box go to the callback through listeners created on each bind. Every setter that changes
 * what rows show calls notifyDataSetChanged.
 */
package com.hk.cydara.anywhere.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.base.application.MyApplication;
import com.base.cache.PlayRecord;
import com.bumptech.glide.Glide;
import com.cydara.anywhere.otto.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class MediaListAdapter extends BaseAdapter {

	private Context context = null;

	private LayoutInflater inflater = null;

	View.OnClickListener rowClickListener = new MediaRowClickListener(this);

	private MediaViewHolder holder = null;
	private boolean selectionMode;
	private List<PlayRecord> items;
	private List<Boolean> checkedStates;
	MediaActionListener callback;

	public void setCallback(MediaActionListener callback) {

		this.callback = callback;
	}

	/**
	 * A null list is ignored, keeping the previous states and skipping the refresh.
	 */
	public void setCheckedStates(List<Boolean> checkedStates) {
		if(checkedStates!= null){
			this.checkedStates = checkedStates;
			this.notifyDataSetChanged();
		}
	}

	public void setSelectionMode(boolean selectionMode) {

		this.selectionMode = selectionMode;
		this.notifyDataSetChanged();
	}


	/**
	 * A null list is ignored in the same way, so setItems cannot clear the list.
	 */
	public void setItems(List<PlayRecord> items) {
		if(items != null){
			this.items = items;
			this.notifyDataSetChanged();
		}
	}


	public MediaListAdapter(Context context) {

		inflater = LayoutInflater.from(context);

		this.context = context;
	}

	public MediaListAdapter() {

		// empty
	}

	@Override
	public int getCount() {

		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.media_layout, parent, false);

			holder = new MediaViewHolder(this, convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (MediaViewHolder) convertView.getTag();
		}

		// Reached only once items is set, because getCount returns 0 while it is null.
		final PlayRecord item = items.get(position);
		// A null record, or one without a product, leaves the recycled row showing its previous
		// content.
		if (item != null && item.product != null) {
			holder.name.setText(item.product.getTitle());
			// Loads through the application context; the placeholder shows until the thumbnail
			// arrives.
			Glide.with(MyApplication.getInstance()
                    .getApplicationContext()).load(item.product.thumnail)
					.placeholder(R.drawable.placeholder_drama)
					.into(holder.icon);

			// saveTime is read as epoch milliseconds and shown as year-month-day then 24-hour
			// hours:minutes, in the default locale and time zone.
			holder.date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.saveTime)));

			holder.viewingTime.setText("");

			// A check box tap reports the media id, while a tap on the root reports the whole
			// product.
			holder.checkBox.setOnClickListener(new PlayClickListener(this, item));

			holder.root.setOnClickListener(new SelectClickListener(this, item));

			if(selectionMode == true){
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
			// A non-empty checkedStates must have an entry for every position, or get throws; a
			// null or empty list leaves the recycled box's checked state as it was.
			if (checkedStates != null && checkedStates.size() > 0) {
				if(checkedStates.get(position)) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			}
		}

		return convertView;

	}



}
