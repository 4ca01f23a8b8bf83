/*
 * Event posted by EmailCheckSubscriber. success is the parsed response body and code is copied
 * from ResultBean.code.
 */
package com.cydara.v3.sdk.sam;

public final class EmailCheckResult {

    public EmailCheckResult() {

    }

    private boolean success;

    private int code;

    EmailCheckResult(boolean success, int code) {
        this.success = success;
        this.code = code;
    }

    public boolean getSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }
}
