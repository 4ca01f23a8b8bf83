/*
 * Serializable pairing of a title, an IAPProductDetail and an int type; type defaults to -1, but
 * the only constructor always overwrites it.
 */
package com.hk.cydara.anywhere.main.purchase.bean;

import com.sollania.tvbaw.paymentlib.model.IAPProductDetail;

import java.io.Serializable;

public class VodPurchaseBean implements Serializable {

    public String title;
    public IAPProductDetail detail;
    public int type = -1;

    public VodPurchaseBean(String title, IAPProductDetail detail, int type) {
        this.title = title;
        this.detail = detail;
        this.type = type;
    }

}
