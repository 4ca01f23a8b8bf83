/*
 * Chooses the screen a tapped category opens and starts it from the adapter's context. Titles
 * containing the literal checked first always go to MainActivity with only the title, whatever the
 * other fields hold. Otherwise child_type 3 opens HunterActivity, has_subcategory 1 opens
 * SubCategoryActivity, and any other bean opens CategoryActivity, each carrying the bean as the
 * "bean" extra.
 */
package com.welmetor.eerf.adapter;

import android.content.Intent;
import android.view.View;

import com.hk.cydara.anywhere.main.free.SubCategoryActivity;
import com.hk.cydara.anywhere.main.hunter.HunterActivity;
import com.cydara.v3.sdk.bps.freeApi.CategoryBean;
import com.welmetor.eerf.CategoryActivity;

import news.tvb.hk.news.MainActivity;

final class CategoryClickListener
        implements android.view.View.OnClickListener
{

    CategoryClickListener(CategoryAdapter adapter1, CategoryBean categorybean)
    {
        adapter = adapter1;
        bean = categorybean;
    }

    public final void onClick(View view)
    {
        Intent intent;
        if(bean.title.contains("TVB"))
        {
            intent = new Intent(adapter.context, MainActivity.class);
            intent.putExtra("title", bean.title);
        } else
        {
            // child_type is tested before has_subcategory, so a type-3 bean with subcategories
            // still opens HunterActivity.
            if(bean.child_type == 3)
                intent = new Intent(adapter.context, HunterActivity.class);
            else
            if(bean.has_subcategory != 1)
                intent = new Intent(adapter.context, CategoryActivity.class);
            else
                intent = new Intent(adapter.context, SubCategoryActivity.class);
            intent.putExtra("bean", bean);
        }
        adapter.context.startActivity(intent);
    }

    final CategoryAdapter adapter;
    final CategoryBean bean;
}
