/*
 * Holds an upgrade bean; the empty constructor leaves it null, so readers should check.
 */
package com.cydara.v3.sdk.events;

import com.cydara.v3.sdk.ups.UpgradeBean;

public class UpgradeEvent {
    public UpgradeBean upgradeBean;

    public UpgradeEvent(UpgradeBean upgradeBean) {
        this.upgradeBean = upgradeBean;
    }

    public UpgradeEvent() {
    }
}
