/*
 * Background step that lists the serial number of each vod_urls entry in the same order, so list
 * position i matches vod_urls index i.
 */
package com.hk.cydara.anywhere.view;

import com.cydara.v3.sdk.bps.product.VodUrlBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class SerialsFunc implements Func1 {
    final VodDetailView detailView;

    SerialsFunc(VodDetailView detailView) {
        this.detailView = detailView;
    }

    public final Object call(Object obj) {
        List list = this.detailView.product.vod_urls;
        // No vod_urls emits null. RxJava 1 passes the null on, and DramaSerialsAction ignores it.
        if (list == null) {
            return null;
        }
        List arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(Integer.valueOf(((VodUrlBean) list.get(i)).serial));
        }
        return arrayList;
    }
}
