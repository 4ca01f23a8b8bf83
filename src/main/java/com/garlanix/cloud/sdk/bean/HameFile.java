/*
 * Holds one file entry as a plain bean that can pass between Android components as a Parcelable.
 * The type field takes one of the FILE_TYPE_ codes, and isDirectory tests it against the directory
 * code. The FILE_ID_ strings are fixed IDs, each built from the root ID plus further $-numbered
 * segments. writeToParcel and the Parcel constructor must write and read the seven fields in the
 * same order, and the platform uses CREATOR to rebuild instances from that stream.
 */
package com.garlanix.cloud.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HameFile implements Parcelable {
    /**
     * Codes stored in type are plain ints with no check, so setType accepts any value, including
     * ones not listed here.
     */
    public static final int FILE_TYPE_DIRECTORY = 1;
    public static final int FILE_TYPE_VIDEO     = 2;
    public static final int FILE_TYPE_MUSIC     = 3;
    public static final int FILE_TYPE_PHOTO     = 4;
    public static final int FILE_TYPE_DOC       = 5;
    public static final int FILE_TYPE_ZIP       = 7;
    public static final int FILE_TYPE_OTHER     = 8;
    public static final int FILE_TYPE_DOWNLOAD  = 9;
    public static final int FILE_TYPE_ALL       = 10;
    public static final int FILE_TYPE_SMS       = 11;
    public static final int FILE_TYPE_CONTACT   = 12;
    public static final int FILE_TYPE_WORD      = 13;
    public static final int FILE_TYPE_EXCEL     = 14;
    public static final int FILE_TYPE_PPT       = 15;
    public static final int FILE_TYPE_HTML      = 16;

    /**
     * Every other ID constant extends this root value with one more $ segment; for example,
     * FILE_ID_IMAGE is the root followed by $1.
     */
    public static final String FILE_ID_ROOT       = "$0";
    public static final String FILE_ID_IMAGE      = "$0$1";
    public static final String FILE_ID_VIDEO      = "$0$2";
    public static final String FILE_ID_THUMBNAIL  = "$0$3";
    public static final String FILE_ID_CONTACT    = "$0$4";
    public static final String FILE_ID_SECRET     = "$0$5";
    public static final String FILE_ID_SMS        = "$0$6";
    public static final String FILE_ID_MUSIC      = "$0$7";

    /**
     * Leaves every field at its default: null strings, type 0 and size 0, so isDirectory is false
     * until setType is called.
     */
    public HameFile() {

    }

    private String id;
    private String name;
    private int    type;
    private long   size;
    private String changeTime;
    private String url;
    private String thumbnail;

    @Override
    public String toString() {
        return "HameFile{"
                + "id='" + id + '\'' + ", name='" + name + '\'' + ", type=" + type + ", size=" + size
                + ", changeTime='" + changeTime + '\'' + ", url='" + url + '\'' + ", thumbnail='" + thumbnail
                + '\'' + '}';
    }

    /**
     * True only for FILE_TYPE_DIRECTORY; any other code, including the default 0, counts as a
     * non-directory.
     */
    public boolean isDirectory() {
        return type == FILE_TYPE_DIRECTORY;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: two strings, type as an int, size as a long, then three
        // strings. The Parcel constructor reads them back in exactly this order, so any change
        // must be made in both places.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeLong(this.size);
        dest.writeString(this.changeTime);
        dest.writeString(this.url);
        dest.writeString(this.thumbnail);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; reading a long where an int was
     * written would shift every later value.
     */
    protected HameFile(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.size = in.readLong();
        this.changeTime = in.readString();
        this.url = in.readString();
        this.thumbnail = in.readString();
    }

    public static final Parcelable.Creator<HameFile> CREATOR = new Parcelable.Creator<HameFile>() {
        @Override
        public HameFile createFromParcel(Parcel source) {
            return new HameFile(source);
        }

        @Override
        public HameFile[] newArray(int size) {
            return new HameFile[size];
        }
    };
}
