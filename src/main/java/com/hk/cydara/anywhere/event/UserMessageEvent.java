/*
 * Wraps a user message result bean for delivery as an event; the reference is stored as given.
 */
package com.hk.cydara.anywhere.event;

import com.cydara.v3.sdk.bos.user.UserMessageResultBean;

public final class UserMessageEvent {

    public UserMessageResultBean userMessage;

    public UserMessageEvent(UserMessageResultBean userMessage) {
        this.userMessage = userMessage;
    }
}
