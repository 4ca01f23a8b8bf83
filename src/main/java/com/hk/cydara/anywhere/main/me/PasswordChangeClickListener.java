/*
 * Handles the password screen's buttons by Integer tag: tag 0 finishes the screen, and tag 2
 * validates the three password fields. The checks run in order and stop at the first failure,
 * which is shown through showMessage. When all checks pass, the loading dialog is shown and a
 * token request is started; PasswordChangeView's event handlers continue from there.
 */
package com.hk.cydara.anywhere.main.me;

import android.text.TextUtils;
import android.view.View;

import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.sam.SamDataUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PasswordChangeClickListener implements View.OnClickListener {
    final PasswordChangeView owner;

    PasswordChangeClickListener (PasswordChangeView owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch ((Integer)view.getTag()) {
            case 0:
                this.owner.activity2.finish();
                break;
            case 2:
                boolean valid = false;
                if(TextUtils.isEmpty(PasswordChangeView.getTrimmedText(this.owner.formerPassword))) {
                    valid = false;
                    this.owner.showMessage(R.string.password_former_empty);
                } else if(!TextUtils.equals(this.owner.formerPassword.getText().toString(), ParameterStore.getInstance().getPassword())) {
                    valid = false;
                    this.owner.showMessage(R.string.password_former_error);
                } else if(TextUtils.isEmpty(PasswordChangeView.getTrimmedText(this.owner.newPassword)) && TextUtils.isEmpty(PasswordChangeView.getTrimmedText(this.owner.confirmPassword))) {
                    valid = false;
                    this.owner.showMessage(R.string.password_new_empty);
                } else if(!TextUtils.equals(PasswordChangeView.getTrimmedText(this.owner.newPassword), PasswordChangeView.getTrimmedText(this.owner.confirmPassword))) {
                    valid = false;
                    this.owner.showMessage(R.string.password_new_different);
                } else {
                    // 6 to 20 letters and digits, neither all digits nor all letters
                    String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9a-zA-Z]{6,20}$";
                    // For example, abc123 passes, 123456 and abcdef fail the all-digit or
                    // all-letter lookaheads, and a 5-character value fails the length check.
                    Pattern p = Pattern.compile(regex);
                    Matcher m = p.matcher(PasswordChangeView.getTrimmedText(this.owner.newPassword));
                    if(m.find()) {
                        valid = true;
                    } else {
                        valid = false;
                        this.owner.showMessage(R.string.check_password_fail);
                    }
                }

                if(valid) {
                    this.owner.loadingDialog.show();
                    // The loading dialog stays up until PasswordChangeView handles the change
                    // result.
                    SamDataUtil.fetchToken(ParameterManager.userName, ParameterManager.password);
                }
        }

    }
}
