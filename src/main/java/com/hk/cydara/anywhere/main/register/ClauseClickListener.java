/*
 * Handles the terms screen's buttons by the Integer tag on the clicked view: tag 9 accepts, tag 8
 * only closes the screen, and any other tag does nothing. Accepting either opens RegisterActivity
 * with the two checkbox states or, in EU mode, EUReceiveInfoActivity with the four contact-channel
 * choices, and then finishes this screen.
 */
package com.hk.cydara.anywhere.main.register;

import android.content.Intent;
import android.view.View;

import com.hk.cydara.anywhere.main.me.GDPR.EUReceiveInfoActivity;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.sam.SamDataUtil;

final class ClauseClickListener implements View.OnClickListener {

    final ClauseActivity activity;

    ClauseClickListener(ClauseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Unboxing throws if the view has no tag, so every view using this listener must carry an
        // Integer tag.
        switch ((Integer) view.getTag()) {
            case 9:
                Intent intent;
                if (!activity.euMode) {
                    // Outside EU mode, unless TO_INTENT is "register", the account's token is
                    // fetched and no screen is started; its TextResult sends the acceptance.
                    if (!"register".equals(activity.getIntent().getStringExtra("TO_INTENT"))) {
                        SamDataUtil.fetchToken(ParameterManager.userName, ParameterManager.password);
                        return;
                    }
                    intent = new Intent(activity, RegisterActivity.class);
                    intent.putExtra("data1", activity.check1Checked);
                    intent.putExtra("data2", activity.check2Checked);
                } else {
                    // The four checkbox states go out as email1, phone1, sms1 and post1, the same
                    // extra names RegisterActivity reads into marketing_options.
                    boolean flag = activity.emailCheckBox.isChecked();
                    boolean flag1 = activity.telCheckBox.isChecked();
                    boolean flag2 = activity.smsCheckBox.isChecked();
                    boolean flag3 = activity.postCheckBox.isChecked();
                    intent = new Intent(activity, EUReceiveInfoActivity.class);
                    intent.putExtra("TO_INTENT", activity.getIntent().getStringExtra("TO_INTENT"));
                    intent.putExtra("email1", flag);
                    intent.putExtra("phone1", flag1);
                    intent.putExtra("sms1", flag2);
                    intent.putExtra("post1", flag3);
                    intent.putExtra("eu", activity.euMode);
                    // In EU mode data1 and data2 are sent as false rather than as the checkbox
                    // values used outside EU mode.
                    intent.putExtra("data1", false);
                    intent.putExtra("data2", false);
                }
                // Finishing after the start means Back from the next screen does not return here.
                activity.startActivity(intent);
                activity.finish();
                return;

            case 8:
                activity.finish();
                return;
        }
    }
}
