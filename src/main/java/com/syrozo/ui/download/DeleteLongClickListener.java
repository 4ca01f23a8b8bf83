/*
 * On a long press of a finished-download row, shows a confirmation dialog naming the row's title.
 * The confirm button receives this listener through ConfirmDeleteListener, which reads its adapter
 * and item to carry out the delete.
 */
package com.syrozo.ui.download;

import android.app.AlertDialog;
import android.view.View;

import com.syrozo.download.DownloadTaskInfo;

final class DeleteLongClickListener implements View.OnLongClickListener {

    final DownloadAdapter adapter;
    final DownloadTaskInfo item;

    final String title;

    DeleteLongClickListener(DownloadAdapter adapter, String title, DownloadTaskInfo item) {
        this.adapter = adapter;
        this.title = title;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        new AlertDialog.Builder(adapter.context).setMessage("确定删除 " + title + "吗？")
                .setPositiveButton("确定", new ConfirmDeleteListener(this))
                .setNegativeButton("取消", new CancelClickListener(this))
                .show();

        // Returns true, so the long click is marked as consumed.
        return true;
    }
}
