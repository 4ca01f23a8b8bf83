/*
 * Rx mapping function that MeAccountView runs on the io scheduler. It ignores its Integer input
 * and returns user info fetched with the session values held in ParameterManager.
 */
package com.hk.cydara.anywhere.main.me;

import com.base.util.ToastUtil;
import com.cydara.v3.sdk.bos.BosDataUtil;
import com.cydara.v3.sdk.bos.user.UserMessageResultBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.CacheManager;

import rx.functions.Func1;

final class UserMessageLoader implements Func1<Integer, UserMessageResultBean> {

    final MeAccountView owner;

    UserMessageLoader (MeAccountView owner){
        this.owner = owner;
    }

    // Fetches the user info, caching it on success and falling back to the cached copy otherwise
    @Override
    public final UserMessageResultBean call(Integer value) {
        UserMessageResultBean bean = BosDataUtil.getUserMessage(ParameterManager.extraParams, ParameterManager.userName, ParameterManager.pollIntervalMs, ParameterManager.terminalId, ParameterManager.lastAccessTime, ParameterManager.terminalType);
        if(bean != null && bean.success) {
            CacheManager cache = CacheManager.get(ToastUtil.getInstance().getContext());
            // Both branches write and read the cache under the same key spelling, so the two must
            // stay identical.
            cache.put("getUserMessgage", bean);
            return bean;
        } else {
            // If nothing usable is cached, the result may be null; UserMessageSubscriber ignores a
            // null result.
            return (UserMessageResultBean)CacheManager.get(ToastUtil.getInstance().getContext()).getAsObject("getUserMessgage");
        }
    }
}
