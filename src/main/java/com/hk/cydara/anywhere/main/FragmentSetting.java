/*
 * Builds a personal-center screen: the layout is inflated once, its label/value rows are filled
 * from Parameter, resources and the app version, and a background SOAP lookup posts the account's
 * expiry date back to the UI thread. A spinner writes the chosen streaming protocol back into
 * Parameter, and a cache row deletes files under CACHE_DIR_FULL on a worker thread. Tapping the
 * pay row opens an ExitDialog whose confirm callback runs logout on another thread. The logout
 * result returns as messages to mHandler, which closes the activity and opens LoginActivity.
 */
package com.hk.cydara.anywhere.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.application.FragmentBase;
import com.base.application.MyApplication;
import com.base.util.DialogPromptWhite;
import com.base.util.ExitDialog;
import com.base.util.FileUtil;
import com.base.util.SWToast;
import com.base.util.SoapErrorPrompt;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.soap.SoapClient;
import com.jalnotor.sdk.soap.SoapClientJustLogin;
import com.jalnotor.sdk.util.LanguageMannager;
import com.jalnotor.sdk.util.Tools;
import com.cydara.anywhere.otto.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人中心
 */
public class FragmentSetting extends FragmentBase {

	protected static final int MSG_SHOW_LOADING = 1;
	protected static final int MSG_HIDE_LOADING = 0;
	private static final String TAG = "FragmentSetting";
	protected static final int MSG_TOAST = 3;
	private boolean mIsRunThread = true;
	private View mVRoot = null;
	private Context mContext = null;
	private TextView mUserNameText;
	private TextView mUserInforText;
	private TextView mAccountNameText;
	private TextView mAccountInforText;
	private TextView mInstallNameText;
	private TextView mInstallInforText;
	private TextView mFinishNameText;
	private TextView mFinishInforText;
	private TextView mPayNameText;
	private TextView mPayInforText;
	private TextView mWebSiteNameText;
	private TextView mWebSiteInforText;
	private TextView mCacheText;
	/**
	 * Only the user-info worker thread formats with this, so the formatter is never shared between
	 * threads here.
	 */
	private SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Written on the worker thread and then read by the Runnable posted to the UI thread. If the
	 * server gives no positive expiry, it keeps whatever it held before.
	 */
	private String mValuData = "";
	private SoapClient.UserBeanResponse mUserBean;
	private TextView mProtol;
	private Spinner mSpinner = null;
	/**
	 * Static copy of MyApplication.CACHE_DIR_FULL, refreshed in onCreateView before the cache row
	 * can be tapped; the clear-cache runnable reads it.
	 */
	public static String CACHE_DIR_FULL = "";
	private TextView mCheckView = null;
	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the fragment. Here 1
	 * shows the dialog, 0 dismisses it, and 3 leaves for the login screen. Any exception from the
	 * dialog calls is ignored.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_SHOW_LOADING:
				try {
					mDialogProgress.showDialog();
				} catch (Exception e) {
				}
				
				break;
			case MSG_HIDE_LOADING:
				try {
					mDialogProgress.dismissChannelDialog();
				} catch (Exception e) {
				}
				
				break;
			case MSG_TOAST:
				// after logout, return to the login screen
				getActivity().finish();
				// Builds the intent with the application context from SWToast, but starts it
				// through the fragment.
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated once and reused while it is kept. onDestroyView clears it, so
		// the next call re-inflates it and reruns initView, including a new user-info request.
		if (mVRoot == null) {
			mVRoot = LayoutInflater.from(getActivity()).inflate(R.layout.main_personal_center,
					null);
			// This is the application context, used only for strings and the version name, so it
			// does not hold the activity.
			mContext = SWToast.getToast().getAppContext();
			initView();
			MainActivity mActivity = (MainActivity)getActivity();
			MyApplication application = (MyApplication) mActivity.getApplication();
			// Copied on every fresh inflation, so CACHE_DIR_FULL matches the application's value
			// before any clear-cache tap.
			CACHE_DIR_FULL = MyApplication.CACHE_DIR_FULL;
		}
		return mVRoot;
	}

	private DialogPromptWhite.DialogClickListener mListenner;

	private void initView() {
		mCheckView = (TextView) mVRoot.findViewById(R.id.check);
		mUserNameText = (TextView) mVRoot.findViewById(R.id.include_user)
				.findViewById(R.id.txt_name);
		mUserNameText.setText(mContext.getString(R.string.personal_user_name));
		mUserInforText = (TextView) mVRoot.findViewById(R.id.include_user)
				.findViewById(R.id.txt_info);
		mUserInforText.setText(Parameter.getUser());
		mAccountNameText = (TextView) mVRoot.findViewById(R.id.include_account)
				.findViewById(R.id.txt_name1);
		mAccountNameText.setText(mContext.getString(R.string.personal_account));
		mAccountInforText = (TextView) mVRoot.findViewById(R.id.include_account)
				.findViewById(R.id.txt_info1);
		mAccountInforText.setText(Parameter.getTerminalId());
		mInstallNameText = (TextView) mVRoot
				.findViewById(R.id.include_install_date).findViewById(
						R.id.txt_name2);
		mInstallNameText.setText(mContext
				.getString(R.string.personal_current_version));
		mInstallInforText = (TextView) mVRoot
				.findViewById(R.id.include_install_date).findViewById(
						R.id.txt_info2);
		mInstallInforText.setText(Tools.getVersionName(mContext));

		mFinishNameText = (TextView) mVRoot
				.findViewById(R.id.include_finish_date).findViewById(
						R.id.txt_name3);
		mFinishNameText.setText(mContext.getString(R.string.personal_finish));
		mFinishInforText = (TextView) mVRoot
				.findViewById(R.id.include_finish_date).findViewById(
						R.id.txt_info3);
		mSpinner = (Spinner) mVRoot.findViewById(R.id.txt_info8);
		
	// spinner item 0 is p2p, item 1 is hls
	String  protocol = Parameter.getProtocol();
		int position;	
	// Any stored protocol other than "p2p" selects item 1. For example, "p2p_proxy_hls", which the
	// listener below stores, maps back to position 1.
	if (protocol.equals("p2p")) {
		     position = 0;
		}else {
			position = 1;
		}
		mSpinner.setSelection(position);
		mSpinner.setOnItemSelectedListener(
				new AdapterView.OnItemSelectedListener() {
                 @Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
                	 	String agreement ;
				        // The chosen array entry decides the value stored: "hls" is saved as
				        // "p2p_proxy_hls", and every other entry is saved as "p2p".
				        if (getActivity().getResources().getStringArray(R.array.play_choise)[position].equals("hls")) {
				        	agreement = "p2p_proxy_hls";
						}else {
							agreement = "p2p";
						}
				        Parameter.setProtocol(agreement);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
       });

		// The SOAP call runs off the UI thread. Its result is applied to the view only through the
		// handler post below.
		new Thread(new Runnable() {
			@Override
			public void run() {

				mUserBean = SoapClient.getUserInfo(Parameter.getUser());
				if ((mUserBean != null) && (mUserBean.bean != null)) {
					// A positive UTC millisecond value is formatted as yyyy-MM-dd in the device's
					// time zone. A zero or negative value leaves mValuData unchanged.
					if (mUserBean.bean.getValidtoUtcMs() > 0) {
						mValuData = mSdf.format(new Date(mUserBean.bean
								.getValidtoUtcMs()));
					}
					// TextViews may only be changed on the UI thread, so the text is set from a
					// Runnable posted to SWToast's handler.
					SWToast.getToast().getHandler().post(new Runnable() {

						@Override
						public void run() {
							mFinishInforText.setText(mValuData);
						}
					});

				}

			}
		}).start();

		mPayNameText = (TextView) mVRoot.findViewById(R.id.include_pay)
				.findViewById(R.id.txt_name6);
		mPayNameText.setText(mContext
				.getString(R.string.personal_pay));
		mPayInforText = (TextView) mVRoot.findViewById(R.id.include_pay)
				.findViewById(R.id.txt_info6);
		mPayInforText.setText(mContext.getString(
								R.string.personal_login));
		

		   // The dialog must exist before the click listener below can show it. Its confirm
		   // callback, mExitListener, starts logout.
		   mDialogProgress = new ExitDialog(getActivity(),mExitListener);
		   
		mPayInforText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
					mDialogProgress.showDialog();
			}
		});
		mWebSiteNameText = (TextView) mVRoot.findViewById(R.id.include_website)
				.findViewById(R.id.txt_name4);
		mWebSiteNameText.setText(mContext
				.getString(R.string.personal_website));
		mWebSiteInforText = (TextView) mVRoot.findViewById(R.id.include_website)
				.findViewById(R.id.txt_info4);
		mWebSiteInforText.setText("www.video-portal.example");
		mCacheText = (TextView) mVRoot.findViewById(R.id.clear_cache);
		mCacheText.setText(mContext.getString(
					R.string.clear_cache));
		mCacheText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deleting files may block, so it runs on a new thread. Each tap starts another
				// one.
				new Thread(mClearCacheRunnable).start();
			}
		});
		mProtol = (TextView)mVRoot.findViewById(R.id.procol) ;
		mProtol.setText(mContext.getString(
				R.string.personal_playe_choise));
		mCheckView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ActivityCheck.class);
				startActivity(intent);
			}
		}) ;
	}
	

	private Runnable mClearCacheRunnable = new Runnable() {
		@Override
		public void run() {
			// The completion toast appears only when deleteFiles reports success. A failure shows
			// nothing.
			boolean isDelete = FileUtil.deleteFiles(CACHE_DIR_FULL);
			if(isDelete){
				SWToast.getToast().toast(R.string.clearcache_end, true);
			}
			 
		}

	};
	private ExitDialog mDialogProgress;
	
	@Override
	public void onDestroyView() {
		// Clearing the cached root makes onCreateView rebuild the view and its listeners the next
		// time.
		mVRoot = null;
	
		// Reapplies the LanguageMannager locale to the application context as the view is torn
		// down.
		LanguageMannager.getManager().setLocale(mContext.getApplicationContext());
		super.onDestroyView();
	}

	private ExitDialog.ExitDialogClickListener mExitListener = new ExitDialog.ExitDialogClickListener() {
		@Override
		public void click() {
			logout();
		}
	};

	private void logout() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				// mIsRunThread starts as true, and no shown code changes it.
				if (mIsRunThread) {
					// Logs out the current user and terminal. The returned int is treated as a
					// status code.
					int res = SoapClientJustLogin.getInstance().logout(
							Parameter.getUser(), Parameter.getTerminalId());
					Log.i(TAG, "Parameter.getUser() = " + Parameter.getUser() + ","
							+ "Parameter.getTerminalId() = "+ Parameter.getTerminalId() 
							+ ","+"res = "+ res );
					// 200 counts as a successful logout. Any other code is turned into a message
					// by SoapErrorPrompt.errorLogout.
					if (res == 200) {
						android.os.Message msg = android.os.Message.obtain();
						// Both branches send what 3, so mHandler finishes the activity and opens
						// LoginActivity whatever the result. The message text in obj is not read
						// by the handler.
						msg.what = 3;
						msg.arg1 = 0;
						msg.arg2 = MSG_TOAST;
						msg.obj = getString(R.string.logout_success);
						mHandler.sendMessage(msg);
					} else {
						android.os.Message msg = android.os.Message.obtain();
						msg.what = 3;
						msg.arg1 = 0;
						msg.obj = SoapErrorPrompt.errorLogout(res);
						mHandler.sendMessage(msg);
					}
					// Sent after the result message, so on the same Looper the dismissal runs
					// after the navigation message.
					mHandler.sendEmptyMessage(MSG_HIDE_LOADING);
				}
			}
		}).start();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
}
