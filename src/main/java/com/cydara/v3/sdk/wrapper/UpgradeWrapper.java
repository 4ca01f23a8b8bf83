/*
 * Holds an UpgradeBean; the no-argument constructor leaves it null until the field is assigned.
 */
package com.cydara.v3.sdk.wrapper;

import com.cydara.v3.sdk.ups.UpgradeBean;

public final class UpgradeWrapper {
    public UpgradeBean upgradeBean;

    public UpgradeWrapper(UpgradeBean upgradeBean) {
        this.upgradeBean = upgradeBean;
    }

    public UpgradeWrapper() {
    }
}
