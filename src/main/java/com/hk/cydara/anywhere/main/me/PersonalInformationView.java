/*
 * Shows the signed-in user's profile rows and handles logout through a confirmation dialog. The
 * constructor builds the widgets, starts a background fetch of the user record, loads the row
 * labels and then creates the adapter. The fetched record is not written to the list directly. It
 * is posted on EventBus as a UserMessageEvent, and setUserMessageBean fills three value slots and
 * passes them to the adapter. Confirming the dialog logs out, posts FinishActivityEvent and opens
 * the login screen.
 */
package com.hk.cydara.anywhere.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.base.util.MyExitDialog;
import com.hk.cydara.anywhere.event.FinishActivityEvent;
import com.hk.cydara.anywhere.event.UserMessageEvent;
import com.hk.cydara.anywhere.main.MeListAdapter;
import com.hk.cydara.anywhere.main.login.LoginActivity;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bos.BosManager;
import com.cydara.v3.sdk.bos.login.LoginManager;
import com.cydara.v3.sdk.bos.user.UserMessageResultBean;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PersonalInformationView extends MyView implements MeListAdapter.MeClickListener, MyExitDialog.ExitDialogClickListener {
	private static final String TAG = "PersonalInformationView";
	private Context mContext ;
	private View mView;
	private View mView2;
	private Activity mActivity;

	private ListView mLvMe;
	private Button mQuit ;
	private MyExitDialog mDialog;

	private String [] mListName ;
	/**
	 * Three value slots in display order: real name, email, mobile.
	 */
	private String [] mListMsg = new String[3] ;

	private PersonalListAdapter adapter;
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int tag = (Integer) v.getTag();
			switch (tag) {
				case 1:
					//退出
					mDialog.showDialog();
					break;
			}
		}
	};

	public PersonalInformationView(Context context, View mview,View view) {
		super(context, mview ,view);
		this.mContext = context;
		this.mView = mview;
		this.mView2 = view;
		this.mActivity = (Activity) context;

		// initData must run before initAdapter because the adapter is built with mListName, which
		// initData loads.
		initView();
		initData();
		initAdapter();
	}

	private void initView(){
		mLvMe = (ListView) mView.findViewById(R.id.lvMe);
		finishActivity();

		// The second view passed to the constructor is itself the quit button.
		mQuit = (Button) mView2;
		mQuit.setTag(1);
		mQuit.setOnClickListener(mOnClickListener);

		mDialog = new MyExitDialog(mContext, R.style.basebase_dialog_prompt);
		mDialog.setExitDialogClickListener(this);
		mDialog.setTitle(mActivity.getResources().getString(R.string.confirmExit_title));

	}

	/**
	 * Requires initAdapter to have run, since adapter is dereferenced; the array is filled in
	 * place, so the adapter gets the same instance on each call.
	 */
	public void setUserMessageBean(UserMessageResultBean userMessageBean){
		mListMsg[0] = userMessageBean.realname;
		mListMsg[1] = userMessageBean.email;
		mListMsg[2] = userMessageBean.mobile;
		adapter.setListMsg(mListMsg);
	}
	private void initData(){
		// Runs the user lookup on an io thread and delivers the result on the main thread; a null
		// result posts nothing.
		Observable.just(0).subscribeOn(Schedulers.io())
				.map(new Func1<Integer, UserMessageResultBean>() {
					@Override
					public UserMessageResultBean call(Integer integer) {
						return BosManager.getUserMessgage();
					}
				}).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<UserMessageResultBean>() {
					@Override
					public void call(UserMessageResultBean locationResultBean) {
						if (locationResultBean != null) {
							EventBus.getDefault().post(new UserMessageEvent(locationResultBean));
						}
					}
				});

		mListName = mContext.getResources().getStringArray(R.array.personal_infornation_list);
	}

	private void initAdapter(){
		adapter = new PersonalListAdapter(mContext,mListName);
		mLvMe.setAdapter(adapter);
	}

	@Override
	public void itemClickListener(int position) {

	}

	@Override
	public void dismissDialog() {
		mDialog.dismiss();
	}

	/**
	 * Runs when the exit dialog is confirmed: logs out, posts FinishActivityEvent, then starts
	 * LoginActivity with the "LoginActivity" extra set to true.
	 */
	@Override
	public void skipActivity() {
		mDialog.dismiss();
		LoginManager.getInstance().logout(true);
		EventBus.getDefault().post(new FinishActivityEvent());
		Intent intent = new Intent(mContext,LoginActivity.class);
		intent.putExtra("LoginActivity",true);
		mContext.startActivity(intent);
	}
}
