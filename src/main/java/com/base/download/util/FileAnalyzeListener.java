package com.base.download.util;

/**
 * playId is null when analysis fails.
 */
public interface FileAnalyzeListener {
    /**
     * 分析加密文件时的回调
     *
     * @param playId 当前文件对应的playId，分析失败为null
     */
    void analyzeFinished(String filePath, String playId);
}
