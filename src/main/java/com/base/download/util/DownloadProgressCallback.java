/*
 * Adapts a DownloadTask to the proxy's progress interface. DownloadTask installs one on the proxy
 * when its background work ends.
 */
package com.base.download.util;

import net.media.hslProxy.DownloadProgressInterface;

final class DownloadProgressCallback implements DownloadProgressInterface {
    final DownloadTask task;

    DownloadProgressCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onProgress(int downloadType, long vodid, int progress, String url) {
    }
}
