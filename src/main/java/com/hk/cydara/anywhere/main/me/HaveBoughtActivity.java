/*
 * Hosts the purchased-items screen: it sets the activity_have_bought layout and hands its
 * public_layout view to a HaveBoughtView, which does all loading and display.
 */
package com.hk.cydara.anywhere.main.me;

import android.os.Bundle;

import com.base.application.BaseViewActivity;
import com.cydara.anywhere.otto.R;

public class HaveBoughtActivity extends BaseViewActivity {


    private HaveBoughtView haveBoughtView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_have_bought);
        // Building the view starts loading the first page, because HaveBoughtView fetches data
        // from its constructor.
        if (haveBoughtView == null) {
            haveBoughtView = new HaveBoughtView(this, this.findViewById(R.id.public_layout), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
