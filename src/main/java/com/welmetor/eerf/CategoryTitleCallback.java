/*
 * Looks up the activity's category by id in a loaded category list and copies its title into both
 * the category and the title view.
 */
package com.welmetor.eerf;

import com.cydara.v3.sdk.bps.freeApi.CategoryBean;

import java.util.List;

import rx.functions.Action1;

final class CategoryTitleCallback
  implements Action1
{
  final CategoryActivity activity;
  
  CategoryTitleCallback(CategoryActivity paramCategoryActivity)
  {
    this.activity = paramCategoryActivity;
  }
  
  @Override
  public final void call(Object paramObject)
  {
    if (paramObject != null)
    {
      List localList = (List)paramObject;
      for (int i = 0; i < localList.size(); i++) {
        if (this.activity.category.id.equals(((CategoryBean)localList.get(i)).id))
        {
          this.activity.category.title = ((CategoryBean)localList.get(i)).title;
          this.activity.titleView.setText(this.activity.category.title);
          // Stops at the first match; if no id matches or the list is null, the title stays as it
          // was.
          return;
        }
      }
    }
  }
}
