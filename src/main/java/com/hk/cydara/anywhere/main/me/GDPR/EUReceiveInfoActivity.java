/*
 * Screen where the user picks which contact channels (email, post, phone and SMS) they agree to,
 * with a master box that checks or clears all four. The activity stays registered on the default
 * EventBus from creation to destruction. When a TextResult with text arrives on the main thread,
 * it builds an account-settings request from the channel flags passed in the starting intent and
 * the current checkbox states, and sends it through SamDataUtil. With or without text it then
 * posts LoginFinishEvent and closes. The isAllCancle flag keeps the master box and the channel
 * boxes from undoing each other's changes.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.base.application.BaseActivity;
import com.hk.cydara.anywhere.event.LoginFinishEvent;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.sam.SamDataUtil;
import com.cydara.v3.sdk.sam.TextResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class EUReceiveInfoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private Button mNext;
    private CheckBox cbAll;
    CheckBox cbEmail;
    CheckBox cbPost;
    CheckBox cbPhone;
    CheckBox cbSms;
    boolean mIsPermissive;
    /**
     * Set just before a channel box clears the master box, so the master box's own unchecked
     * callback leaves the other channels alone; that callback resets it at once.
     */
    private boolean isAllCancle = false;

    /**
     * Sets mIsPermissive on the given activity and always returns true.
     */
    static boolean markPermissive(EUReceiveInfoActivity activity) {
        activity.mIsPermissive = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eureceiveinfo);

        // EventBus throws if the same subscriber registers twice, so registration is guarded here
        // and unregistration in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        TextView tvContactUs = (TextView) findViewById(R.id.tv_contact_us);
        // Html.fromHtml turns the string's markup into styled text, and LinkMovementMethod makes
        // any links in it clickable.
        tvContactUs.setText(Html.fromHtml(getString(R.string.gdpr_contact_us)));
        tvContactUs.setMovementMethod(LinkMovementMethod.getInstance());

        mNext = findViewById(R.id.next);
        mNext.setOnClickListener(new EuReceiveInfoClickListener(this));

        cbAll = findViewById(R.id.cb_gdpr_all);
        cbAll.setOnCheckedChangeListener(this);

        cbEmail = findViewById(R.id.cb_gdpr_email);
        cbEmail.setOnCheckedChangeListener(this);

        cbPost = findViewById(R.id.cb_gdpr_post);
        cbPost.setOnCheckedChangeListener(this);

        cbPhone = findViewById(R.id.cb_gdpr_tel);
        cbPhone.setOnCheckedChangeListener(this);

        cbSms = findViewById(R.id.cb_gdpr_sms);
        cbSms.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.cb_gdpr_all:
                // Checking the master box checks every channel; each channel that actually changes
                // re-enters this method, where a checked channel needs no action.
                if (isChecked){
                    cbEmail.setChecked(true);
                    cbPost.setChecked(true);
                    cbPhone.setChecked(true);
                    cbSms.setChecked(true);
                }else {
                    // The bulk clear is skipped when a channel box cleared the master box, rather
                    // than the user.
                    if (isAllCancle){
                        isAllCancle = false;
                    }else{
                        cbEmail.setChecked(false);
                        cbPost.setChecked(false);
                        cbPhone.setChecked(false);
                        cbSms.setChecked(false);
                    }
                }
                break;
            case R.id.cb_gdpr_email:
            case R.id.cb_gdpr_post:
            case R.id.cb_gdpr_sms:
            case R.id.cb_gdpr_tel:
                // Example: with all five boxes checked, unchecking email sets isAllCancle and
                // clears the master box. The master callback then sees the flag, resets it and
                // leaves post, phone and SMS checked. Without the flag, removing one channel would
                // clear all four.
                if (!isChecked && cbAll.isChecked()){
                    isAllCancle = true;
                    cbAll.setChecked(false);
                }
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextResult textResult) {
        // Without text the account update is skipped, but the login-finish event is still posted
        // and the screen still closes.
        if (textResult.hasText()) {
            // Flags from the starting intent default to false when absent and fill the
            // contact_by_* fields, while the current checkbox states fill group_contact_by_*.
            boolean emailOld = getIntent().getBooleanExtra("email1", false);
            boolean phoneOld = getIntent().getBooleanExtra("phone1", false);
            boolean smsOld = getIntent().getBooleanExtra("sms1", false);
            boolean postOld = getIntent().getBooleanExtra("post1", false);

            boolean email = cbEmail.isChecked();
            boolean phone = cbPhone.isChecked();
            boolean sms = cbSms.isChecked();
            boolean post = cbPost.isChecked();

            // The event's text is passed as the authorization for the account update.
            String authorization = textResult.text;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("euFlag", 2);
                jsonObject.put("username", ParameterManager.userName);
                jsonObject.put("password", ParameterManager.password);
                // One millisecond timestamp is reused for all three consent times so they match
                // exactly.
                long utc = System.currentTimeMillis();
                jsonObject.put("tcUtc", utc);
                jsonObject.put("privacyUtc", utc);
                jsonObject.put("cookieUtc", utc);
                jsonObject.put("usePersonalData1", true);
                jsonObject.put("usePersonalData2", true);
                JSONObject json = new JSONObject();
                json.put("contact_by_post", postOld);
                json.put("contact_by_email", emailOld);
                json.put("contact_by_sms", smsOld);
                json.put("contact_by_phone", phoneOld);
                json.put("group_contact_by_post", post);
                json.put("group_contact_by_email", email);
                json.put("group_contact_by_sms", sms);
                json.put("group_contact_by_phone", phone);

                // The options are nested as a JSON string, not as a JSON object.
                jsonObject.put("marketing_options", json.toString());
                SamDataUtil.updateAccountSetting(authorization, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().post(new LoginFinishEvent());
        finish();

    }

}
