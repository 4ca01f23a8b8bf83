/*
 * This class declares its own success field, which hides the one in ResultBean. The four-argument
 * constructor sets ResultBean's field from success and this class's field from isSuccess.
 */
package com.cydara.v3.sdk.sam;

import com.cydara.v3.sdk.util.ResultBean;

public class ResetPassResultBean extends ResultBean {

	public boolean success;

	public ResetPassResultBean() {

	}

	public ResetPassResultBean(boolean success) {
		this.success = success;
	}

	public ResetPassResultBean(boolean success, int code, String result, boolean isSuccess) {
		super(success, code, result);
		this.success = isSuccess;
	}

}
