/*
 * Holds one token string, set by the constructor and left publicly writable.
 */
package com.cydara.v3.sdk.events;

public class CustomerTokenEvent {
	public String token;

	public CustomerTokenEvent(String token) {
		super();
		this.token = token;
	}

}
