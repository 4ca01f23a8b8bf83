/*
 * Wraps a login result bean that may be absent.
 */
package com.cydara.v3.sdk.events;

import com.cydara.v3.sdk.bos.login.LoginResultBean;

public class LoginFailEvent {
	public LoginResultBean loginResultBean;

	public LoginFailEvent(LoginResultBean loginResultBean) {
		super();
		this.loginResultBean = loginResultBean;
	}

	/**
	 * Leaves loginResultBean null, so readers must check it before use.
	 */
	public LoginFailEvent() {
		super();
	}

}
