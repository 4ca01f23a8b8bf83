/*
 * Handles the confirm button of the delete dialog. For every file in the chosen list it starts a
 * background DeleteFileTask that sets the file's state to 3, then removes the file's name from the
 * local download database. Afterwards it restarts the downloading list's polling timer so the view
 * catches up with the change.
 */
package com.syrozo.ui.download2;

import android.content.DialogInterface;

import com.garlanix.cloud.sdk.bean.DownloadFileInfo;
import com.syrozo.db.DownloadDbManager;

import java.util.ArrayList;

final class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {
   
    final ArrayList list;
    final ItemActionListener parent;

    ConfirmDeleteListener(ItemActionListener parent, ArrayList list) {
        super();
        this.parent = parent;
        this.list = list;
    }

    public final void onClick(DialogInterface dialog, int i) {
       
        if (list != null && list.size() > 0) {
            for (java.util.Iterator iterator = list.iterator(); iterator.hasNext();) {
            	DownloadFileInfo download = (DownloadFileInfo) iterator.next();
                (new DeleteFileTask(parent.fragment, download.getId(), 3)).execute(new Void[0]);
                
                // The database is initialized on demand before each deleteFile2 call, in case it
                // has not been opened yet.
                if (!DownloadDbManager.getInstance().isReady()) {
                	DownloadDbManager.getInstance().initDatabase();
                }
                DownloadDbManager.getInstance().deleteFile2(download.getName());
            }
        }
        // Runs even when the list is null or empty, so a confirm always restarts polling with the
        // fragment's current list type.
        parent.fragment.startTimer(parent.fragment.loadType);
    }
}
