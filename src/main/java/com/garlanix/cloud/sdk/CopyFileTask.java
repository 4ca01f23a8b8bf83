/*
 * Holds the source file id and target directory id for a copy, which DiskManager.copyFile reads
 * and hands to native code along with the task itself; progress reports reach the optional
 * listener.
 */
package com.garlanix.cloud.sdk;

public class CopyFileTask extends SimpleTask {
    String dirId;
    String fileId;

    CopyFileTask() {
    }

    public static CopyFileTask$Builder builder() {
        return new CopyFileTask$Builder();
    }

    String getDirId() {
        return dirId;
    }

    String getFileId() {
        return fileId;
    }

    CopyFileTask$CopyFileListener listener;

    @Override
    public void onProgress(long progress, long max) {
        // With no listener set, progress is silently dropped.
        if (listener != null) {
            listener.onProgress(progress, max);
        }
    }
}
