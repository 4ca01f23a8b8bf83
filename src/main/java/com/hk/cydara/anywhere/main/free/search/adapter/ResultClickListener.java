/*
 * Click handler for a search result that starts DramaActivity from the adapter's context and
 * passes the row's FreeItemBean as the "bean" extra. Each bound row gets its own instance holding
 * that row's bean.
 */
package com.hk.cydara.anywhere.main.free.search.adapter;

import android.content.Intent;
import android.view.View;

import com.cydara.v3.sdk.bps.freeApi.FreeItemBean;
import com.welmetor.eerf.DramaActivity;

final class ResultClickListener implements View.OnClickListener {
    final ResultAdapter adapter;
    final FreeItemBean bean;

    ResultClickListener(ResultAdapter adapter, FreeItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, DramaActivity.class);
        intent.putExtra("bean", bean);
        adapter.context.startActivity(intent);
    }
}
