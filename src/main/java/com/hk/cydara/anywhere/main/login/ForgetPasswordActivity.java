/*
 * Password reset screen. The user enters an email, and confirm checks it only for '@' before
 * asking SamDataUtil to reset the password. A ResetPassWrapper delivered on the main thread
 * through EventBus then hides the spinner and shows success or failure in a one-button notice
 * dialog. EventBus registration in onCreate and removal in onDestroy bracket this wait.
 */
package com.hk.cydara.anywhere.main.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.application.BaseViewActivity;
import com.base.util.LoadingDialog;
import com.base.util.MessageDialog;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.hk.cydara.anywhere.view.ClearEditText;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.sam.SamDataUtil;
import com.cydara.v3.sdk.wrapper.ResetPassWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPasswordActivity extends BaseViewActivity {
    @Bind(R.id.tv_back)
    TextView tv_back;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.email)
    ClearEditText email;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.box)
    LinearLayout box;
    MessageDialog noticeDialog;
    private LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        // The box is two thirds of the screen width, so 1080 px gives 720. A width of zero or less
        // keeps the layout's own parameters.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        if (screenWidth > 0)
            box.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingDialog = LoadingDialog.create(this, "", R.drawable.highlight_spinner);
        noticeDialog = new MessageDialog(this);
        noticeDialog.setTitle(getString(R.string.notice));
        noticeDialog.setCanceledOnTouchOutside(true);
        noticeDialog.hideNoButton();
        noticeDialog.setCallback(new ForgetPasswordDialogCallback(this));
    }

    /**
     * Valid resource ids are positive, so zero or a negative value means no message and nothing is
     * shown.
     */
    private void showMessage(int messageResId) {
        if (messageResId > 0) {
            noticeDialog.setContentResId(messageResId);
            noticeDialog.showDialog();
        }
    }

    @OnClick(R.id.tv_back)
    public void onTvBackClick(View view) {
        finish();
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick(View view) {
        String emailStr = email.getEditableText().toString();
        // An empty field is ignored without a message, and only a missing '@' produces the
        // invalid-email notice.
        if (TextUtils.isEmpty(emailStr))
            return;
        else if (!emailStr.contains("@")) {
            showMessage(R.string.email_unvalid);
            return;
        }
        // The spinner is dismissed only in onEventMainThread when the reset result arrives.
        loadingDialog.show();
        SamDataUtil.resetPassword(emailStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread (ResetPassWrapper resetPassWrapper) {
        loadingDialog.dismiss();
        // A null resetPassResult is treated as a failure.
        showMessage(resetPassWrapper.resetPassResult != null && resetPassWrapper.resetPassResult.success ? R.string.reset_pass_success : R.string.reset_pass_fail);
    }
}
