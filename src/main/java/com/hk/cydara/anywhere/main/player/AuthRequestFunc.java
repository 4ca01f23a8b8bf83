/*
 * Rx mapping step that ignores its input and runs an authorization request, with retries, for the
 * activity's current product and episode. It yields the result bean, or null.
 */
package com.hk.cydara.anywhere.main.player;

import com.cydara.v3.sdk.bos.BosManager;
import com.cydara.v3.sdk.bos.auth.AuthResultBean;

import rx.functions.Func1;

final class AuthRequestFunc implements Func1 {
  final VodDetailActivity activity;

  AuthRequestFunc(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object call(Object obj) {
    AuthResultBean authbean= BosManager.authWithRetry(activity.serialType, activity.product.mid , activity.serialNo+"", activity.product.media_type,activity.product.pid);
    if(authbean!=null){
      return authbean;
    }
    return null;
  }
}
