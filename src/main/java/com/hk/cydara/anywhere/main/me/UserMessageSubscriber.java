/*
 * Main-thread subscriber for MeAccountView's background user-info load. A non-null result is
 * reposted on the default EventBus as a UserMessageEvent, and null is dropped.
 */
package com.hk.cydara.anywhere.main.me;

import com.hk.cydara.anywhere.event.UserMessageEvent;
import com.cydara.v3.sdk.bos.user.UserMessageResultBean;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

final class UserMessageSubscriber implements Action1<UserMessageResultBean> {
    final MeAccountView owner;

    UserMessageSubscriber(MeAccountView owner){
        this.owner = owner;
    }

    @Override
    public final void call(UserMessageResultBean bean) {
        if(bean != null) {
            EventBus.getDefault().post(new UserMessageEvent(bean));
        }

    }
}
