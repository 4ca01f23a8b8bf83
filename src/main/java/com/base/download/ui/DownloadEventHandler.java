/*
 * Turns DownloadManager events into redraws of DownloadedFragment's list; it is registered in the
 * fragment's onResume, removed in onStop, and also called directly by row clicks, while several
 * events only log.
 */
package com.base.download.ui;

import android.util.Log;

import com.base.download.util.DlBean;
import com.base.download.util.DlMedia;
import com.jalnotor.sdk.media.UrlBean;

import java.util.List;

final class DownloadEventHandler implements com.base.download.util.DlListener {
    final DownloadedFragment fragment;

    DownloadEventHandler(DownloadedFragment downloadedFragment) {
        this.fragment = downloadedFragment;
    }

    @Override
    public final void onBeanUpdated(DlBean bean) {
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onMediaAdded(DlMedia paramDlMedia, List<UrlBean> paramList) {
    }

    @Override
    public final void onBeansLoaded(List<DlBean> paramList) {
    }

    @Override
    public final void onBeanWaiting(DlBean bean) {
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onBeanDownloading(DlBean bean) {
        // A bean entering download reloads the rows from the manager and then asks the tab
        // callback to refresh, which requires setListener to have run first.
        fragment.loadDownloads();
        fragment.adapter.notifyDataSetChanged();
        fragment.listener.refresh();
    }

    @Override
    public final void onBeanPausing(DlBean bean) {
        Log.i(DownloadedFragment.TAG, "errorUrl");
    }

    @Override
    public final void onBeanDeleting(DlBean bean) {
        Log.i(DownloadedFragment.TAG, "errorUnknown");
    }

    @Override
    public final void onBeanError(DlBean bean) {
        // Any bean error marks storage as full; no code shown here sets storageStatus back, so the
        // adapter keeps the storage-full text for non-zero states other than 1 and 2.
        fragment.storageStatus = 2;
        fragment.adapter.notifyDataSetChanged();
        Log.i(DownloadedFragment.TAG, "errorSdcardFull");
    }

    @Override
    public final void onBeanFinish(DlBean bean) {
        Log.i(DownloadedFragment.TAG, "errorNoSdcard");
    }

    @Override
    public final void onBeanAnalyze(DlBean bean) {
        fragment.adapter.notifyDataSetChanged();
        Log.i(DownloadedFragment.TAG, "errorNetWork");
    }

    @Override
    public final void onBeanDeleted(DlBean bean) {
        fragment.loadDownloads();
        fragment.adapter.notifyDataSetChanged();
    }
}
