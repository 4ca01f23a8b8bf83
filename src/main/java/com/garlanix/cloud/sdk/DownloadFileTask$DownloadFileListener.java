/*
 * Receives download progress forwarded by DownloadFileTask as current and maximum values.
 */
package com.garlanix.cloud.sdk;

public interface DownloadFileTask$DownloadFileListener {
    void onProgress(long progress, long max);
}
