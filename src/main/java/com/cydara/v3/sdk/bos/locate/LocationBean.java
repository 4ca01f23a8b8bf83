/*
 * A serializable holder for the geographic lookup of one IP address, exposing continent, country,
 * city and time zone as public strings that the constructor copies in unchanged.
 */
package com.cydara.v3.sdk.bos.locate;

import java.io.Serializable;

public class LocationBean implements Serializable{


    private static final long serialVersionUID = 1L;

    //IP地址
    public String ip;
    //所属大区
    public String continent;
    //所属国家
    public String country;
    //所属城市
    public String city;
    //时区(如：Asia/Hong_Kong)
    public String timezone;

    public LocationBean(){

    }

    public LocationBean(String ip, String continent, String country, String city, String timezone) {
        this.ip = ip;
        this.continent = continent;
        this.country = country;
        this.city = city;
        this.timezone = timezone;
    }
}
