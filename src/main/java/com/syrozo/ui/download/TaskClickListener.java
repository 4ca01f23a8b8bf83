/*
 * Turns a tap on an in-progress row into a state change request, based on the flag of the item's
 * first file.
 */
package com.syrozo.ui.download;

import android.view.View;

import com.syrozo.download.DownloadTaskInfo;

final class TaskClickListener implements View.OnClickListener {

    final DownloadTaskAdapter adapter;
    final DownloadTaskInfo item;

    TaskClickListener(DownloadTaskAdapter adapter, DownloadTaskInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Items with no files are ignored, since the flag is read from the first file.
        if (item.getFileInfos().isEmpty()) {
            return;
        }
        // Flag 1 requests state 2, and flags 2 and 3 both request state 1, always for all of the
        // item's files. Other flags, or a missing listener, do nothing.
        switch (item.getFileInfos().get(0).getFlag()) {
            case 1:
                if (adapter.listener != null) {
                    adapter.listener.onStateChanged(item.getFileInfos(), 2);
                }
                break;
            case 2:
                if (adapter.listener != null) {
                    adapter.listener.onStateChanged(item.getFileInfos(), 1);
                }
                break;
            case 3:
                if (adapter.listener != null) {
                    adapter.listener.onStateChanged(item.getFileInfos(), 1);
                }
                break;
            default:
                break;
        }
    }
}
