/*
 * Holds a list of message beans by reference, without copying; the no-argument constructor leaves
 * the list null.
 */
package com.cydara.v3.sdk.events;

import com.cydara.v3.sdk.bos.message.MessageBean;

import java.util.List;

public class MessageEvent {
	public List<MessageBean> messageBeanList;

	public MessageEvent(List<MessageBean> messageBeanList) {
		super();
		this.messageBeanList = messageBeanList;
	}

	public MessageEvent() {
		super();
	}

}
