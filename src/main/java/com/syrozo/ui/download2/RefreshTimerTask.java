/*
 * Timer job for the downloading list. On each tick it runs on the Timer's own thread, lists files
 * with the stored list type, and posts them as message 1 to DownloadingHandler, which groups them
 * on the main thread.
 */
package com.syrozo.ui.download2;

import android.os.Message;

import com.garlanix.cloud.sdk.bean.DownloadFileInfo;
import com.syrozo.download2.DownloadManager;

import java.util.ArrayList;
import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    final DownloadingFragment fragment;
    final int loadType;

    RefreshTimerTask(DownloadingFragment fragment, int loadType) {
        super();
        this.fragment = fragment;
        this.loadType = loadType;
    }

    public final void run() {
        DownloadManager.getInstance(fragment.getActivity());
        ArrayList<DownloadFileInfo> list = DownloadManager.listDownloadFiles(loadType);
        Message message = fragment.handler.obtainMessage();
        message.what = 1;
        message.obj = list;
        fragment.handler.sendMessage(message);
    }
}
