/*
 * Contact screen that inflates its layout and hands the menu container to a MeContactView, which
 * is built once per activity instance.
 */
package com.hk.cydara.anywhere.main.me;

import android.os.Bundle;

import com.base.application.BaseActivity;
import com.cydara.anywhere.otto.R;

public class ContactWeActivity extends BaseActivity {
    private MeContactView contactView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_we);
        if (contactView == null) {
            contactView = new MeContactView(this, findViewById(R.id.llMeLayout));
        }
    }
}
