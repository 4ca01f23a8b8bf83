/*
 * Receives the user's choice from UpgradeDialog: true for upgrade, false for cancel.
 */
package com.base.util;

/**
 * UpgradeDialog(含"确认"与"取消"按钮提示)
 *
 */
public interface UpgradeCallback {
    void onConfirmResult(boolean isopen);
}
