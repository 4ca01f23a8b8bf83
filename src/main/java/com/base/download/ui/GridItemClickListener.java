/*
 * Toggles a grid cell's serial in the fragment's selection when tapped, ignoring serials already
 * downloaded, then pushes the selection to the adapter and refreshes the footer.
 */
package com.base.download.ui;

import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener implements AdapterView.OnItemClickListener {

    /** controller */
    final DownloadGridFragment fragment;
	
	 GridItemClickListener(DownloadGridFragment controller)
	    {
	        fragment = controller;
	    }
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the provider's serialList, matching the adapter's cells.
		final int serial = fragment.detailProvider.serialList.get(position);
		// 如果已存在，不处理
		if (!fragment.downloadedSerials.contains(serial)) {
			// 已存在，删除
			if (fragment.selectedSerials.contains(serial)) {
				// The cast makes remove match by value; an int argument would remove by index.
				fragment.selectedSerials.remove((Integer) serial);
			}
			// 不存在，添加
			else {
				fragment.selectedSerials.add(serial);
			}
			fragment.adapter.setSelectedSerials(fragment.selectedSerials);
			fragment.refreshSelectionState();
		}
	}

}
