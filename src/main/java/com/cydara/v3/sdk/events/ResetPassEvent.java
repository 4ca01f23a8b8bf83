/*
 * Wraps the reset-password result bean given at construction in a public, mutable field.
 */
package com.cydara.v3.sdk.events;

import com.cydara.v3.sdk.sam.ResetPassResultBean;

public class ResetPassEvent {
	public ResetPassResultBean resetPassResultBean;

	public ResetPassEvent(ResetPassResultBean resetPassResultBean) {
		super();
		this.resetPassResultBean = resetPassResultBean;
	}

}
