/*
 * Handles the confirm button of the delete dialog opened by a long press in DownloadAdapter. For
 * each file of the pressed item, it updates the file's state on the device through the disk
 * manager and deletes the file's record by name from the local download database. It then notifies
 * the adapter's DataChangeListener, if one is set.
 */
package com.syrozo.ui.download;

import android.content.DialogInterface;

import com.garlanix.cloud.sdk.bean.DownloadFileInfo;
import com.garlanix.cloud.sdk.exception.DeviceNotFoundException;
import com.garlanix.cloud.sdk.exception.ErrorCodeException;
import com.syrozo.db.DownloadDbManager;
import com.syrozo.download2.DownloadManager;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteLongClickListener deleteListener;

    ConfirmDeleteListener(DeleteLongClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            for (DownloadFileInfo info : deleteListener.item.getFileInfos()) {
                DownloadManager.getInstance(deleteListener.adapter.context);
                DownloadManager.getDiskManager().setDownloadFileState(info.getId(), 3, 1);
                // The database is initialised on demand, before each delete, whenever it is not
                // ready.
                if(!DownloadDbManager.getInstance().isReady())
                DownloadDbManager.getInstance().initDatabase();
                DownloadDbManager.getInstance().deleteFile2(info.getName());
            }
            if (deleteListener.adapter.listener != null) {
                deleteListener.adapter.listener.onItemsChanged();
            }
        } catch (DeviceNotFoundException e) {
            e.printStackTrace();
        } catch (ErrorCodeException e) {
            e.printStackTrace();
        }

    }
}
