/*
 * Single callback fired when a DownloadTask2 ends.
 */
package com.base.download.util;

/**
 * <P>下载回调接口...</P>
 */
public interface DownLoadTaskListener2 {
    void taskOver(DownloadTask2 task); // 任务结束时回调
}
