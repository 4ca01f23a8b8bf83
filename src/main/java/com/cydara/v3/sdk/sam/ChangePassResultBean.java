/*
 * ResultBean extended with changeSuccess, which AccountApi.changePassword sets to true only when
 * the response body contains the text true.
 */
package com.cydara.v3.sdk.sam;

import com.cydara.v3.sdk.util.ResultBean;

public class ChangePassResultBean extends ResultBean {

	public boolean changeSuccess;

	public ChangePassResultBean() {

	}

	public ChangePassResultBean(boolean success, int code, String result, boolean changeSuccess) {
		super(success, code, result);
		this.changeSuccess = changeSuccess;
	}

}
