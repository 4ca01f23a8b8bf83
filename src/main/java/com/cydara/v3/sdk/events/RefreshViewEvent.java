/*
 * Has no state; the explicit constructor only calls Object's constructor.
 */
package com.cydara.v3.sdk.events;

public class RefreshViewEvent {

	public RefreshViewEvent() {
		super();
	}

}
