package com.sollania.tvbaw.paymentlib.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollania.tvbaw.paymentlib.PaymentConstants;

/**
 * What PurchaseViewActivity is to buy, passed in as a Parcelable extra. The four-argument
 * constructor makes a subscription purchase, the six-argument one a VOD purchase (episode 0 is the
 * whole title). Start and end times are left empty; the payment server decides them.
 */
public class PurchaseActivityConfiguration implements Parcelable {
    private String type;
    private String language;
    private String countryCode;
    private String iabProductId;
    private String pid = "";
    private String productTitle;
    private int episode;
    private String startTs = "";
    private String endTs = "";

    public PurchaseActivityConfiguration(String language, String countryCode, String iabProductId, String productTitle) {
        this.type = PaymentConstants.TYPE_SUBSCRIPTION;
        this.language = language;
        this.countryCode = countryCode;
        this.iabProductId = iabProductId;
        this.productTitle = productTitle;
    }

    public PurchaseActivityConfiguration(String language, String countryCode, String iabProductId, String pid, String productTitle, int episode) {
        this.type = PaymentConstants.TYPE_VOD;
        this.language = language;
        this.countryCode = countryCode;
        this.iabProductId = iabProductId;
        this.pid = pid;
        this.productTitle = productTitle;
        this.episode = episode;
    }

    protected PurchaseActivityConfiguration(Parcel in) {
        type = in.readString();
        language = in.readString();
        countryCode = in.readString();
        iabProductId = in.readString();
        pid = in.readString();
        productTitle = in.readString();
        episode = in.readInt();
        startTs = in.readString();
        endTs = in.readString();
    }

    public static final Creator<PurchaseActivityConfiguration> CREATOR = new Creator<PurchaseActivityConfiguration>() {
        @Override
        public PurchaseActivityConfiguration createFromParcel(Parcel in) {
            return new PurchaseActivityConfiguration(in);
        }

        @Override
        public PurchaseActivityConfiguration[] newArray(int size) {
            return new PurchaseActivityConfiguration[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(language);
        dest.writeString(countryCode);
        dest.writeString(iabProductId);
        dest.writeString(pid);
        dest.writeString(productTitle);
        dest.writeInt(episode);
        dest.writeString(startTs);
        dest.writeString(endTs);
    }

    public String getType() {
        return type;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getIabProductId() {
        return iabProductId;
    }

    public String getPid() {
        return pid;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public int getEpisode() {
        return episode;
    }

    public String getStartTs() {
        return startTs;
    }

    public String getEndTs() {
        return endTs;
    }

    @Override
    public String toString() {
        return "PurchaseActivityConfiguration{type=" + type + ", language=" + language + ", countryCode=" + countryCode
                + ", iabProductId=" + iabProductId + ", pid=" + pid + ", productTitle=" + productTitle
                + ", episode=" + episode + "}";
    }
}
