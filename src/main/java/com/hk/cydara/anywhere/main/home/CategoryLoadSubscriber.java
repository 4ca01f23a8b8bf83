/*
 * Callback for CategoryLoader. It first calls CategoryLoader.access$4000 on its owner. Then, only
 * when categoryBeans is non-null, it logs the category count under the tag parseCategoryList and
 * calls updateCategories.
 */
package com.hk.cydara.anywhere.main.home;

import android.util.Log;

import rx.functions.Action1;

final class CategoryLoadSubscriber
    implements Action1
{
    final CategoryLoader owner;

    CategoryLoadSubscriber(CategoryLoader categoryloader)
    {
        owner = categoryloader;
    }

    @Override
    public final void call(Object obj)
    {
        CategoryLoader.access$4000(owner);
        if (owner.categoryBeans != null)
        {
            Log.i("parseCategoryList", (new StringBuilder()).append(owner.categoryBeans.size()).toString());
            owner.updateCategories();
        }
    }
}
