/*
 * Rx map step that ignores its input and runs AccountApi.resetPassword for the captured email.
 */
package com.cydara.v3.sdk.sam;

import rx.functions.Func1;

final class ResetPassFetcher implements Func1 {
	final String email;

	ResetPassFetcher(String email) {
		this.email = email;
	}

	@Override
	public Object call(Object o) {
		return AccountApi.resetPassword(this.email);
	}
}
