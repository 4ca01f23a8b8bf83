/*
 * Shows a list of icon rows from two parallel arrays: labels, and drawable resource ids. The row
 * count comes from labels alone. Each bind sets the row's label and icon and attaches a new click
 * listener that holds the position, and that listener forwards taps to the one given through
 * setOnIconSelectListener.
 */
package com.hk.cydara.anywhere.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cydara.anywhere.otto.R;

public final class IconListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private Context context = null;

	private int[] icons = null;

	private String[] labels = null;

	/**
	 * Holds only the holder of the row bound last; each getView overwrites it.
	 */
	private IconViewHolder holder = null;

	OnIconSelectListener listener;

	public void setOnIconSelectListener(OnIconSelectListener listener) {

		this.listener = listener;
	}

	public IconListAdapter(Context context, String[] labels, int[] icons) {

		inflater = LayoutInflater.from(context);

		this.context = context;
		this.labels = labels;
		this.icons = icons;
	}

	/**
	 * Leaves inflater, context and both arrays null; getCount then returns 0, so getView is not
	 * reached.
	 */
	public IconListAdapter() {

		// empty
	}

	@Override
	public int getCount() {

		if (labels == null) {
			return 0;
		}
		else {
			// icons must be at least as long as labels, since position indexes both: three labels
			// with two icons fails when row 2 is bound.
			return labels.length;
		}

	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			// 加载item
			convertView = inflater.inflate(R.layout.item_list, parent, false);
			// 创建并初始化holder
			holder = new IconViewHolder(this, convertView);

			// 将holder设置为convertView的tag
			convertView.setTag(holder);
		}
		else {

			// 直接获取holder对象
			holder = (IconViewHolder) convertView.getTag();
		}

		holder.title.setText(labels[position]);

		holder.icon.setImageDrawable(context.getResources().getDrawable(icons[position]));

		// A fresh listener is attached on every bind, so a recycled row reports its new position
		// and not the old one.
		holder.root.setOnClickListener(new IconClickListener(this, position));
		return convertView;
	}
}
