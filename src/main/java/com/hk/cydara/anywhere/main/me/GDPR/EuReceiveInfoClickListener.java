/*
 * Handles a click on the EU receive-info screen by gathering two sets of contact choices: the
 * email, phone, SMS and post flags passed in the intent and the four checkbox states shown now.
 * With a "register" target it forwards both sets and the two data flags to RegisterActivity and
 * closes the screen; otherwise it starts a token fetch for the stored account.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.content.Intent;
import android.view.View;

import com.hk.cydara.anywhere.main.register.RegisterActivity;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.sam.SamDataUtil;

final class EuReceiveInfoClickListener implements android.view.View.OnClickListener{

    final EUReceiveInfoActivity activity;

    EuReceiveInfoClickListener(EUReceiveInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // While mIsPermissive is set, a click does nothing.
        if(activity.mIsPermissive){
            return;
        }
        String toIntent = activity.getIntent().getStringExtra("TO_INTENT");
        // The "1" values pass through unchanged from the incoming intent, while the "2" values
        // below are the checkbox states read at click time.
        boolean e = activity.getIntent().getBooleanExtra("email1", false);
        boolean p = activity.getIntent().getBooleanExtra("phone1", false);
        boolean s = activity.getIntent().getBooleanExtra("sms1", false);
        boolean post = activity.getIntent().getBooleanExtra("post1", false);

        boolean email = activity.cbEmail.isChecked();
        boolean phone = activity.cbPhone.isChecked();
        boolean sms = activity.cbSms.isChecked();
        boolean pt = activity.cbPost.isChecked();

        if("register".equals(toIntent)){
            Intent toRegisterIntent = new Intent(activity, RegisterActivity.class);
            // The screen is marked permissive before RegisterActivity starts and this screen
            // finishes.
            EUReceiveInfoActivity.markPermissive(activity);
            toRegisterIntent.putExtra("eu",true);
            toRegisterIntent.putExtra("data1", activity.getIntent().getBooleanExtra("data1", false));
            toRegisterIntent.putExtra("data2", activity.getIntent().getBooleanExtra("data2", false));
            toRegisterIntent.putExtra("email1", e);
            toRegisterIntent.putExtra("phone1", p);
            toRegisterIntent.putExtra("sms1", s);
            toRegisterIntent.putExtra("post1", post);
            toRegisterIntent.putExtra("email2", email);
            toRegisterIntent.putExtra("phone2", phone);
            toRegisterIntent.putExtra("sms2", sms);
            toRegisterIntent.putExtra("post2", pt);
            activity.startActivity(toRegisterIntent);
            activity.finish();
        }else{
            // Without "register", the account's token is fetched; its TextResult reaches
            // onEventMainThread, which sends the choices with it and closes the screen.
            SamDataUtil.fetchToken(ParameterManager.userName, ParameterManager.password);
        }
    }
}
