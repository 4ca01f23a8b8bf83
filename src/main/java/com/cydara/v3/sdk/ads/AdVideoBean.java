/*
 * Serializable record of an int type and two URL strings.
 */
package com.cydara.v3.sdk.ads;

import java.io.Serializable;

public class AdVideoBean implements Serializable {
    public int type;
    public String video_url;
    public String ad_unit_url;
}
