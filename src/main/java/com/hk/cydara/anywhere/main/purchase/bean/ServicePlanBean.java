/*
 * Serializable bundle of a mid, the matched subscription list and an int type; serializing it also
 * needs every SubscriptionModel in the list to be serializable.
 */
package com.hk.cydara.anywhere.main.purchase.bean;

import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ServicePlanBean implements Serializable {
    public String mid;
    public ArrayList<SubscriptionModel> matchedSubscriptionList;
    public int type;


    public ServicePlanBean(String mid, ArrayList<SubscriptionModel> matchedSubscriptionList, int type) {
        this.mid = mid;
        this.matchedSubscriptionList = matchedSubscriptionList;
        this.type = type;
    }

}
