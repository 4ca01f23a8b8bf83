/*
 * Holds an in-app link's display text, child type and value, which parseBean builds from a JSON
 * object.
 */
package com.cydara.v3.sdk.bps.freeApi;

import java.io.Serializable;

import org.json.JSONObject;

public class InAppLinkBean implements  Serializable {

    public InAppLinkBean(){

    }

    public InAppLinkBean(String title,int childType,String val){
        this.title = title;
        this.childType = childType;
        this.value = val;

    }
    public String title;
    public int childType;
    public String value;

    public static InAppLinkBean parseBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            // The display_text key fills title. Missing keys give empty strings and 0, and a null
            // object gives null.
            InAppLinkBean bean = new InAppLinkBean(jsonObject.optString("display_text"),jsonObject.optInt("child_type"),jsonObject.optString("value"));
            return bean;
        }
        return null;

    }
}
