/*
 * Receives requests from the in-progress list: a new state for a task's files, or deletion of
 * those files along with the row's displayed title.
 */
package com.syrozo.ui.download;

import com.garlanix.cloud.sdk.bean.DownloadFileInfo;

import java.util.ArrayList;

public interface TaskActionListener {
    void onStateChanged(ArrayList<DownloadFileInfo> items, int state);
    void onDeleteRequested(ArrayList<DownloadFileInfo> items, String title);
}
