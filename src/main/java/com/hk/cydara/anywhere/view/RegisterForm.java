/*
 * Drives a registration screen. It looks up the input fields and buttons in a given root view and
 * has cancel and register share one TagClickListener, told apart by tags 8 and 10. It also builds
 * a loading dialog and a notice dialog that either button closes. validateAndSubmit checks the
 * inputs in a fixed order and shows the first failing message. On success it shows the loading
 * dialog, stores the e-mail in ParameterStore and passes it to SamDataUtil.checkEmail. register
 * fills a JSON body from the fields and hands it to SamDataUtil.createCustomerAccount.
 */
package com.hk.cydara.anywhere.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.util.LoadingDialog;
import com.base.util.MessageDialog;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.sam.SamDataUtil;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterForm {

    private TextView cancelButton;
    private TextView registerButton;
    ClearEditText userNameInput;
    ClearEditText emailInput;
    ClearEditText passwordInput;
    ClearEditText confirmPasswordInput;
    ClearEditText phoneInput;
    ClearEditText emailAgainInput;
    ClearEditText areaCodeInput;

    Context context;
    LoadingDialog loadingDialog = null;
    /**
     * Package-private so that DialogDismissListener can dismiss it.
     */
    MessageDialog noticeDialog;
    private String hint = "";
    private int interval = 1000;

    /**
     * Both default to agreed, but the constructor overwrites them. register sends them as
     * usePersonalData1 and usePersonalData2.
     */
    private boolean personalData1Agreed = true;
    private boolean personalData2Agreed = true;


    private View.OnClickListener clickListener = new TagClickListener(this);
     /**
      * Package-private for AreaCodeTouchListener. When it is null, the area-code field gets no
      * touch listener.
      */
     ActionCallback callback;

    private View rootView;

    public RegisterForm(Context context, View rootView, boolean personalData1Agreed, boolean personalData2Agreed, ActionCallback callback) {

        this.context = context;
        this.rootView = rootView;
        this.personalData1Agreed = personalData1Agreed;
        this.personalData2Agreed = personalData2Agreed;
        this.callback = callback;

        cancelButton = (TextView) this.rootView.findViewById(R.id.tv_cancel);
        registerButton = (TextView) this.rootView.findViewById(R.id.tv_register_btn);
        userNameInput = (ClearEditText) this.rootView.findViewById(R.id.user_name);
        emailInput = (ClearEditText) this.rootView.findViewById(R.id.cet_email);
        passwordInput = (ClearEditText) this.rootView.findViewById(R.id.cet_password);
        confirmPasswordInput = (ClearEditText) this.rootView.findViewById(R.id.judge_password);
        phoneInput = (ClearEditText) this.rootView.findViewById(R.id.phone);
        emailAgainInput = (ClearEditText) this.rootView.findViewById(R.id.cet_email_again);
        areaCodeInput = (ClearEditText) this.rootView.findViewById(R.id.area_code);

        if (this.callback != null) {
            areaCodeInput.setOnTouchListener(new AreaCodeTouchListener(this));
        }

        cancelButton.setTag(8);
        cancelButton.setOnClickListener(clickListener);
        registerButton.setTag(10);
        registerButton.setOnClickListener(clickListener);

        loadingDialog = LoadingDialog.create(this.rootView.getContext(), "", R.drawable.highlight_spinner);

        noticeDialog = new MessageDialog(context);
        noticeDialog.setTitle(context.getString(R.string.notice));
        noticeDialog.setCanceledOnTouchOutside(true);
        noticeDialog.hideNoButton();
        noticeDialog.setCallback(new DialogDismissListener(this));
    }

    private static String getTrimmedText(ClearEditText editText) {
        return editText.getEditableText().toString().trim();
    }

    private void showNotice(int resId) {
        noticeDialog.setContentResId(resId);
        noticeDialog.showDialog();
    }

    /**
     * Checks the form input; when it is valid, stores the e-mail and starts the registration.
     */
    static void validateAndSubmit(RegisterForm form) {
        // Checks run in field order and stop at the first failure, so one notice is shown at a
        // time.
        if (TextUtils.isEmpty(getTrimmedText(form.userNameInput))) {
            form.showNotice(R.string.user_empty_user);
            return;
        }
        if (TextUtils.isEmpty(getTrimmedText(form.emailInput))) {
            form.showNotice(R.string.user_empty_email);
            return;
        }
        if (TextUtils.isEmpty(getTrimmedText(form.passwordInput))) {
            form.showNotice(R.string.user_empty_pwd);
            return;
        }
        // An empty confirmation reuses the empty-password message.
        if (TextUtils.isEmpty(getTrimmedText(form.confirmPasswordInput))) {
            form.showNotice(R.string.user_empty_pwd);
            return;
        }
        if (TextUtils.isEmpty(getTrimmedText(form.areaCodeInput))) {
            form.showNotice(R.string.user_empty_area_code);
            return;
        }
        if (TextUtils.isEmpty(getTrimmedText(form.phoneInput))) {
            form.showNotice(R.string.user_empty_phone);
            return;
        }
        // The pattern is tested on the untrimmed text, so spaces around the number, which passed
        // the trimmed emptiness check, fail here. Only ASCII digits 0-9 match.
        String phone = form.phoneInput.getText().toString();
        if (!Pattern.compile("^(?=[0-9]+$)[0-9]+$").matcher(phone).find()) {
            form.showNotice(R.string.user_illegal_phone);
            return;
        }
        // Compares trimmed values, so " abc1 " equals "abc1".
        if (!getTrimmedText(form.passwordInput).equals(getTrimmedText(form.confirmPasswordInput))) {
            form.showNotice(R.string.change_403);
            return;
        }
        String password = getTrimmedText(form.passwordInput);
        // The password must be 6 to 20 ASCII letters or digits, and neither all digits nor all
        // letters. "abc123" passes; "123456" and "abcdef" fail; "abc12" is too short.
        if (!Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9a-zA-Z]{6,20}$").matcher(password).find()) {
            form.showNotice(R.string.check_password_fail);
            return;
        }
        if (!getTrimmedText(form.emailInput).equals(getTrimmedText(form.emailAgainInput))) {
            form.showNotice(R.string.email_again_error);
            return;
        }
        // The loading dialog stays up until dismissLoading is called.
        form.loadingDialog.show();
        String email = getTrimmedText(form.emailInput);
        // The trimmed e-mail is stored before the check starts. register later reads it from the
        // field again, not from this store.
        ParameterStore.getInstance().setEmail(email);
        SamDataUtil.checkEmail(email);
    }


    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void setAreaCode(String areaCode) {
        areaCodeInput.setText(areaCode);
    }

    public final void register(JSONObject body) {
        try {
            body.put("email", (getTrimmedText(emailInput)));
            // The UTF-8 bytes of the name are re-read as ISO-8859-1, the charset postJson sends.
            body.put("name", new String(getTrimmedText(userNameInput).getBytes("UTF-8"), "ISO8859-1"));
            body.put("creator_email", "android@register.example");
            body.put("email_template", 0);
            body.put("source", "1");
            String code = areaCodeInput.getText().toString();
            // Keeps the area code from the first '+' onward, then appends the trimmed phone. For
            // example, "HK +852" with "91234567" gives "+85291234567". With no '+', indexOf
            // returns -1 and the whole code is kept.
            String areaCode = code.subSequence(Math.max(code.indexOf("+"), 0), code.length()) + getTrimmedText(phoneInput);
            body.put("phone", areaCode);
            body.put("password", getTrimmedText(passwordInput));
            body.put("usePersonalData1", personalData1Agreed);
            body.put("usePersonalData2", personalData2Agreed);
            SamDataUtil.createCustomerAccount(body);
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }


}
