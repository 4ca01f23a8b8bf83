/*
 * Drives a registration form held in an existing view. initView() finds the input fields, gives
 * the two buttons numeric tags and prepares a progress dialog and a message dialog. A click is
 * routed by its tag: cancel finishes the hosting Activity, and register runs userRegister().
 * userRegister() checks the fields in a set order and stops at the first problem, showing it in
 * the shared message dialog. If every field passes, it shows progress and starts a SamManager
 * customer search by email. startRegisterMethod() and dismissProgress() are public so other code
 * can submit the account and close the spinner.
 */
package com.hk.cydara.anywhere.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.util.DialogProgress;
import com.base.util.MessageDialog;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.sam.SamManager;
import com.cydara.v3.sdk.util.ResultBean;

public class RegisterView {
	
	private static final String TAG = "RegisterView";
	
	
	private static final int MSG_WHAT_RESULT_BEAN = 10;
	MessageDialog messageDialog;
	ResultBean resultBean;
	private View mView;
	private Context mContext;
	private DialogProgress mDialogProgress = null;
	private String mEmptyText = "";
	private int mDefaultValue = 1000;
	private boolean usePersonalData1 = true;
	
	private boolean usePersonalData2 = true;
	
	private ClearEditText mJudgePassword;
	private ClearEditText mUserName;
	private ClearEditText mPhone;
	private ClearEditText mEmail;
	private ClearEditText mPassword;
	private TextView mCancel;
	private TextView mRegister;
	
	
	/**
	 * The two flags are passed to SamManager.register unchanged by startRegisterMethod(). mContext
	 * must be an Activity, because the cancel button casts it to one.
	 */
	public RegisterView(Context context, View view, boolean login1, boolean login2) {
		mContext = context;
		mView = view;
		this.usePersonalData1 = login1;
		this.usePersonalData2 = login2;
		
		initView();
	}
	
	private void initView() {
		
		mCancel = (TextView) mView.findViewById(R.id.tv_cancel);
		mRegister = (TextView) mView.findViewById(R.id.tv_register_btn);
		mUserName = (ClearEditText) mView.findViewById(R.id.user_name);
		mEmail = (ClearEditText) mView.findViewById(R.id.cet_email);
		mPassword = (ClearEditText) mView.findViewById(R.id.cet_password);
		mJudgePassword = (ClearEditText) mView.findViewById(R.id.judge_password);
		mPhone = (ClearEditText) mView.findViewById(R.id.phone);
		
		// Tags 8 and 10 are the keys matched in mOnClickListener's switch, so each tag must match
		// its case there.
		mCancel.setTag(8);
		mCancel.setOnClickListener(mOnClickListener);
		
		mRegister.setTag(10);
		mRegister.setOnClickListener(mOnClickListener);
		
		mDialogProgress = DialogProgress.create(mView.getContext(), "", true, true, R.drawable.highlight_spinner, null);
		
		messageDialog = new MessageDialog(mContext, R.style.basebase_dialog_prompt);
		messageDialog.setTitle(mContext.getString(R.string.notice));
		messageDialog.setCanceledOnTouchOutside(true);
		messageDialog.setInteractive(false);
		// Both callbacks just close the dialog, so the message dialog acts only as an information
		// box.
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
	 * 用户注册
	 */
	public void startRegisterMethod() {
		// All values are trimmed by getEditableText. The password confirmation field is checked by
		// userRegister() but is not sent here.
		SamManager.register(getEditableText(mUserName), getEditableText(mEmail), getEditableText(mPassword),
				getEditableText(mPhone), usePersonalData1, usePersonalData2);
	}

	/**
	 * 注册提交基本信息处理
	 */
	private void userRegister() {
		// Checks run in order and only the first empty field is reported. For example, with a user
		// name filled in but no email, the user sees user_empty_email and no other checks run.
		if(getCondition(mUserName)){
			setToast(R.string.user_empty_user);
		}else if(getCondition(mEmail)){
			setToast(R.string.user_empty_email);
		}else if(getCondition(mPassword)){
			setToast(R.string.user_empty_pwd);
		}else if(getCondition(mJudgePassword)){
			// An empty confirmation field shows the same message as an empty password.
			setToast(R.string.user_empty_pwd);
		}
		else if(getCondition(mPhone)){
			setToast(R.string.user_empty_phone);
		}
		else if(!getEditableText(mPassword).equals(getEditableText(mJudgePassword))){
			setToast(R.string.change_403);
		}
		else{
			mDialogProgress.show();
			//按邮箱查询用户
			SamManager.customerSearch(getEditableText(mEmail));
		}
	}
	
	/**
	 * 关闭进度条
	 */
	public void dismissProgress() {
		if (mDialogProgress != null)
			mDialogProgress.dismiss();
	}
	

	/**
	 * 判断文本框内是否为空
	 * 
	 * @param id
	 *            文本框
	 */
	private boolean getCondition(ClearEditText id) {
		// Because the text is trimmed first, input made only of whitespace counts as empty.
		return TextUtils.isEmpty(getEditableText(id));
	}

	/**
	 * 获取文本框内的字符串
	 * 
	 * @param id
	 *            文本框
	 */
	private String getEditableText(ClearEditText id) {
		return id.getEditableText().toString().trim();
	}

	/**
	 * 获取配置字符串
	 */

	private String getTooltip(int id) {
		return mContext.getResources().getString(id);
	}
	
	public void setToast(int text) {
		// The single shared dialog is reused: each call replaces its content with the given string
		// resource and shows it again.
		messageDialog.setContentResId(text);
		messageDialog.showDialog();
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		
		@Override
		public void onClick(View v) {
			int action = (Integer) (v.getTag());
			switch (action) {
			case 8:
				((Activity) mContext).finish();
				break;
			case 10:
				userRegister();
				break;
			default:
				break;
			}
		}
	};

}
