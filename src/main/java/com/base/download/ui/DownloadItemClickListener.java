/*
 * Handles a tap on a row: outside edit mode it pauses or resumes that bean, and in every mode it
 * toggles the row's selection and updates the select-all label.
 */
package com.base.download.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.base.download.util.DlBean;
import com.cydara.anywhere.otto.R;

final class DownloadItemClickListener implements AdapterView.OnItemClickListener {
	final DownloadedFragment fragment;

	DownloadItemClickListener(DownloadedFragment downloadedFragment) {
		this.fragment = downloadedFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int position, long paramLong) {
		// A stale position, e.g. after a reload shrank beans, just redraws.
		if ((position < 0) || (position >= fragment.beans.size())) {
			fragment.adapter.notifyDataSetChanged();
			return;
		}
		DlBean bean = fragment.beans.get(position);
		if (!fragment.editMode) {//非编辑模式
			long l = System.currentTimeMillis();
			Log.i(DownloadedFragment.TAG, "systemTime : " + l + " lastClickTime " + fragment.lastClickTime);
			Log.i(DownloadedFragment.TAG, "bean.getState() " + bean.getState());
			// States 1 and 0 are paused and 2 and 4 restarted; the event listener is called
			// directly to redraw, and other states do nothing.
			if ( bean.getState() == 1 ) {
				fragment.pauseBean(bean);
				fragment.eventListener.onBeanWaiting(bean);
			} else {
				if ((bean.getState() == 2) || (bean.getState() == 4)) {//暂停或失败的 继续下载
					fragment.startBean(bean);
					fragment.eventListener.onBeanUpdated(bean);
				} else if ( bean.getState() == 0 ) {//等待下载
					fragment.pauseBean(bean);
					fragment.eventListener.onBeanWaiting(bean);
				}
			}
		}
		// Selection toggles even outside edit mode, keyed by urlId.
		if (fragment.selectedUrlIds.contains(bean.urlId)) {
			fragment.selectedUrlIds.remove(bean.urlId);
		} else {
			fragment.selectedUrlIds.add(bean.urlId);
		}
		// With 3 beans and 2 selected, selecting the third makes 3 == 3 and shows the cancel-all
		// label.
		if (fragment.selectedUrlIds.size() == fragment.beans.size()) {
			fragment.selectAllButton.setText(fragment.getString(R.string.download_selected_all_cancal));
		} else {
			fragment.selectAllButton.setText(fragment.getString(R.string.download_selected_all));
		}
		fragment.adapter.notifyDataSetChanged();
	}
}
