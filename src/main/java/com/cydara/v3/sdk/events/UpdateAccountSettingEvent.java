/*
 * Carries one boolean result in the public field named bool.
 */
package com.cydara.v3.sdk.events;

public class UpdateAccountSettingEvent {
	public boolean bool;

	public UpdateAccountSettingEvent(boolean result) {
		this.bool = result;
	}

}
