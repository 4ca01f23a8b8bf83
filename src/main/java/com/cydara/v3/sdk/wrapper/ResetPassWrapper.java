/*
 * Holds a ResetPassResultBean in a public field set by the only constructor.
 */
package com.cydara.v3.sdk.wrapper;

import com.cydara.v3.sdk.sam.ResetPassResultBean;

public final class ResetPassWrapper {
    public ResetPassWrapper(ResetPassResultBean resetPassResult) {
        this.resetPassResult = resetPassResult;
    }

    public ResetPassResultBean resetPassResult;
}
