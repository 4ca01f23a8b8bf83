/*
 * Adapter action handler for the downloading list. A delete request shows a confirm dialog
 * containing the title, with ConfirmDeleteListener and CancelClickListener as its buttons. A state
 * change starts a DeleteFileTask that sets each listed file to the given state, then restarts
 * polling with list type 2.
 */
package com.syrozo.ui.download2;

import android.app.AlertDialog;

import com.garlanix.cloud.sdk.bean.DownloadFileInfo;
import com.syrozo.ui.download.TaskActionListener;

import java.util.ArrayList;

final class ItemActionListener implements TaskActionListener {
    final DownloadingFragment fragment;

    ItemActionListener(DownloadingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void onDeleteRequested(ArrayList<DownloadFileInfo> list, String title) {
        (new AlertDialog.Builder(fragment.getActivity())).setMessage((new StringBuilder("\u786e\u5b9a\u5220\u9664 ")).append(title).append("\u5417\uff1f").toString()).setPositiveButton("\u786e\u5b9a", new ConfirmDeleteListener(this, list)).setNegativeButton("\u53d6\u6d88", new CancelClickListener(this)).show();
    }

    public final void onStateChanged(ArrayList<DownloadFileInfo> list, int i) {
        if (list != null && list.size() > 0) {
            for (java.util.Iterator iterator = list.iterator(); iterator.hasNext();) {
                DownloadFileInfo download = (DownloadFileInfo) iterator.next();
                (new DeleteFileTask(fragment, download.getId(), i)).execute(new Void[0]);
                // This sits inside the loop, so polling restarts once per file. Only the last
                // Timer survives, because startTimer cancels the previous one.
                fragment.startTimer(2);
            }

        }
    }
}
