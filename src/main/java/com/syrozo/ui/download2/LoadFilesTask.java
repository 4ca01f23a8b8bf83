/*
 * Runnable, run on a fresh thread, that lists downloaded files with list type 1. It posts them to
 * the fragment's handler as message 1, so the grouping happens on the main thread.
 */
package com.syrozo.ui.download2;

import android.os.Message;

import com.syrozo.download2.DownloadManager;

final class LoadFilesTask implements Runnable {
    final DownloadedFragment fragment;

    LoadFilesTask(DownloadedFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void run() {
        DownloadManager.getInstance(fragment.getActivity());
        fragment.fileList = DownloadManager.listDownloadFiles(1);
        Message message = fragment.handler.obtainMessage();
        message.what = 1;
        message.obj = fragment.fileList;
        fragment.handler.sendMessage(message);
    }
}
