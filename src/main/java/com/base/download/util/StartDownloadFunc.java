/*
 * Runs on the IO thread that DownloadTask picks. It starts the proxy download and records the
 * proxy's vod id on the task's bean.
 */
package com.base.download.util;

import net.media.hslProxy;

import rx.functions.Func1;

final class StartDownloadFunc implements Func1 {
    final DownloadTask task;

    StartDownloadFunc(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final Object call(Object obj) {
        // Progress events are matched to the task by this vod id.
        this.task.downloadBean.vod_id = hslProxy.getInstance().download(this.task.downloadBean.download_url, this.task.downloadBean.quality);
        hslProxy.getInstance().vodLocalProxyStartVodid(this.task.downloadBean.vod_id);
        return null;
    }
}
