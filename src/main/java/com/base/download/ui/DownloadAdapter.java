/*
 * Draws one row per entry of the fragment's beans list, reading that list, the edit flag, the
 * selection and the storage status straight from the fragment on each getView call. Rows are
 * recycled through a ViewHolder kept in the view's tag, so each branch below overwrites the fields
 * it touches on reused views. The fragment calls notifyDataSetChanged after changing any of that
 * shared state to have rows redrawn.
 */
package com.base.download.ui;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.base.download.util.DlBean;
import com.base.download.util.DlMedia;
import com.base.download.util.DownloadUtils;
import com.bumptech.glide.Glide;
import com.cydara.anywhere.otto.R;

final class DownloadAdapter extends BaseAdapter {
	final DownloadedFragment fragment;

	DownloadAdapter(DownloadedFragment downloadedFragment) {
		this.fragment = downloadedFragment;
	}

	@Override
	public final int getCount() {
		// Rows are addressed only by position into fragment.beans; getItem and getItemId below
		// return fixed values, so callers cannot use them to look up a bean.
		return this.fragment.beans.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		return null;
	}

	@Override
	public final long getItemId(int paramInt) {
		return 0L;
	}

	@Override
	@SuppressLint("NewApi")
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent; the holder lookups below run only for a fresh view, and
			// reused views take their holder back from the tag.
			convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.download_item, null);
			holder = new ViewHolder(fragment);
			holder.titleText = (TextView) convertView.findViewById(R.id.text_title);
			holder.sizeText = (TextView) convertView.findViewById(R.id.text_size);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.download_image);
			holder.selectView = convertView.findViewById(R.id.select);
			holder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.image_backgroud);
			holder.statusIcon = convertView.findViewById(R.id.icon_status);
			holder.statusText = (TextView) convertView.findViewById(R.id.text_status);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_progress);
			holder.speedText = (TextView) convertView.findViewById(R.id.text_speed);
			holder.backgroundLayout.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Guards against an empty list; position is otherwise taken to be inside beans.
		if ((this.fragment.beans != null) && (this.fragment.beans.size() > 0)) {
			DlBean bean = this.fragment.beans.get(position);
			Log.i(DownloadedFragment.TAG, "getView: bean = " + bean);
			if (this.fragment.editMode) {
				holder.selectView.setVisibility(View.VISIBLE);
			} else {
				holder.selectView.setVisibility(View.GONE);
			}
			int state = bean.getState();
			// With no network the state is ignored and the row shows the failure text.
			if (DownloadUtils.isNetworkConnected(this.fragment.getActivity())) {
				if (state == 1) {//dowloadding
					holder.statusText.setText(this.fragment.getString(R.string.download_downing));
					holder.statusIcon.setBackgroundDrawable(this.fragment.getResources().getDrawable(R.mipmap.download_new_white));
					holder.speedText.setVisibility(View.VISIBLE);
					// State 1 shows the percent in the speed field, e.g. progress 42 gives "42%".
					holder.speedText.setText( bean.progress +"%");
					holder.statusText.setTextColor(this.fragment.getResources().getColor(R.color.white));
				} else if (state == 2) { // pause download
					holder.statusText.setText(this.fragment.getString(R.string.download_pauseing));
					holder.statusIcon.setBackgroundDrawable(this.fragment.getResources().getDrawable(R.mipmap.download_pause_all));
					holder.speedText.setVisibility(View.GONE);
					holder.statusText.setTextColor(this.fragment.getResources().getColor(R.color.white));
				} else if (state != 0) {
					if(this.fragment.storageStatus == 2){
						holder.statusText.setText("空间不足");
						holder.statusText.setTextColor(this.fragment.getResources().getColor(R.color.red));
						holder.speedText.setVisibility(View.GONE);
					} else if (state == 6) {
						holder.statusText.setText(this.fragment.getString(R.string.download_downing));
						holder.statusIcon.setBackgroundDrawable(this.fragment.getResources().getDrawable(R.mipmap.download_new_white));
						holder.statusText.setTextColor(this.fragment.getResources().getColor(R.color.white));
					} else {
						holder.statusText.setText("下载失败");
						holder.statusText.setTextColor(this.fragment.getResources().getColor(R.color.red));
						holder.speedText.setVisibility(View.GONE);
					}
				} else { // waitting download
					holder.statusText.setText(this.fragment.getString(R.string.download_waiting));
					holder.statusIcon.setBackgroundDrawable(this.fragment.getResources().getDrawable(R.mipmap.download_waiting));
					holder.speedText.setVisibility(View.GONE);
					holder.statusText.setTextColor(this.fragment.getResources().getColor(R.color.white));
				}
			} else {
				Log.i(DownloadedFragment.TAG, "isNetworkAvailable not");
				holder.statusText.setText("下载失败");
				holder.statusText.setTextColor(this.fragment.getResources().getColor(R.color.red));
				holder.speedText.setVisibility(View.GONE);
			}
			// The bar is set from the same progress value that state 1 shows as a percent.
			int progress = bean.progress;
			holder.progressBar.setProgress(progress);
			// The check mark mirrors whether this bean's urlId is in the fragment's selection.
			holder.selectView.setSelected(this.fragment.selectedUrlIds.contains(bean.urlId));
			for (int i = 0; i < this.fragment.medias.size(); i++) {
				if (bean.mediaId.equals(this.fragment.medias.get(i).id)) {
					DlMedia media = this.fragment.medias.get(i);
				}
			}
			// Glide is bound to the application context rather than the fragment, and shows the
			// placeholder until the cover at bean.image loads.
			Glide.with(MyApplication.getInstance().getApplicationContext())
					.load(bean.image).placeholder(R.drawable.placeholder_drama).into(holder.coverImage);
			Log.i(DownloadedFragment.TAG, "getView: bean.title = " + bean.title + ", title = ");
			// For title "Show" and serial 3 the row reads "Show (第3集)".
			String title = bean.title + " (第" + bean.serial + "集)";
			holder.titleText.setText(title);
			// Size text is written only when the total is known and not exceeded, e.g. 512 of 1024
			// bytes shows formatSize(512)/formatSize(1024); otherwise the recycled row's text
			// stays.
			if ((bean.totalBytes != 0) 	&& (bean.downBytes <= bean.totalBytes)) {
				holder.sizeText.setText(DownloadUtils.formatSize(bean.downBytes)+ "/" + DownloadUtils.formatSize(bean.totalBytes));
			}
		}
		return convertView;
	}
}
