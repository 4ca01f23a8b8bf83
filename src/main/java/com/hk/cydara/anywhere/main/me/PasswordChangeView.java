/*
 * Password change screen built on MeBaseView and driven by EventBus. PasswordChangeClickListener
 * validates the fields and requests a token. The TextResult handler then calls
 * SamDataUtil.changePassword with the trimmed former and new passwords and the result text. The
 * ChangePassWrapper handler closes the loading dialog and reports success or failure. A success
 * sets passwordChanged, so confirming the notice dialog finishes the screen.
 */
package com.hk.cydara.anywhere.main.me;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.base.util.LoadingDialog;
import com.base.util.MessageDialog;
import com.hk.cydara.anywhere.view.ClearEditText;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.sam.SamDataUtil;
import com.cydara.v3.sdk.sam.TextResult;
import com.cydara.v3.sdk.wrapper.ChangePassWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PasswordChangeView extends MeBaseView{
    private Context context2;
    private View view;
    private View contentView;
    Activity activity2;
    /**
     * Set by a successful change and read by PasswordChangeCallback, which finishes the activity
     * and resets the flag.
     */
    boolean passwordChanged = false;
    private Button confirmButton;
    ClearEditText formerPassword;
    ClearEditText newPassword;
    ClearEditText confirmPassword;
    MessageDialog noticeDialog;
    LoadingDialog loadingDialog = null;
    private View.OnClickListener confirmListener = new PasswordChangeClickListener(this);

    public PasswordChangeView(Context context, View view, View contentView) {
        super(context, view, contentView);
        this.context2 = context;
        this.view = view;
        this.contentView = contentView;
        this.activity2 = (Activity)context;
        // EventBus rejects registering the same subscriber twice, so this check guards against a
        // second registration.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.setupBackButton();
        this.loadingDialog = LoadingDialog.create(this.activity2, "", R.drawable.highlight_spinner);
        this.confirmButton = (Button)this.contentView.findViewById(R.id.confirm);
        // Tag 2 selects the validation branch of PasswordChangeClickListener.
        this.confirmButton.setTag(Integer.valueOf(2));
        this.confirmButton.setOnClickListener(this.confirmListener);
        this.formerPassword = (ClearEditText)this.contentView.findViewById(R.id.password_former);
        this.newPassword = (ClearEditText)this.contentView.findViewById(R.id.password_new);
        this.confirmPassword = (ClearEditText)this.contentView.findViewById(R.id.password_again);
        this.noticeDialog = new MessageDialog(this.context2);
        this.noticeDialog.setTitle(this.context2.getString(R.string.notice));
        this.noticeDialog.setCanceledOnTouchOutside(true);
        // Only one button is shown, so the notice works as an acknowledgement; its confirm goes to
        // PasswordChangeCallback.
        this.noticeDialog.hideNoButton();
        this.noticeDialog.setCallback(new PasswordChangeCallback(this));
    }

    static String getTrimmedText(ClearEditText editText) {
        // Leading and trailing whitespace is dropped, so "  abc " becomes "abc".
        return editText.getEditableText().toString().trim();
    }

    final void showMessage(int resId) {
        // A resource id of 0 or less is ignored, and no dialog is shown.
        if(resId > 0) {
            this.noticeDialog.setContentResId(resId);
            this.noticeDialog.showDialog();
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onEventMainThread(ChangePassWrapper wrapper) {
        this.loadingDialog.dismiss();
        // If the wrapper or its result is null, only the loading dialog is closed; passwordChanged
        // and the screen stay as they are.
        if(wrapper != null && wrapper.changePassResult != null) {
            if(wrapper.changePassResult.changeSuccess) {
                this.passwordChanged = true;
                this.showMessage(R.string.change_success);
            } else {
                this.passwordChanged = false;
                this.showMessage(R.string.change_fail);
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onEventMainThread(TextResult result) {
        if(result != null) {
            // The field values are read and trimmed when the event arrives, not when the button
            // was tapped.
            SamDataUtil.changePassword(getTrimmedText(this.formerPassword), getTrimmedText(this.newPassword), result.text);
        }

    }
}
