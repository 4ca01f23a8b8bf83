/*
 * Fetches the play item list for the current drama and returns null when the drama bean has no id.
 */
package com.welmetor.eerf;

import com.cydara.v3.sdk.bps.freeApi.FreeDataUtil;
import com.cydara.v3.sdk.bps.freeApi.FreePlayItemBean;

import java.util.List;

import rx.functions.Func1;

final class PlayItemsFetchFunc
  implements Func1
{
  final DramaActivity activity;
  
  PlayItemsFetchFunc(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final Object call(Object paramObject)
  {
    String str = this.activity.dramaBean.id;
    List<FreePlayItemBean> localList = null;
    if (str == null) {
      return null;
    }
    // retry up to 20 times until the list is returned
    for (int i = 0; (localList == null) && (i < 20); i++) {
      // Stops at the first non-null list, even an empty one; if all 20 tries return null, null is
      // returned.
      localList = FreeDataUtil.getPlayItemList(str);
    }
    return localList;
  }
}
