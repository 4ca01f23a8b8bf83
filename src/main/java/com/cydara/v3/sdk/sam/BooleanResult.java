/*
 * Event posted by UpdateAccountSubscriber that carries whether an account-setting update
 * succeeded.
 */
package com.cydara.v3.sdk.sam;

public final class BooleanResult {
    public boolean success;

    public BooleanResult(boolean success) {
        this.success = success;
    }
}
