/*
 * Rx map step that ignores its input and runs AccountApi.changePassword with the captured
 * passwords and token on the calling thread, which SamDataUtil sets to the io scheduler.
 */
package com.cydara.v3.sdk.sam;

import rx.functions.Func1;

final class ChangePassFetcher implements Func1 {
	final String currentPassword;

	final String newPassword;

	final String token;

	ChangePassFetcher(String currentPassword, String newPassword, String token) {
		this.currentPassword = currentPassword;
		this.newPassword = newPassword;
		this.token = token;
	}

	@Override
	public Object call(Object o) {
		return AccountApi.changePassword(this.currentPassword, this.newPassword, this.token);
	}
}
