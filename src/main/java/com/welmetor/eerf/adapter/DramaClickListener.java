/*
 * Opens a tapped drama category: beans with has_subcategory 1 go to SubCategoryActivity and all
 * others to CategoryActivity, each with the bean as the "bean" extra. Unlike
 * CategoryClickListener, it does not check the title or child_type.
 */
package com.welmetor.eerf.adapter;

import android.content.Intent;
import android.view.View;

import com.hk.cydara.anywhere.main.free.SubCategoryActivity;
import com.cydara.v3.sdk.bps.freeApi.CategoryBean;
import com.welmetor.eerf.CategoryActivity;

final class DramaClickListener
        implements android.view.View.OnClickListener
{

    DramaClickListener(DramaListAdapter dramalistadapter, CategoryBean categorybean)
    {
        adapter = dramalistadapter;
        bean = categorybean;
    }

    public final void onClick(View view)
    {
        Intent intent;
        if(bean.has_subcategory == 1)
            intent = new Intent(adapter.context, SubCategoryActivity.class);
        else
            intent = new Intent(adapter.context, CategoryActivity.class);
        intent.putExtra("bean", bean);
        adapter.context.startActivity(intent);
    }

    final DramaListAdapter adapter;
    final CategoryBean bean;
}
