/*
 * Collects a local download path, a remote file id and a progress listener through chainable
 * setters, then copies all three into a new DownloadFileTask on create.
 */
package com.garlanix.cloud.sdk;

public class DownloadFileTask$Builder {
    private String downloadPath;
    private String fileId;
    private DownloadFileTask$DownloadFileListener listener;

    /**
     * Every call builds a fresh task, so one builder can produce several; any value never set
     * stays null.
     */
    public DownloadFileTask create() {
        DownloadFileTask task = new DownloadFileTask();
        task.downloadPath = this.downloadPath;
        task.fileId = this.fileId;
        task.listener = this.listener;
        return task;
    }

    public DownloadFileTask$Builder setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public DownloadFileTask$Builder setFileId(String fileId) {
        this.fileId = fileId;
        return this;
    }

    public DownloadFileTask$Builder setListener(DownloadFileTask$DownloadFileListener listener) {
        this.listener = listener;
        return this;
    }

}
