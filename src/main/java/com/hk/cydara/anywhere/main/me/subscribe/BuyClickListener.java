/*
 * Click handler for a group header's buy button that, on click, shows a short toast naming the
 * group ordinal it was built with, e.g. "click buy 2" for group 2.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.view.View;
import android.widget.Toast;

import com.base.util.ToastUtil;

final class BuyClickListener implements View.OnClickListener {
    private final int groupOrdinal;
    private final CollectionHeaderHolder collectionHeaderHolder;

    BuyClickListener(CollectionHeaderHolder collectionHeaderHolder, int groupOrdinal) {
        this.collectionHeaderHolder = collectionHeaderHolder;
        this.groupOrdinal = groupOrdinal;
    }


    @Override
    public void onClick(View v) {
        ToastUtil.getInstance().showToast("click buy " + groupOrdinal, Toast.LENGTH_SHORT);
    }
}
