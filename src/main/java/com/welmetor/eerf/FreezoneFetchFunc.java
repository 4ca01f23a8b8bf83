/*
 * Background step that loads the category list for the fixed "freezone" key through the retrying
 * data utility, ignoring its input.
 */
package com.welmetor.eerf;

import com.cydara.v3.sdk.bps.freeApi.FreeDataRetryUtil;

import rx.functions.Func1;

final class FreezoneFetchFunc
  implements Func1
{
  final CategoryActivity activity;
  
  FreezoneFetchFunc(CategoryActivity paramCategoryActivity)
  {
    this.activity = paramCategoryActivity;
  }
  
  @Override
  public final Object call(Object paramObject)
  {
    return FreeDataRetryUtil.getCategoryListWithRetry("freezone");
  }
}
