/*
 * Holds one downloadable item of a media: its ids and their hashed forms, display data, save
 * location, byte counts, download state and playback URLs. It is built either from a MediaBean and
 * a UrlBean when an item is queued, or from a stored row by DlDb, and it is Serializable so it can
 * be passed whole. The state is a private int that changes only through the setX methods and is
 * read through the isX checks or getState, which DlDb stores as a number.
 */
package com.base.download.util;

import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;

import com.hk.cydara.anywhere.main.player.PlayUrlBuilder;

import java.io.Serializable;

public class DlBean implements Serializable {
    private static final long serialVersionUID = 7974185550816730193L;
    /**
     * Prefixed to the MD5 hashes; DlDb uses mediaIdMd5 as a table name, and the prefix makes that
     * name start with a letter, as an unquoted SQL identifier must.
     */
    public final static String MD5_PRIFIX = "m";
    @SuppressWarnings("unused")
    private static final String TAG = "DlBean";
    /**
     * These numbers are what rows hold, so their values must stay stable for saved data;
     * STATE_ANALYZE has a setter but no isX check.
     */
    private static final int STATE_WAITING = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_PAUSING = 2;
    private static final int STATE_DELETING = 3;
    private static final int STATE_ERROR = 4;
    private static final int STATE_FINISH = 5;
    private static final int STATE_ANALYZE = 6;

    public String hame_id;
    public String hame_name;
    public String mediaIdMd5 = null;
    public String urlIdMd5 = null;
    public String mediaId = null;
    public String urlId = null;

    public String image = null;
    public String title = null;
    public String savePath = null;
    public int quality = 0;
    public int serial = 0;
    /**
     * DeleteTask sums downBytes for its progress total; speedBytes is never written to the
     * database.
     */
    public long downBytes = 0;
    public long totalBytes = 0;
    public long speedBytes = 0;
    public long utcmsSavetime = 0;
    private int state = STATE_WAITING;
    public boolean encrypt = false;
    public int encryptLength = 0;
    public String playId = "";



    /**
     *是否完成
     */
    public boolean isFinish() {
        return this.state == STATE_FINISH;
    }

    /**
     *是否正在下载
     */
    public boolean isDownloading() {
        return this.state == STATE_DOWNLOADING;
    }

    /**
     *是否暂停
     */
    public boolean isPausing() {
        return this.state == STATE_PAUSING;
    }

    /**
     *是否删除
     */
    public boolean isDeleting() {
        return this.state == STATE_DELETING;
    }

    /**
     *是否错误
     */
    public boolean isError() {
        return this.state == STATE_ERROR;
    }

    /**
     *是否正在等待
     */
    public boolean isWating() {
        return this.state == STATE_WAITING;
    }

    /**
     *设置下载完成
     */
    public void setFinish() {
        this.state = STATE_FINISH;
    }

    /**
     *设置下载正在下载
     */
    public void setDownloading() {
        this.state = STATE_DOWNLOADING;
    }

    /**
     *设置下载暂停
     */
    public void setPausing() {
        this.state = STATE_PAUSING;
    }

    /**
     *设置下载删除
     */
    public void setDeleting() {
        this.state = STATE_DELETING;
    }

    /**
     *设置下载错误
     */
    public void setError() {
        this.state = STATE_ERROR;
    }

    /**
     *设置下载等待
     */
    public void setWating() {
        this.state = STATE_WAITING;
    }

    /**
     *设置下载解析
     */
    public void setAnalyze() {
        this.state = STATE_ANALYZE;
    }

    /**
     *获取状态
     */
    public int getState() {
        return this.state;
    }
    /**
     * vod_id is the key passed to hslProxy when DeleteTask removes the item.
     */
    public long vod_id;
    public String local_play_url;
    public String download_url;
    // Written on the main thread by the tasks' progress events, read by their polling loops.
    public volatile int progress = 0;

    /**
     * Rebuilds an item from a stored row, taking every field as given, state included;
     * DlDb.queryBeans then resets any state other than finished to waiting.
     */
    public DlBean(String mediaId, String urlId, String mediaIdMd5, String urlIdMd5, String title, String image, String savePath,
                  int quality, int serial, long downBytes, long totalBytes, int state, long utcmsSavetime,
                  boolean encrypt, int encryptLength, String playId,long vod_id,String local_play_url,String download_url,int progress) {
        this.mediaId = mediaId;
        this.urlId = urlId;
        this.mediaIdMd5 = mediaIdMd5;
        this.urlIdMd5 = urlIdMd5;
        this.title = title;
        this.image = image;
        this.savePath = savePath;
        this.quality = quality;
        this.serial = serial;
        this.downBytes = downBytes;
        this.totalBytes = totalBytes;
        this.state = state;
        this.utcmsSavetime = utcmsSavetime;
        this.encrypt = encrypt;
        this.encryptLength = encryptLength;
        this.playId = playId;
        this.vod_id = vod_id;
        this.local_play_url = local_play_url;
        this.download_url = download_url;
        this.progress = progress;
    }

    /**
     * Builds a new, waiting item for one url of a media; if either argument is null it returns at
     * once and leaves every field at its default.
     */
    public DlBean(MediaBean media, UrlBean bean) {
        if (bean == null || media == null) {
            return;
        }
        this.mediaId = media.getId();
        // The url id is the url without its first six characters, and its hash becomes the row
        // key; a url shorter than six characters makes substring throw.
        this.urlId = bean.getUrl().substring(6);
        this.mediaIdMd5 = MD5_PRIFIX + PathUtils.md5(this.mediaId);
        this.urlIdMd5 = MD5_PRIFIX + PathUtils.md5(this.urlId);
        this.title = media.getTitle();
        this.image = media.getThumbnail();
        this.quality = bean.getQuality();
        this.serial = bean.getSerial();
        // Called only after the ids, title, quality and serial are set, so the path helper sees
        // them filled in.
        this.savePath = DownloadUtils.getSavePath(this);
        this.utcmsSavetime = System.currentTimeMillis();
        download_url = PlayUrlBuilder.buildPlayUrl(bean.getUrl());
    }

    @Override
    public String toString() {
        return "DlBean{" +
                "mediaIdMd5='" + mediaIdMd5 + '\'' +
                ", urlIdMd5='" + urlIdMd5 + '\'' +
                ", mediaId='" + mediaId + '\'' +
                ", urlId='" + urlId + '\'' +
                ", image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", savePath='" + savePath + '\'' +
                ", quality=" + quality +
                ", serial=" + serial +
                ", downBytes=" + downBytes +
                ", totalBytes=" + totalBytes +
                ", speedBytes=" + speedBytes +
                ", utcmsSavetime=" + utcmsSavetime +
                ", state=" + state +
                ", encrypt=" + encrypt +
                ", encryptLength=" + encryptLength +
                ", playId='" + playId + '\'' +
                ", vod_id=" + vod_id +
                ", local_play_url='" + local_play_url + '\'' +
                ", download_url='" + download_url + '\'' +
                ", progress=" + progress +
                '}';
    }
}
