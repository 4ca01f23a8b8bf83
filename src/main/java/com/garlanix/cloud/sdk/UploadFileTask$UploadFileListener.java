/*
 * Receives upload progress forwarded by UploadFileTask as current and maximum values.
 */
package com.garlanix.cloud.sdk;

public interface UploadFileTask$UploadFileListener {
    void onProgress(long progress, long max);
}
