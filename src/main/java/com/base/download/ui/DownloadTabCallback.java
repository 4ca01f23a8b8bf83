/*
 * Lets the download fragments ask the host screen to refresh its storage info and to change its
 * title and detail state.
 */
package com.base.download.ui;

public interface DownloadTabCallback {
    public void refresh();
    public void onCashChanged(String title, boolean isDetail);
}
