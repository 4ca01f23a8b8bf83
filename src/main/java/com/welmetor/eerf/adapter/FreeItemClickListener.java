/*
 * Opens DramaActivity for a tapped free item, passing the FreeItemBean as the "bean" extra; the
 * target screen is the same for every item and the clicked view is not used.
 */
package com.welmetor.eerf.adapter;

import android.content.Intent;
import android.view.View;

import com.cydara.v3.sdk.bps.freeApi.FreeItemBean;
import com.welmetor.eerf.DramaActivity;

final class FreeItemClickListener
        implements android.view.View.OnClickListener
{

    FreeItemClickListener(FreeItemAdapter freeitemadapter, FreeItemBean freeitembean)
    {
        adapter = freeitemadapter;
        bean = freeitembean;
    }

    public final void onClick(View view)
    {
        Intent intent;

        intent = new Intent(adapter.context, DramaActivity.class);
        intent.putExtra("bean", bean);
        adapter.context.startActivity(intent);
    }

    final FreeItemAdapter adapter;
    final FreeItemBean bean;
}
