/*
 * Serializable row model pairing one list of category beans with an integer tag, a newRequest flag
 * that both constructors set to true, and an optional ad view.
 */
package com.welmetor.eerf.Class;

import android.view.View;

import com.cydara.v3.sdk.bps.freeApi.CategoryBean;

import java.io.Serializable;
import java.util.List;

public class CategoryList
        implements Serializable
{

    public CategoryList()
    {
        newRequest = true;
    }

    public CategoryList(List<CategoryBean> list1, int tag1)
    {
        newRequest = true;
        list = list1;
        tag = tag1;
    }

    public List<CategoryBean> list;
    public boolean newRequest;
    public int tag;
    public View adView;
}
