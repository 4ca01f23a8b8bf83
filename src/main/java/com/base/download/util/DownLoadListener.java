/*
 * Callbacks a download reports through: lifecycle events, one method per failure kind, video
 * analysis, and task-list changes when downloads are added or deleted. Most pass the single DlBean
 * concerned.
 */
package com.base.download.util;

import com.jalnotor.sdk.media.UrlBean;

import java.util.List;

public interface DownLoadListener {

    void start(DlBean dlBean);
    void downloading(DlBean dlBean);
    void pause(DlBean dlBean);
    void errorNetWork(DlBean dlBean);
    void errorUrl(DlBean dlBean);
    void finish(DlBean dlBean);

    void errorNoSdcard(DlBean dlBean); // 没有SD卡时回调
    void errorSdcardFull(DlBean dlBean); // SD卡没空间时回调
    void errorFile(DlBean dlBean); // 文件出错时回调
    void errorUnknown(DlBean dlBean); // 未知错误时回调
    void analyze(DlBean dlBean); // 解析视频时回调
    void timeOut(DlBean dlBean); // 连接超时回调

    void addDownloads(DlMedia dlMedia, List<UrlBean> downloads); // 添加下载任务时回调
    void delDlBean(List<DlBean> dlBeans); // 删除下载时回调

}
