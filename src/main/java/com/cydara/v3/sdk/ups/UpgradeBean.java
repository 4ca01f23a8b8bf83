/*
 * Plain serializable holder for the result of one upgrade check. UpgradeDataUtil's XML parser
 * fills it field by field from the attributes of the app element, and it is then passed on through
 * the event bus.
 */
package com.cydara.v3.sdk.ups;

import java.io.Serializable;

/*
 ** 一个Upgrade的数据体
 */

public class UpgradeBean implements Serializable {
    public String app_name;
    public String version_name;
    public int version_code;
    public boolean isupgrade;
    /**
     * Starts true so that a bean built with the no-arg constructor counts as interactive; the
     * parser overwrites it either way.
     */
    public boolean interactive = true;
    public boolean force_upgrade;
    public String message_en;
    /**
     * Filled from the message_zh-Hans attribute, while message_zh_hk is filled from
     * message_zh-Hant.
     */
    public String message_cn;
    public String message_zh_hk;
    public String message;
    public String google_url;
    public String message_vi;
    public String message_th;

    public UpgradeBean() {

    }

    /**
     * Leaves app_name, google_url, message_vi and message_th null; the parser itself only uses the
     * no-arg constructor.
     */
    public UpgradeBean(String version_name, int version_code, boolean isupgrade, boolean interactive
            , boolean force_upgrade, String message_en, String message_cn, String message_zh_hk
            , String message) {
        this.version_name = version_name;
        this.version_code = version_code;
        this.isupgrade = isupgrade;
        this.interactive = interactive;
        this.force_upgrade = force_upgrade;
        this.message_en = message_en;
        this.message_cn = message_cn;
        this.message_zh_hk = message_zh_hk;
        this.message = message;
    }

    @Override
    public String toString() {
        // Covers every field except message_vi and message_th.
        return "UpgradeBean{" +
                "app_name='" + app_name + '\'' +
                ", version_name='" + version_name + '\'' +
                ", version_code=" + version_code +
                ", isupgrade=" + isupgrade +
                ", interactive=" + interactive +
                ", force_upgrade=" + force_upgrade +
                ", message_en='" + message_en + '\'' +
                ", message_cn='" + message_cn + '\'' +
                ", message_zh_hk='" + message_zh_hk + '\'' +
                ", message='" + message + '\'' +
                ", google_url='" + google_url + '\'' +
                '}';
    }
}
