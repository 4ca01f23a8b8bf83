/*
 * Holds a list of MessageBean; the no-argument constructor leaves the list null until it is
 * assigned.
 */
package com.cydara.v3.sdk.wrapper;

import com.cydara.v3.sdk.bos.message.MessageBean;

import java.util.List;

/**
 * Wrap Obj
 */
public final class MessageListWrapper {

    public MessageListWrapper() {
    }

    public MessageListWrapper(List<MessageBean> messages) {
        this.messages = messages;
    }

    public List<MessageBean> messages;

}
