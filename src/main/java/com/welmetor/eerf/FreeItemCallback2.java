/*
 * Stores a fetched drama detail on the activity and starts loading the rest of its detail. A null
 * result is ignored and leaves the previous bean in place.
 */
package com.welmetor.eerf;

import com.cydara.v3.sdk.bps.freeApi.FreeItemBean;

import rx.functions.Action1;

final class FreeItemCallback2
  implements Action1
{
  final DramaActivity activity;
  
  FreeItemCallback2(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final void call(Object paramObject)
  {
    FreeItemBean localFreeItemBean = (FreeItemBean)paramObject;
    if (localFreeItemBean != null)
    {
      this.activity.dramaBean = localFreeItemBean;
      this.activity.loadDetail();
    }
  }
}
