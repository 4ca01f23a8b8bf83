/*
 * Displays MediaBean items in a GridView as cells with an image and a title, with images loaded
 * through Universal Image Loader. The constructor inflates the layout, injects the grid, and sets
 * the columns, spacing and the fixed size of each cell's image. The adapter reads mListContent and
 * marks the cell at mPosition as selected. A tap stores the position, passes it to the
 * ClickListener and redraws so the highlight moves. setData and addData both append to the current
 * list; setData also hides the root view while the list is empty.
 */
package com.base.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.viewinject.ViewInject;
import com.base.inject.ViewUtils;
import com.base.weight.ClickListener;
import com.jalnotor.sdk.media.MediaBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片 + 文字的GridView
 * */
public class ImageTextGrid {
	public View mVRoot = null;

	@ViewInject(R.id.grid)
	private GridViewInScrollView mVGd = null;

	private int mItemImgWidth = 0;
	private int mItemImgHeight = 0;

	private ClickListener mClickListener = null;// 监听器
	private List<MediaBean> mListContent = new ArrayList<MediaBean>();
	private DisplayImageOptions mDisplayConfig = null;

	/**
	 * -1 means no cell is selected.
	 */
	public int mPosition = -1;
	private BaseAdapter mAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return mListContent.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the MediaBean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderItem holder = null;
			// New cells get a holder. The same layout params object sizes both the image and the
			// focus view to the configured width and height.
			if (convertView == null) {
				holder = new HolderItem();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagetext_grid_item, null);
				ViewUtils.inject(holder, convertView);

				ViewGroup.LayoutParams params = holder.image.getLayoutParams();
				params.width = mItemImgWidth;
				params.height = mItemImgHeight;
				holder.image.setLayoutParams(params);
				holder.focusItem.setLayoutParams(params);
				convertView.setTag(holder);
			} else {
				holder = (HolderItem) convertView.getTag();
			}

			// The range check keeps a recycled view from reading outside mListContent.
			if (position >= 0 && position < mListContent.size()) {
				MediaBean item = mListContent.get(position);
				// The selected state is set on every bind, so a recycled view does not keep an old
				// highlight.
				if (mPosition == position) {
					holder.focusItem.setSelected(true);
				} else {
					holder.focusItem.setSelected(false);
				}

				ImageLoader.getInstance().displayImage(item.getImage(), holder.image, mDisplayConfig);
				holder.text.setText(item.getTitle());
			}
			return convertView;
		}

	};

	public ImageTextGrid(Context context, ClickListener clickListener, DisplayImageOptions displayConfig,
			int numColumns, int itemImgWidth, int itemImgHeight, int horizontalSpacing, int verticalSpacing) {
		mVRoot = LayoutInflater.from(context).inflate(R.layout.imagetext_grid, null);
		ViewUtils.inject(this, mVRoot);

		mDisplayConfig = displayConfig;
		mClickListener = clickListener;
		// STRETCH_SPACING keeps columns at itemImgWidth and spreads the spare width into the gaps.
		// setImageCenter switches this to stretching the columns.
		mVGd.setStretchMode(GridView.STRETCH_SPACING);
		mVGd.setNumColumns(numColumns);
		mVGd.setColumnWidth(itemImgWidth);
		mVGd.setHorizontalSpacing(horizontalSpacing);
		mVGd.setVerticalSpacing(verticalSpacing);
		mVGd.setFocusable(false);

		mItemImgWidth = itemImgWidth;
		mItemImgHeight = itemImgHeight;
		mVGd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPosition = position;
				// Only the position is meaningful here; 0 is always passed as the second argument.
				mClickListener.onItemClick(position, 0);
				// Rebinding every visible cell moves the selected state to the tapped position.
				mAdapter.notifyDataSetChanged();
			}
		});

		mVGd.setAdapter(mAdapter);
	}

	public void setOnTouchListener(View.OnTouchListener l) {
		mVGd.setOnTouchListener(l);
	}

	public View getViewRoot() {
		return mVRoot;
	}

	public void setImageCenter() {
		mVGd.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
	}

	private class HolderItem {
		@ViewInject(R.id.image)
		private ImageView image = null;

		@ViewInject(R.id.item_focus)
		private View focusItem;

		@ViewInject(R.id.text)
		private TextView text;

	}

	/**
	 * Appends rather than replaces, so calling it twice with the same list shows each item twice.
	 * With a null list, it only updates visibility and refreshes.
	 */
	public void setData(List<MediaBean> list) {
		if (list != null) {
			mListContent.addAll(list);
		}
		if (mListContent.size() == 0) {
			mVRoot.setVisibility(View.GONE);
		} else {
			mVRoot.setVisibility(View.VISIBLE);
		}
		mAdapter.notifyDataSetChanged();
	}

	public void addData(List<MediaBean> list) {
		if (list != null) {
			mListContent.addAll(list);
		}
		mAdapter.notifyDataSetChanged();
	}

}
