/*
 * Shows the account page: user name, terminal id, app version, account expiry date, website, a
 * playback protocol picker, a clear-cache button, a logout entry and a link to the network check
 * screen. The expiry date is fetched on a background thread and posted back for display. Logout
 * first asks for confirmation in an ExitDialog. A worker thread then calls the logout service and
 * messages mHandler, whose MSG_TOAST branch closes this page, notifies the main screen, turns off
 * auto login and opens the login screen. The chosen protocol is written straight into Parameter
 * whenever the spinner selection changes.
 */
package com.hk.cydara.anywhere.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.base.util.DialogPromptWhite;
import com.base.util.ExitDialog;
import com.base.util.FileUtil;
import com.base.util.SWToast;
import com.base.util.SoapErrorPrompt;
import com.base.util.UIHandler;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.soap.SoapClient;
import com.jalnotor.sdk.soap.SoapClientJustLogin;
import com.jalnotor.sdk.util.LanguageMannager;
import com.jalnotor.sdk.util.Tools;
import com.cydara.anywhere.otto.R;

import java.text.SimpleDateFormat;

public class AboutActivity  extends ActivityBase  {
	private static final String TAG = "FragmentSetting";
	/**
	 * Filled by the background user-info request in initView and read only on that thread.
	 */
	private SoapClient.UserBeanResponse mUserBean;
	/**
	 * Checked by the logout worker before it calls the service; nothing in this class sets it to
	 * false.
	 */
	private boolean mIsRunThread = true;

	private Context mContext = null;
	/**
	 * Formats the expiry time, given in milliseconds, as a date; it is used from the worker thread
	 * that loads user info.
	 */
	private SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd");
	private TextView mUserNameText;
	private TextView mAccountNameText;
	private TextView mInstallNameText;
	private TextView mFinishNameText, mProtol;
	private TextView mWebSiteNameText,mCacheText;
	private TextView mPayNameText, mPayInforText;
	private TextView mUserInforText, mAccountInforText, mInstallInforText,
			mFinishInforText;
	private TextView mWebSiteInforText;
	/**
	 * Expiry date text; it stays empty when the server reports no positive expiry, so the
	 * finish-date field is then set to blank.
	 */
	private String mValuData = "";
	private DialogPromptWhite.DialogClickListener mListenner;

	private Spinner mSpinner = null;
	private TextView mCheckView = null;
	private ImageView mBackView = null;
	private ExitDialog mDialogProgress;

	/**
	 * The what codes handled by mHandler; MSG_TOAST also serves as the signal that logout has
	 * finished.
	 */
	protected static final int MSG_HIDE_LOADING = 0;
	protected static final int MSG_SHOW_LOADING = 1;
	protected static final int MSG_TOAST = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_personal_center);
		// Labels are read from the application context obtained through SWToast, not from this
		// activity.
		mContext = SWToast.getToast().getAppContext();
		initView();
		//初始化缓存目录
		MyApplication app = (MyApplication)this.getApplication();
		// Copied into the static field that mClearCacheRunnable reads, so the clear-cache button
		// deletes this directory.
		CACHE_DIR_FULL = MyApplication.CACHE_DIR_FULL;
	}

	private void initView() {
		mCheckView = (TextView) findViewById(R.id.check);
		
		mUserNameText = (TextView) findViewById(R.id.include_user).findViewById(
				R.id.txt_name);
		mUserNameText.setText(mContext.getString(R.string.personal_user_name));
		mUserInforText = (TextView) findViewById(R.id.include_user)
				.findViewById(R.id.txt_info);
		mUserInforText.setText(Parameter.getUser());

		mAccountNameText = (TextView) findViewById(R.id.include_account)
				.findViewById(R.id.txt_name1);
		mAccountNameText.setText(mContext
				.getString(R.string.personal_account));
		// Looked up in the whole layout rather than inside include_account, unlike its label, so
		// txt_info1 must be unique in the layout.
		mAccountInforText = (TextView) findViewById(R.id.txt_info1);
		mAccountInforText.setText(Parameter.getTerminalId());

		mInstallNameText = (TextView) findViewById(R.id.include_install_date)
				.findViewById(R.id.txt_name2);
		mInstallNameText.setText(mContext
				.getString(R.string.personal_current_version));
		mInstallInforText = (TextView) findViewById(R.id.include_install_date)
				.findViewById(R.id.txt_info2);

		mInstallInforText.setText(Tools.getVersionName(mContext));

		mFinishNameText = (TextView) findViewById(R.id.include_finish_date)
				.findViewById(R.id.txt_name3);
		mFinishNameText.setText(mContext.getString(R.string.personal_finish));
		mFinishInforText = (TextView) findViewById(R.id.include_finish_date)
				.findViewById(R.id.txt_info3);
		
		mSpinner = (Spinner) findViewById(R.id.txt_info8);
		// Any protocol other than "p2p", including the proxy HLS value, selects the second spinner
		// entry.
		int position = 0;
		String protol = Parameter.getProtocol();
		if (protol.equals("p2p")) {
			position = 0;
		} else {
			position = 1;
		}
		mSpinner.setSelection(position);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the label from R.array.play_choise at the same position, so the spinner's
				// entries must follow that array's order; "hls" maps to "p2p_proxy_hls" and every
				// other entry maps to "p2p".
				String value = getResources().getStringArray(R.array.play_choise)[position];
				String protocol = "p2p";
				if (value.equals("hls")) {
					protocol = "p2p_proxy_hls";
				} else {
					protocol = "p2p";
				}
				Parameter.setProtocol(protocol);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// The SOAP request blocks, so it runs on its own thread; the date is then posted through
		// SWToast's handler rather than set directly from this thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mUserBean = SoapClient.getUserInfo(Parameter.getUser());

				// When no bean comes back, nothing is posted and the field keeps its layout text.
				if (mUserBean != null && mUserBean.bean != null) {
					if (mUserBean.bean.getValidtoUtcMs() > 0) {
						mValuData = mSdf.format(mUserBean.bean
								.getValidtoUtcMs());
					}
					SWToast.getToast().getHandler().post(new Runnable() {
						@Override
						public void run() {
							mFinishInforText.setText(mValuData);
						}
					});
				}
			}
		}).start();

		mPayNameText = (TextView) findViewById(R.id.include_pay).findViewById(
				R.id.txt_name6);
		mPayNameText.setText(mContext.getString(R.string.personal_pay));
		mPayInforText = (TextView) findViewById(R.id.include_pay).findViewById(
				R.id.txt_info6);
		mPayInforText.setText(mContext.getString(R.string.personal_login));
		// Confirming the dialog calls mExitListener, which starts logout().
		mDialogProgress = new ExitDialog(this, mExitListener);

		mPayInforText.setOnClickListener(new View.OnClickListener() { // 登出
					@Override
					public void onClick(View v) {
						mDialogProgress.showDialog();
					}
				});

		mWebSiteNameText = (TextView) findViewById(R.id.include_website)
				.findViewById(R.id.txt_name4);
		mWebSiteNameText.setText(mContext
				.getString(R.string.personal_website));
		mWebSiteInforText = (TextView) findViewById(R.id.txt_info4);
		mWebSiteInforText.setText("www.videoportal.example");
		
		mCacheText = (TextView) findViewById(R.id.clear_cache);
		mCacheText.setText(mContext.getString(R.string.clear_cache));
		mCacheText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// File deletion runs off the UI thread, on a new thread for each tap.
				new Thread(mClearCacheRunnable).start();
			}
		});
		
		mProtol = (TextView) findViewById(R.id.procol);
		mProtol.setText(mContext.getString(R.string.personal_playe_choise));


		mBackView = (ImageView) findViewById(R.id.left);
		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutActivity.this.finish();
			}
		});
		mCheckView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AboutActivity.this, ActivityCheck.class);
				AboutActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	public void onDestroy() {
		LanguageMannager.getManager().setLocale(mContext.getApplicationContext());
		super.onDestroy();
	}

	private void logout() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mIsRunThread) {
					int res = SoapClientJustLogin.getInstance().logout(
							Parameter.getUser(), Parameter.getTerminalId());
					Log.i(TAG, "Parameter.getUser() = " + Parameter.getUser() + ",Parameter.getTerminalId() = " 
					+ Parameter.getTerminalId() + ",res = " + res);
					// A status of 200 counts as success; any other code is turned into a message
					// by SoapErrorPrompt.errorLogout.
					if (res == 200) {
						Message msg = Message.obtain();
						// Both branches send what = MSG_TOAST, and mHandler switches on what
						// alone, so the page closes and the login screen opens in either case;
						// arg1, arg2 and obj are not read.
						msg.what = MSG_TOAST;
						msg.arg1 = MSG_HIDE_LOADING;
						msg.arg2 = MSG_TOAST;
						msg.obj = getString(R.string.logout_success);
						mHandler.sendMessage(msg);
					} else {
						Message msg = Message.obtain();
						msg.what = MSG_TOAST;
						msg.arg1 = MSG_HIDE_LOADING;
						msg.obj = SoapErrorPrompt.errorLogout(res);
						mHandler.sendMessage(msg);
					}
					// Sent after MSG_TOAST, so the dismiss is handled once finish() has already
					// been called.
					mHandler.sendEmptyMessage(MSG_HIDE_LOADING);
				}
			}
		}).start();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_HIDE_LOADING:
				// Exceptions from the dialog are swallowed, which covers a dismiss that arrives
				// after the page has finished.
				try {
					mDialogProgress.dismissChannelDialog();
				} catch (Exception e) {
				}
				break;
			case MSG_SHOW_LOADING:
				try {
					mDialogProgress.showDialog();
				} catch (Exception e) {
				}
				break;
				 case MSG_TOAST: {
					// 登出后关闭页面并返回登录页
					AboutActivity.this.finish();
					// Sends what = 15 to the handler registered as "MainActivity_Hander" and
					// clears auto login before LoginActivity is started.
					Message exitMsg = new Message();
					exitMsg.what = 15;
					UIHandler.getInstance().sendMsg("MainActivity_Hander", exitMsg);
					Parameter.setAutoLogin(false);
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
     				break;
     			 }
			}
		};
	};
	
	/**
	 * Static cache directory path, set from MyApplication in onCreate and read on a worker thread.
	 */
	public static String CACHE_DIR_FULL = "";
	private Runnable mClearCacheRunnable = new Runnable() {
		@Override
		public void run() {
			// A toast appears only when deleteFiles reports true; a failed deletion shows nothing.
			boolean isDelete = FileUtil.deleteFiles(CACHE_DIR_FULL);
			if (isDelete) {
				SWToast.getToast().toast(R.string.clearcache_end, true);
			}
		}
	};
	
	private ExitDialog.ExitDialogClickListener mExitListener = new ExitDialog.ExitDialogClickListener() {

		@Override
		public void click() { //登出
			logout();
		}
	};
}
