/*
 * Opens LookBackActivity for the adapter's first product when the header button is clicked.
 */
package com.hk.cydara.anywhere.channel.adapter;

import android.content.Intent;
import android.view.View;

import com.hk.cydara.anywhere.main.epg.LookBackActivity;

final class LookBackClickListener implements View.OnClickListener {
    final ChannelAdapter adapter;

    @Override
    public final void onClick(View view) {
        // 区分用户在哪个界面点击的回看按钮，true 为直播界面
        Intent intent = new Intent(ChannelAdapter.activity, LookBackActivity.class);
        // firstProduct is read at click time, so the product most recently loaded by
        // ProductLoadAction is the one sent.
        intent.putExtra("bean", adapter.firstProduct);
        intent.putExtra("type", true);

        ChannelAdapter.activity.startActivity(intent);
    }

    LookBackClickListener(ChannelAdapter channelAdapter) {
        adapter = channelAdapter;
    }
}
