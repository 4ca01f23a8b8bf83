/*
 * Holds one register bean, supplied by the only constructor and publicly writable.
 */
package com.cydara.v3.sdk.events;

import com.cydara.v3.sdk.sam.RegisterBean;

public class RegisterEmailEvent {
	public RegisterBean registerBean;

	public RegisterEmailEvent(RegisterBean registerBean) {
		super();
		this.registerBean = registerBean;
	}

}
