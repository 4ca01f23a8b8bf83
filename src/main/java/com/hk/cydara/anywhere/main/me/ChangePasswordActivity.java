/*
 * Change-password screen. It hands the layout's menu container and change-password view to a
 * PasswordChangeView, built once per activity instance, and unregisters that view from EventBus on
 * destroy.
 */
package com.hk.cydara.anywhere.main.me;

import android.os.Bundle;

import com.base.application.BaseViewActivity;
import com.cydara.anywhere.otto.R;

import org.greenrobot.eventbus.EventBus;

public class ChangePasswordActivity extends BaseViewActivity {
    private PasswordChangeView passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        if (passwordView == null) {
            passwordView = new PasswordChangeView(this, findViewById(R.id.llMeLayout), findViewById(R.id.change_password));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (passwordView != null) {
            // Only the view is unregistered here; this activity never registers itself.
            EventBus.getDefault().unregister(passwordView);
        }
    }
}
