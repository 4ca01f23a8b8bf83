/*
 * Reacts to the end of a delete started by DownloadedFragment's delete button: it drops the
 * deleted ids from the selection, reloads the rows and leaves edit mode, while progress reports
 * are ignored.
 */
package com.base.download.ui;

import android.view.View;

import com.base.download.util.DlBean;
import com.base.download.util.DlMedia;
import com.base.util.ToastUtil;
import com.cydara.anywhere.otto.R;

final class DeleteCallback implements com.base.download.util.DeleteCallback {
    final DownloadedFragment fragment;

    DeleteCallback(DownloadedFragment downloadedFragment) {
        this.fragment = downloadedFragment;
    }

    @Override
    public final void onProgress(DlMedia paramDlMedia, DlBean paramDlBean, long paramLong1, long paramLong2) {
    }

    @Override
    public final void onFinish() {
        ToastUtil.getInstance().showToast(fragment.getString(R.string.download_complete), 0);
        // Compares every id recorded in deletedUrlIds during the delete click with every selected
        // id and removes a match at index j.
        for (int i = 0; i < this.fragment.deletedUrlIds.size(); i++) {
            for (int j = 0; j < this.fragment.selectedUrlIds.size(); j++) {
                if (this.fragment.deletedUrlIds.get(i).equals(this.fragment.selectedUrlIds.get(j))) {
                    this.fragment.selectedUrlIds.remove(j);
                }
            }
        }
        // Cleared here so the next delete starts from an empty record.
        this.fragment.deletedUrlIds.clear();
        this.fragment.loadDownloads();
        this.fragment.selectAllButton.setVisibility(View.GONE);
        this.fragment.deleteButton.setVisibility(View.GONE);
        fragment.setEditMode(false);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
