/*
 * Fetches the drama detail for the activity's drama id and returns null when no id is set.
 */
package com.welmetor.eerf;

import com.cydara.v3.sdk.bps.freeApi.FreeDataUtil;
import com.cydara.v3.sdk.bps.freeApi.FreeItemBean;

import rx.functions.Func1;

final class FreeItemFetchFunc
  implements Func1
{
  final DramaActivity activity;
  
  FreeItemFetchFunc(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final Object call(Object paramObject)
  {
    String str1 = this.activity.dramaId;
    FreeItemBean localFreeItemBean = null;
    if (str1 == null) {
      return null;
    }
    // retry up to 20 times until the detail is returned
    for (int i = 0; (localFreeItemBean == null) && (i < 20); i++) {
      // Each attempt passes the current language code; if all 20 attempts come back null, null is
      // returned.
      localFreeItemBean = FreeDataUtil.getPlayItemDetail(str1, FreeDataUtil.getLanguageCode());
    }
    return localFreeItemBean;
  }
}
