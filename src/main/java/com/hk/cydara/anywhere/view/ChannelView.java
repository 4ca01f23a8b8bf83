/*
 * Shows a grid of channel logos backed by a list of media beans, and tracks which cell was tapped.
 * The constructor fills the list with ten beans sharing one image address and wraps it in an inner
 * adapter. It also installs a click listener that records the tapped position and view. The
 * adapter reads the outer list and focus position directly, so both classes share that state.
 * refreashData clears the focus and renotifies the adapter with the same list.
 */
package com.hk.cydara.anywhere.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalnotor.sdk.media.MediaBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;

public class ChannelView {

	private static final String TAG = "ChannelView";

	private Context mContext = null;

	private Handler mActivityHandler = null;

	private GridView mGridView = null;

	private ChannelAdapter mGridAdapter = null;

	private DisplayImageOptions mDisplayConfig = null;

	private ArrayList<MediaBean> mList = new ArrayList<MediaBean>();

	/**
	 * Grid position of the last tapped cell; -1 means none, which matches no adapter position.
	 */
	private int mFocusPos = -1;

	public ChannelView(Context context, Handler activityHandler, View view) {
		mContext = context;
		mActivityHandler = activityHandler;
		mGridView = (GridView) view;
		mDisplayConfig = ImageDisplayCfg.get();

		for (int i = 0; i < 10; i++) {
			MediaBean bean = new MediaBean();
			bean.setImage("http://203.0.113.10:8080/public/images/FE701D96DCA921C23781BCEBDBBCCEA7.jpeg");
			mList.add(bean);
		}
		mGridAdapter = new ChannelAdapter();
		mGridAdapter.setList(mList);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mFocusPos = position;
				mGridAdapter.setSelectedView(view);
			}
		});
	}

	/**
	 * Passes the current list back to the adapter, which keeps it because it is the same object,
	 * then calls notifyDataSetChanged so cells are redrawn with no focus.
	 */
	public void refreashData() {
		Log.i(TAG, "refreashData ....");
		mFocusPos = -1;
		mGridAdapter.setList(mList);
	}

	private class ChannelAdapter extends BaseAdapter {

		private class ViewHolder {
			ImageView mChannelLogo = null;
		}

		private View mLastSelectedView = null;

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setSelectedView(View view) {
			clearLastSelectedView();
			if (view != null) {
				mLastSelectedView = view;
				ViewHolder holder = ((ViewHolder) mLastSelectedView.getTag());
			}
		}

		public void clearLastSelectedView() {
			if (mLastSelectedView != null) {
				ViewHolder holder = ((ViewHolder) mLastSelectedView.getTag());
			}
			mLastSelectedView = null;
		}

		public void clear() {
			if (mList != null) {
				mList.clear();
			}
			mList = null;
		}

		public void setList(ArrayList<MediaBean> l) {
			// Skipped when mList itself is passed, so the current list is kept rather than emptied.
			if (l != mList) {
				// For a different list, the adapter empties and drops the old one before adopting
				// the new one; with a null or empty argument mList stays null and getCount reports
				// 0.
				clear();
			}
			if (l != null && l.size() > 0) {
				mList = l;
				this.notifyDataSetChanged();
			} else {
				this.notifyDataSetChanged();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.main_channel_item, null);
				viewHolder.mChannelLogo = (ImageView) convertView
						.findViewById(R.id.channelLogo);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Recycled views can move between positions, so the selection is reattached to
			// whichever view currently draws the focused position.
			if (position == mFocusPos) {
				setSelectedView(convertView);
			}

			MediaBean bean = mList.get(position);

			ImageLoader.getInstance().displayImage(bean.getImage(),
					viewHolder.mChannelLogo, mDisplayConfig);

			return convertView;
		}

	}

}
