/*
 * Serializable title and pid pair. ProductItem.toPlanModels builds one from each ProductPlan, and
 * the values are fixed after construction.
 */
package com.sollania.tvbaw.paymentlib.model;

import java.io.Serializable;

public class PlanModel implements Serializable {
    private String title;
    private String pid;

    public PlanModel(String title, String pid) {
        this.title = title;
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }
}
