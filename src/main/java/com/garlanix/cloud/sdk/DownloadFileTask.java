/*
 * Holds the remote file id and local destination path that DiskManager's downloadFile and
 * downloadAndDecryptFile read before calling native code; progress reports reach the optional
 * listener.
 */
package com.garlanix.cloud.sdk;

public class DownloadFileTask extends SimpleTask {
    String downloadPath;
    String fileId;

    DownloadFileTask() {
    }

    public static DownloadFileTask$Builder builder() {
        return new DownloadFileTask$Builder();
    }

    String getDownloadPath() {
        return downloadPath;
    }

    String getFileId() {
        return fileId;
    }

    DownloadFileTask$DownloadFileListener listener;

    @Override
    public void onProgress(long progress, long max) {
        // With no listener set, progress is silently dropped.
        if (listener != null) {
            listener.onProgress(progress, max);
        }
    }
}
