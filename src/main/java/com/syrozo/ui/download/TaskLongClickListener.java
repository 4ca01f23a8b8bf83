/*
 * Forwards a long press on an in-progress row to the adapter's TaskActionListener as a delete
 * request with all of the item's files and its displayed title. The press is consumed even when no
 * listener is set.
 */
package com.syrozo.ui.download;

import android.view.View;

import com.syrozo.download.DownloadTaskInfo;

final class TaskLongClickListener implements View.OnLongClickListener {

    final DownloadTaskAdapter adapter;
    final DownloadTaskInfo item;

    final String title;

    TaskLongClickListener(DownloadTaskAdapter adapter, DownloadTaskInfo item, String title) {
        this.adapter = adapter;
        this.item = item;
        this.title = title;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDeleteRequested(item.getFileInfos(), title);
        }
        return true;
    }
}
