/*
 * Click handler for one programme row. In live mode it does nothing, with useTimeState set it
 * forwards its position to the adapter's listener if one is set, and otherwise it shows the
 * VIP-required toast.
 */
package com.hk.cydara.anywhere.view;

import android.view.View;

import com.base.util.ToastUtil;
import com.cydara.anywhere.otto.R;

final class LookBackClickListener implements View.OnClickListener {

    final LookBackRVAdapter adapter;
    final int position;

    LookBackClickListener(LookBackRVAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!this.adapter.live) {
            if (this.adapter.useTimeState) {
                if (this.adapter.listener != null) {
                    this.adapter.listener.onItemClick(position);
                }
            } else {
                ToastUtil.getInstance().showToastRes(R.string.play_need_vip, 0);
            }
        }
    }
}
