/*
 * Base for copy, download and upload tasks: dispatchProgress forwards each report to the
 * subclass's onProgress, then tells the caller whether to continue.
 */
package com.garlanix.cloud.sdk;

abstract class SimpleTask {
    private boolean cancel;

    protected abstract void onProgress(long progress, long max);

    public SimpleTask() {
        this.cancel = false;
    }

    public void cancel() {
        this.cancel = true;
    }

    // returns false once the task has been cancelled
    public boolean dispatchProgress(long progress, long max) {
        // The subclass is notified even on the report where cancellation is first detected.
        this.onProgress(progress, max);
        return !this.cancel;
    }
}
