package com.garlanix.cloud.sdk.bean;

/**
 * One download record kept by the device: the file the box fetches from url into path, its size,
 * how much is done (offset) and its state flag (1 downloading, 2 paused, 3 deleted).
 */
public class DownloadFileInfo {
    private int id;
    private String path;
    private String name;
    private String url;
    private long size;
    private long offset;
    private int flag;

    public DownloadFileInfo() {
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public long getOffset() {
        return offset;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public String toString() {
        return "DownloadFileInfo{id=" + id + ", path=" + path + ", name=" + name + ", url=" + url
                + ", size=" + size + ", offset=" + offset + ", flag=" + flag + "}";
    }
}
