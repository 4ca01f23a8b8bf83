/*
 * Collects a destination directory id, a source file id and a progress listener through setters
 * that return the builder itself, so calls chain in any order; create then copies all three into a
 * new CopyFileTask.
 */
package com.garlanix.cloud.sdk;

public class CopyFileTask$Builder {
    private String dirId;
    private String fileId;
    private CopyFileTask$CopyFileListener listener;

    /**
     * Each call yields a fresh task, so one builder can produce several; any value never set stays
     * null in the task.
     */
    public CopyFileTask create() {
        CopyFileTask task = new CopyFileTask();
        task.dirId = this.dirId;
        task.fileId = this.fileId;
        task.listener = this.listener;
        return task;
    }

    public CopyFileTask$Builder setDirId(String dirId) {
        this.dirId = dirId;
        return this;
    }

    public CopyFileTask$Builder setFileId(String fileId) {
        this.fileId = fileId;
        return this;
    }

    public CopyFileTask$Builder setListener(CopyFileTask$CopyFileListener listener) {
        this.listener = listener;
        return this;
    }
}
