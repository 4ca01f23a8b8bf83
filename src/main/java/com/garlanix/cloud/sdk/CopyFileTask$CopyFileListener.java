/*
 * Receives copy progress forwarded by CopyFileTask as current and maximum values.
 */
package com.garlanix.cloud.sdk;

public interface CopyFileTask$CopyFileListener {
    void onProgress(long progress, long max);
}
