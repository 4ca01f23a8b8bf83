package com.cydara.v3.sdk.purchase;

//demo pojo bean for a vod item
public class VodDemoModel {
    /**
     * These fields are public, with no validation. Each one is set directly by the caller.
     */
    public String pid;//base-id
    public int episode;//episode number
    public String product_id;//store product id
    public String name;//episode name
}
