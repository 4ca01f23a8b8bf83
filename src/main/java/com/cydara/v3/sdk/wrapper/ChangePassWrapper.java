/*
 * Holds a ChangePassResultBean in a public field set by the only constructor.
 */
package com.cydara.v3.sdk.wrapper;

import com.cydara.v3.sdk.sam.ChangePassResultBean;

public final class ChangePassWrapper {
    public ChangePassWrapper(ChangePassResultBean changePassResult) {
        this.changePassResult = changePassResult;
    }

    public ChangePassResultBean changePassResult;
}
