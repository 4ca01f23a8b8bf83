/*
 * Wraps one net order bean; the no-argument constructor leaves that field null.
 */
package com.cydara.v3.sdk.events;

import com.cydara.v3.sdk.bos.netorder.NetOrderBean;

public class NetcEvent {
	public NetOrderBean netOrderBean;

	public NetcEvent(NetOrderBean netOrderBean) {
		super();
		this.netOrderBean = netOrderBean;
	}

	public NetcEvent() {
		super();
	}

}
