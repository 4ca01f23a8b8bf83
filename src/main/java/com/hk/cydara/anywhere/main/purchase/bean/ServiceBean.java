/*
 * Serializable holder for a service's package name, pid, duration and price, with a no-argument
 * constructor for fields that are set later.
 */
package com.hk.cydara.anywhere.main.purchase.bean;

import java.io.Serializable;

public class ServiceBean implements Serializable {
    public String packageName;
    public String pid;
    public int duration;
    public double price;

    public ServiceBean(String packageName, String pid, int duration, double price) {
        this.packageName = packageName;
        this.pid = pid;
        this.duration = duration;
        this.price = price;
    }

    public ServiceBean() {
    }
}
