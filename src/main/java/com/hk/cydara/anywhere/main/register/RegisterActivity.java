/*
 * Hosts the registration form and reacts to its results on the main thread through EventBus. The
 * form gets this activity as its ActionCallback, and invoke opens AreaCodeActivity; the chosen
 * code comes back through onActivityResult. An EmailCheckResult either shows an error or builds
 * the consent JSON and calls register on the form. A CustomerInfo then either shows an ErrorDialog
 * whose buttons both close the screen or shows an error message. Intent extras from the terms flow
 * supply the form's two flags and the marketing choices.
 */
package com.hk.cydara.anywhere.main.register;

import android.content.Intent;
import android.os.Bundle;

import com.base.application.BaseViewActivity;
import com.base.util.MessageDialog;
import com.hk.cydara.anywhere.main.login.ErrorDialog;
import com.hk.cydara.anywhere.view.ActionCallback;
import com.hk.cydara.anywhere.view.RegisterForm;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.sam.CustomerInfo;
import com.cydara.v3.sdk.sam.EmailCheckResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseViewActivity implements ActionCallback {

    private RegisterForm areaCodeView;
    /**
     * Shared message dialog; RegisterDialogListener dismisses it on either button.
     */
    MessageDialog loadingDialog;

    private void showDialogMessage(int messageId) {
        // Ids of zero or below show nothing.
        if (messageId > 0) {
            loadingDialog.setContentResId(messageId);
            loadingDialog.showDialog();
        }
    }

    @Override
    public final void invoke() {
        // Request code 4097 is matched in onActivityResult together with result code 4098.
        startActivityForResult(new Intent(this, AreaCodeActivity.class), 4097);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a cancel or missing data, leaves the area code unchanged.
        if (requestCode == 4097 && resultCode == 4098 && data != null)
            areaCodeView.setAreaCode(data.getStringExtra("area_code"));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_register);
        // Both flags default to true when the screen is opened without them; the EU path always
        // sends false.
        final boolean flag = getIntent().getBooleanExtra("data1", true);
        final boolean flag2 = getIntent().getBooleanExtra("data2", true);
        // Checked first because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (areaCodeView == null)
            areaCodeView = new RegisterForm(this, findViewById(R.id.llRegister), flag, flag2, this);
        loadingDialog = new MessageDialog(this);
        loadingDialog.setTitle(getString(R.string.notice));
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.hideNoButton();
        loadingDialog.setCallback(new RegisterDialogListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering means events posted after the screen closes no longer reach it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmailCheckResult emailResult) {
        if (emailResult != null) {
            // Code 400 is handled as an invalid email: the spinner stops and the invalid-email
            // message shows.
            if (emailResult.getCode() == 400) {
                areaCodeView.dismissLoading();
                showDialogMessage(R.string.email_unvalid);
                return;
            }
            if (areaCodeView != null)
                if (emailResult.getSuccess()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        boolean isEu;
                        isEu = getIntent().getBooleanExtra("eu", false);
                        // euFlag is 2 when the eu extra is set and 1 otherwise.
                        jsonObject.put("euFlag", isEu ? 2 : 1);
                        // One timestamp is used for all three acceptance times, so they match
                        // exactly.
                        long currentTime = System.currentTimeMillis();
                        jsonObject.put("tcUtc", currentTime);
                        jsonObject.put("privacyUtc", currentTime);
                        jsonObject.put("cookieUtc", currentTime);
                        // The eight contact choices are nested under marketing_options as a JSON
                        // string, not as an object, and missing extras count as false. Example:
                        // with only email1 set to true, contact_by_email is true and the other
                        // seven are false.
                        JSONObject json = new JSONObject();
                        json.put("contact_by_post", getIntent().getBooleanExtra("post1", false));
                        json.put("contact_by_email", getIntent().getBooleanExtra("email1", false));
                        json.put("contact_by_sms", getIntent().getBooleanExtra("sms1", false));
                        json.put("contact_by_phone", getIntent().getBooleanExtra("phone1", false));

                        json.put("group_contact_by_post", getIntent().getBooleanExtra("post2", false));
                        json.put("group_contact_by_email", getIntent().getBooleanExtra("email2", false));
                        json.put("group_contact_by_sms", getIntent().getBooleanExtra("sms2", false));
                        json.put("group_contact_by_phone", getIntent().getBooleanExtra("phone2", false));
                        jsonObject.put("marketing_options", json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    areaCodeView.register(jsonObject);
                } else {
                    showDialogMessage(R.string.defeated);
                    areaCodeView.dismissLoading();
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CustomerInfo customerInfo) {
        // The spinner stops for any CustomerInfo, even a null one.
        areaCodeView.dismissLoading();
        if (customerInfo != null)
            if (customerInfo.isValid()) {
                ErrorDialog errorDialog = new ErrorDialog(this);
                errorDialog.setListener(new RegisterLoginListener(this));
                errorDialog.show();
            } else {
                // Reuses the shared dialog with a text message instead of a resource id.
                loadingDialog.setContent(getString(R.string.error));
                loadingDialog.showDialog();
            }
    }

}
