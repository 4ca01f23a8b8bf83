/*
 * Profile screen that only inflates its layout. It holds no state and registers no listeners.
 */
package com.hk.cydara.anywhere.main.me;

import android.os.Bundle;

import com.base.application.BaseViewActivity;
import com.cydara.anywhere.otto.R;

public class MyProfileActivity extends BaseViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
    }
}
