/*
 * Progress callback given to the info-file upload in DownloadManager.downloadMedia; it only logs
 * success, under DownloadManager's tag, once the sent byte count equals the total.
 */
package com.syrozo.download2;

import android.util.Log;

import com.garlanix.cloud.sdk.UploadFileTask;
import com.garlanix.cloud.sdk.UploadFileTask$UploadFileListener;

final class UploadProgressListener implements UploadFileTask$UploadFileListener {

    final DownloadManager downloadManager;

    UploadProgressListener(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public final void onProgress(long sentLength, long totalLength) {
        if (sentLength == totalLength) {
            Log.d(DownloadManager.logTag, "uploadInfo success");
        }
    }
}
