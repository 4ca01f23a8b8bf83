/*
 * Hands a loaded play list to the grid adapter; a null result leaves the grid's current data
 * untouched.
 */
package com.welmetor.eerf;

import java.util.List;

import rx.functions.Action1;

final class CategoryListCallback
  implements Action1
{
  final CategoryActivity activity;
  
  CategoryListCallback(CategoryActivity paramCategoryActivity)
  {
    this.activity = paramCategoryActivity;
  }
  
  @Override
  public final void call(Object paramObject)
  {
    if (paramObject != null) {
      this.activity.gridAdapter.setData((List)paramObject);
    }
  }
}
