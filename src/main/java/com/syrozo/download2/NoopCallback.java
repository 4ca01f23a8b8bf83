/*
 * Subscriber at the end of the key-upload chain in DownloadManager.downloadUrl; it ignores the
 * emitted value.
 */
package com.syrozo.download2;

import rx.functions.Action1;

final class NoopCallback implements Action1 {

    final DownloadManager downloadManager;

    NoopCallback(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public final void call(Object arg) {
    }
}
