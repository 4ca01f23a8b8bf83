/*
 * Callback for the settings notice dialog in which cancel and confirm both only dismiss that
 * dialog, reached through MeSettingView's package-visible noticeDialog field.
 */
package com.hk.cydara.anywhere.main.me;

import com.base.util.MessageDialogCallback;

final class ClearCacheDialogListener implements MessageDialogCallback {
    final MeSettingView settingView;

    ClearCacheDialogListener(MeSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public final void onCancel() {
        this.settingView.noticeDialog.dismiss();
    }

    @Override
    public final void onConfirm() {
        this.settingView.noticeDialog.dismiss();
    }
}
