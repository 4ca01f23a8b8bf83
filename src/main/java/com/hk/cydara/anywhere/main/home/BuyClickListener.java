/*
 * Click handler for an expandable header's buy button. It keeps the group position given by
 * ExpandableHeaderHolder, and a click only shows a toast such as "click buy 3" for position 3.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.View;

import com.base.util.ToastUtil;

final class BuyClickListener
    implements android.view.View.OnClickListener
{
    final ExpandableHeaderHolder owner;
    final int position;

    BuyClickListener(ExpandableHeaderHolder expandableheaderholder, int i)
    {
        owner = expandableheaderholder;
        position = i;
    }

    @Override
    public final void onClick(View view)
    {
        ToastUtil.getInstance().showToast((new StringBuilder("click buy ")).append(position).toString(), 0);
    }
}
