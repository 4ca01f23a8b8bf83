/*
 * Drives a change-password screen whose three input fields live under mView2. A confirm click
 * checks the fields, shows a spinner and asks SamManager for a customer token using the stored
 * Parameter.user and Parameter.passwd. The CustomerTokenEvent handler then sends the former and
 * new passwords with that token. The changePassEvent handler hides the spinner and reports the
 * result in the shared messageDialog. The view registers itself on EventBus when it is built, so
 * destory must be called later to unregister it.
 */
package com.hk.cydara.anywhere.main.me;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.base.util.DialogProgress;
import com.base.util.MessageDialog;
import com.hk.cydara.anywhere.view.ClearEditText;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.events.CustomerTokenEvent;
import com.cydara.v3.sdk.events.changePassEvent;
import com.cydara.v3.sdk.parameter.Parameter;
import com.cydara.v3.sdk.sam.SamManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePasswordView extends MyView {

    private Context mContext;
    private ImageView mBack;
    private static final String TAG = "PersonalInformationView";
    private Button mConfirm;//确认
    private View mView;
    private View mView2;
    private Activity mActivity;
    private ListView mLvMe;
    /**
     * Spinner created once in initView; it is shown on a valid confirm and hidden only when a
     * changePassEvent arrives.
     */
    private DialogProgress mDialogProgress = null;

    private ClearEditText mPasswordFormer;
    private ClearEditText mPasswordNew;
    private ClearEditText mPasswordNewAgain;
    MessageDialog messageDialog;

    public ChangePasswordView(Context base, View view, View view2) {
        super(base, view, view2);
        mContext = base;
        mView = view;
        mView2 = view2;
        mActivity = (Activity) base;
        // Guarded because EventBus throws when an object that is already registered registers
        // again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView();

    }

    private void initView() {
        finishActivity();
        mDialogProgress = DialogProgress.create(mActivity, "", true, true, R.drawable.highlight_spinner, null);
        mConfirm = (Button) mView2.findViewById(R.id.confirm);
        // Tag 2 routes clicks on this button to the confirm branch of mOnClickListener; the tag
        // must stay an Integer because onClick unboxes it with a cast.
        mConfirm.setTag(2);

        mConfirm.setOnClickListener(mOnClickListener);

        mPasswordFormer = (ClearEditText) mView2.findViewById(R.id.password_former);
        mPasswordNew = (ClearEditText) mView2.findViewById(R.id.password_new);
        mPasswordNewAgain = (ClearEditText) mView2.findViewById(R.id.password_again);

        // One dialog is reused for every validation and result message; setToastContent swaps its
        // content text before each show.
        messageDialog = new MessageDialog(mContext, R.style.basebase_dialog_prompt);
        messageDialog.setTitle(mContext.getString(R.string.notice));
        messageDialog.setCanceledOnTouchOutside(true);
        messageDialog.setInteractive(false);

        messageDialog.setExitDialogClickListener(new MessageDialog.ExitDialogClickListener() {
            @Override
            public void dismissDialog() {
                messageDialog.dismiss();
            }

            @Override
            public void skipActivity() {
                messageDialog.dismiss();
            }
        });

    }

    /**
     * Checks run in order: empty former password, then both new fields empty, then the two trimmed
     * new entries differing. Example: former "a", new "b", again "" passes the second check
     * because only one new field is empty, then fails the equality test and shows
     * password_new_different.
     */
    private void changePassword() {
        if (getCondition(mPasswordFormer)) {
            setToast(R.string.password_former_empty);
        } else if (getCondition(mPasswordNew) && getCondition(mPasswordNewAgain)) {
            setToast(R.string.password_new_empty);
        } else {
            if (getEditableText(mPasswordNew).equals(getEditableText(mPasswordNewAgain))) {
                mDialogProgress.show();
                // Only the token is requested here; the password change itself is sent from the
                // CustomerTokenEvent handler once the token arrives.
                SamManager.getCustomerToken(Parameter.user, Parameter.passwd);
            } else {
                setToast(R.string.password_new_different);
            }
        }

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int temp = 0;
            // A view without an Integer tag would fail this cast; tag 0 finishes the activity and
            // tag 2 submits the form.
            temp = (int) v.getTag();
            switch (temp) {
                case 0://返回
                    mActivity.finish();
                    break;
                case 2://确定
                    changePassword();
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(changePassEvent event) {
        // Dismissed before the null checks, so the spinner closes even when the event carries no
        // result bean; in that case no message is shown.
        mDialogProgress.dismiss();
        if (event != null && event.changePassResultBean != null) {
            if (event.changePassResultBean.changeSuccess)
                setToastContent(R.string.change_success);
            else
                setToastContent(R.string.change_fail);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CustomerTokenEvent event) {
        if (event != null) {
            // The fields are read again at this point, so edits made while the token request was
            // pending are what gets sent.
            SamManager.changePass(getEditableText(mPasswordFormer), getEditableText(mPasswordNew), event.token);
        }

    }

    /**
     * 判断EditText是否为空
     */
    private boolean getCondition(ClearEditText mClearEditText) {
        if (TextUtils.isEmpty(getEditableText(mClearEditText))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取EditText里面的内容
     */
    private String getEditableText(ClearEditText mClearEditText) {
        // Trimmed, so input made only of spaces counts as empty in getCondition, and surrounding
        // spaces are stripped before the passwords are compared or sent.
        return mClearEditText.getEditableText().toString().trim();
    }

    public void setToast(int id) {
        setToastContent(id);
    }

    private String getTooltip(int stringId) {
        return mContext.getResources().getString(stringId);
    }

    /**
     * Must be called when the screen closes; until then EventBus keeps a reference to this view
     * and keeps delivering events to it.
     */
    public void destory() {
        EventBus.getDefault().unregister(this);
    }

    //set Toast content
    private void setToastContent(int stringId) {
        // Resource ids of 0 or below are ignored and no dialog appears for them.
        if (stringId > 0) {
            messageDialog.setContentResId(stringId);
            messageDialog.showDialog();
        }
    }
}
