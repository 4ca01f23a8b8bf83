/*
 * Handles WebActivity's back and confirm buttons by view id. Back finishes the screen. Confirm
 * also finishes it, but when type is 1 it first starts ClauseActivity with the incoming TO_INTENT
 * value and the eu flag.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.content.Intent;
import android.view.View;

import com.hk.cydara.anywhere.main.register.ClauseActivity;
import com.cydara.anywhere.otto.R;

final class WebActivityClickListener implements android.view.View.OnClickListener{

    final WebActivity activity;

    WebActivityClickListener(WebActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ivBack:
                activity.finish();
                break;
            case R.id.confirm:
                // For other types, confirm only closes the page.
                if (activity.type == 1){
                    intent = new Intent(activity, ClauseActivity.class);
                    intent.putExtra("TO_INTENT", activity.getIntent().getStringExtra("TO_INTENT"));
                    intent.putExtra("eu", activity.euMode);
                    activity.startActivity(intent);
                }
                activity.finish();
                break;
        }
    }
}
