/*
 * Receives, on the main thread, the result of the proxy-start step that DownloadTask schedules for
 * its task.
 */
package com.base.download.util;

import rx.functions.Action1;

final class DownloadResultAction implements Action1<Object> {
    final DownloadTask task;

    DownloadResultAction(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void call(Object received) {
    }
}
