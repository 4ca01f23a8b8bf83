/*
 * Holds the local file path and destination directory id that DiskManager.uploadFile reads and
 * hands to native code with the task; progress reports reach the optional listener.
 */
package com.garlanix.cloud.sdk;

public class UploadFileTask extends SimpleTask {

    String filePath;

    String dirId;

    UploadFileTask() {
    }

    public static UploadFileTask$Builder builder() {
        return new UploadFileTask$Builder();
    }

    String getDirId() {
        return dirId;
    }

    String getFilePath() {
        return filePath;
    }

    UploadFileTask$UploadFileListener uploadFileListener;

    @Override
    public void onProgress(long progress, long max) {
        // With no listener set, progress is silently dropped.
        if (uploadFileListener != null) {
            uploadFileListener.onProgress(progress, max);
        }
    }

}
