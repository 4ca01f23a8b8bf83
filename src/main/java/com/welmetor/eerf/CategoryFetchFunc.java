/*
 * Background step that loads the play list for the activity's category id through the retrying
 * data utility; the incoming value is ignored.
 */
package com.welmetor.eerf;

import com.cydara.v3.sdk.bps.freeApi.FreeDataRetryUtil;

import rx.functions.Func1;

final class CategoryFetchFunc
  implements Func1
{
  final CategoryActivity activity;
  
  CategoryFetchFunc(CategoryActivity paramCategoryActivity)
  {
    this.activity = paramCategoryActivity;
  }
  
  @Override
  public final Object call(Object paramObject)
  {
    return FreeDataRetryUtil.getPlayListWithRetry(this.activity.category.id);
  }
}
