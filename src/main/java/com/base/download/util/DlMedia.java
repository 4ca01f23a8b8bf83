/*
 * Describes one downloaded media: the ids, display data and first save time held in a medias row.
 */
package com.base.download.util;

import com.jalnotor.sdk.media.MediaBean;

import java.io.Serializable;

public class DlMedia implements Serializable {
    private static final long serialVersionUID = 4015825521488352004L;
    public String id = null;
    public String idMd5 = null;
    public String image = null;
    public String title = null;
    public int columnId = 0;
    public int meta = 0;
    public long utcmsSavetime = 0;

    public DlMedia(String id, String idMd5, String title, String image,  int columnId,
             int meta,long utcmsSavetime) {
        this.id = id;
        this.idMd5 = idMd5;
        this.title = title;
        this.image = image;
        this.columnId = columnId;
        this.meta = meta;
        this.utcmsSavetime = utcmsSavetime;
    }

    /**
     * Hashes the id the same way DlBean does, so idMd5 equals the mediaIdMd5 of its items and
     * names their table; a null bean leaves every field at its default.
     */
    public DlMedia(MediaBean bean) {
        if (bean != null) {
            this.id = bean.getId();
            this.idMd5 = DlBean.MD5_PRIFIX + PathUtils.md5(this.id);
            this.meta = bean.getMeta();
            this.image = bean.getImage();
            this.title = bean.getTitle();
            this.columnId = bean.getColumnId();
            this.utcmsSavetime = System.currentTimeMillis();
        }
    }

    /**
     * Sets only id; idMd5 stays null.
     */
    public DlMedia(String id) {
        this.id = id;
    }
}
