/*
 * Collects a destination directory id, a local file path and a progress listener through chainable
 * setters, then copies them into a new UploadFileTask on create.
 */
package com.garlanix.cloud.sdk;

public class UploadFileTask$Builder {
    private String dirId;
    private String filePath;
    private UploadFileTask$UploadFileListener listener;

    public UploadFileTask create() {
        UploadFileTask task = new UploadFileTask();
        task.dirId = this.dirId;
        // The task stores the listener under the field name uploadFileListener, not listener.
        task.uploadFileListener = this.listener;
        task.filePath = this.filePath;
        return task;
    }

    public UploadFileTask$Builder setDirId(String dirId) {
        this.dirId = dirId;
        return this;
    }

    public UploadFileTask$Builder setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public UploadFileTask$Builder setListener(UploadFileTask$UploadFileListener listener) {
        this.listener = listener;
        return this;
    }

}
