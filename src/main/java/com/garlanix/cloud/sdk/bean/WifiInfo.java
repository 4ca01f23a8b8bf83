/*
 * Holds Wi-Fi details as a Parcelable bean: channel, the siganl, wps and flag integers, and six
 * strings including ssid, bssid and security. Values are only stored and returned; nothing is
 * validated or converted. writeToParcel writes the four ints and then the six strings, and the
 * Parcel constructor must read them in that same order for CREATOR to rebuild an equal object.
 */
package com.garlanix.cloud.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfo implements Parcelable {
    /**
     * All ints start at 0 and all strings at null until the setters run.
     */
    public WifiInfo() {

    }

    private int channel;
    /**
     * siganl is spelled the same way in its getter, setter and toString, so renaming it means
     * changing all of them together.
     */
    private int siganl;
    private int wps;
    private int flag;

    private String nt;
    private String mode;
    private String extCh;
    private String bssid;
    private String security;
    private String ssid;


    public String getNt() {
        return nt;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getExtCh() {
        return extCh;
    }

    public void setExtCh(String extCh) {
        this.extCh = extCh;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getSiganl() {
        return siganl;
    }

    public void setSiganl(int siganl) {
        this.siganl = siganl;
    }

    public int getWps() {
        return wps;
    }

    public void setWps(int wps) {
        this.wps = wps;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }


    @Override
    public String toString() {
        return "WifiInfo{" +
                "channel=" + channel +
                ", siganl=" + siganl +
                ", wps=" + wps +
                ", flag=" + flag +
                ", nt='" + nt + '\'' +
                ", mode='" + mode + '\'' +
                ", extCh='" + extCh + '\'' +
                ", bssid='" + bssid + '\'' +
                ", security='" + security + '\'' +
                ", ssid='" + ssid + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints go first and the strings after, each group in declaration order. Reorder them
        // only together with the Parcel constructor below, since Parcel values are read back by
        // position, not by name.
        dest.writeInt(this.channel);
        dest.writeInt(this.siganl);
        dest.writeInt(this.wps);
        dest.writeInt(this.flag);
        dest.writeString(this.nt);
        dest.writeString(this.mode);
        dest.writeString(this.extCh);
        dest.writeString(this.bssid);
        dest.writeString(this.security);
        dest.writeString(this.ssid);
    }

    /**
     * Mirrors writeToParcel with four readInt calls, then six readString calls; a null string
     * written there comes back as null here.
     */
    protected WifiInfo(Parcel in) {
        this.channel = in.readInt();
        this.siganl = in.readInt();
        this.wps = in.readInt();
        this.flag = in.readInt();
        this.nt = in.readString();
        this.mode = in.readString();
        this.extCh = in.readString();
        this.bssid = in.readString();
        this.security = in.readString();
        this.ssid = in.readString();
    }

    public static final Parcelable.Creator<WifiInfo> CREATOR = new Parcelable.Creator<WifiInfo>() {
        @Override
        public WifiInfo createFromParcel(Parcel source) {
            return new WifiInfo(source);
        }

        @Override
        public WifiInfo[] newArray(int size) {
            return new WifiInfo[size];
        }
    };
}
