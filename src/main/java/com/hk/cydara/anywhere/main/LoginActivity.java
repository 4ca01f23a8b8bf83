/*
 * Runs the login screen: it locks the screen to portrait, applies the saved locale, reads optional
 * username and password extras, inflates the layout, sizes the logo and then posts message 0 to
 * its handler. The handler is passed to LoginView, and its message codes drive the flow. Code 0
 * builds the LoginView once and shows the first flipper page, 4 shows a progress dialog, 5 hides
 * it and either opens MainActivity or shows a toast, and 8 closes the screen. The back key opens
 * an exit dialog whose confirm button exits the whole application.
 */
package com.hk.cydara.anywhere.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.base.application.ActivityBase;
import com.base.application.MyApplication;
import com.base.util.DialogProgress;
import com.base.util.ExitDialog;
import com.base.util.SWToast;
import com.hk.cydara.anywhere.view.LoginView;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.util.LanguageMannager;
import com.cydara.anywhere.otto.R;

public class LoginActivity extends ActivityBase
{
	private static final String TAG = "LoginActivity";
	private Context mContext = null;
	private View mView = null;
	
	private ViewFlipper mLoginFlipper = null;
	private ImageView mImageView = null;
	private LoginView mLoginView = null;
	
	private boolean mAutoLogin = true;
	private DialogProgress mDialogProgress = null ;
	private ExitDialog mDialogPromptWhite = null;
	
	private String mUsername = null;
	private String mPassword = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.mContext = this;
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
		
		LanguageMannager.getManager().setLocale(getApplicationContext());
		Intent intent = getIntent();
		// A missing extra leaves the field null, and LoginView then gets null credentials.
		if(intent != null){
			mUsername = intent.getStringExtra("username");
			mPassword = intent.getStringExtra("password");
		}
		//加载布局
		mView = getLayoutInflater().inflate(R.layout.login_activity, null);
		setContentView(mView);
		
		mDialogPromptWhite = new ExitDialog(this, mExitListener);
		
		// This replaces the default of true, so the stored setting decides whether LoginView
		// starts in auto-login mode.
		mAutoLogin = Parameter.getAutoLogin();
		mImageView = (ImageView)mView.findViewById(R.id.logo);
		// The logo is 60% of the screen width and 6/27 of it high, using integer division: on a
		// 1080 px wide screen it is 648 by 240.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                mContext.getResources().getDisplayMetrics().widthPixels*6 / 10,
                mContext.getResources().getDisplayMetrics().widthPixels*6 / 27);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.setMargins(0, 0, 0, 50);//(左,上,右,下)
		mImageView.setLayoutParams(params);
		
		mLoginFlipper = (ViewFlipper)mView.findViewById(R.id.loginFlipper);
		//发送登录消息
		mHandler.sendEmptyMessage(0);
	}
	
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
			case 0: //开始登录
				// The null check means a repeated message 0 reuses the existing LoginView and only
				// switches the flipper back to page 0.
				if(mLoginView == null)
				{
					Log.i(TAG, "mAutoLogin = "+mAutoLogin);
					//创建LoginView
					mLoginView = new LoginView(mContext, mHandler,findViewById(R.id.loginView), mAutoLogin, mUsername, mPassword);
				}
				mLoginFlipper.setDisplayedChild(0);
				break;
			case 4: //显示加载动画
				showLoading(true);	
				break;
			case 5: //取消加载动画
				showLoading(false);
				// Only arg1 equal to 200 leads on to MainActivity; any other value shows msg.obj
				// as a toast, and obj must then be a String or the cast throws.
				if(msg.arg1 == 200)
				{
					if(msg.what == 5)
					{
						//创建Intent
						Intent intent = new Intent(mContext, MainActivity.class);
						startActivity(intent);
						// Finishing removes the login screen from the back stack, so pressing back
						// in MainActivity does not return here.
						finish();
					}else
					{
						mHandler.sendEmptyMessage(0);//发送登录消息
					}
				}else
				{
					if(msg.obj != null)SWToast.getToast().toast((String)msg.obj, false);
				}
				break;
			case 8://退出
				finish();
			default:
				break;
			}
		};
	};
	private ExitDialog.ExitDialogClickListener mExitListener = new ExitDialog.ExitDialogClickListener() {
		
		@Override
		public void click() {
			((MyApplication)mContext.getApplicationContext()).exit();
			
		}
	};
	/**
	 * 显示加载动画
	 * @param ifshow
	 */
	private void showLoading(boolean ifshow)
	{
		if(ifshow)
		{
			// The dialog is built lazily on the first show and reused afterwards.
			if(mDialogProgress == null)
			{
				mDialogProgress = DialogProgress.create(mContext, "", true, true, R.animator.highlight_spinner, null);
				mDialogProgress.setBackgroundResource(R.drawable.highlight_bg_dialog_corner);
				WindowManager.LayoutParams lp = mDialogProgress.getWindow().getAttributes();
				// A vertical margin of -0.12 moves the dialog up by 12% of the window height.
				lp.verticalMargin = (float) -0.12;
				mDialogProgress.getWindow().setAttributes(lp);
			}
			mDialogProgress.show();
			
		}else
		{
			// Hiding before the dialog has ever been created does nothing.
			if(mDialogProgress != null )
				mDialogProgress.dismiss();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes the key, so back never closes the activity directly; leaving
			// goes through the dialog's confirm button.
			mDialogPromptWhite.showDialog();//显示退出对话框
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
