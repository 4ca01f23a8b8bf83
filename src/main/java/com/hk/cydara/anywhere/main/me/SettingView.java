/*
 * Builds the settings list and shows the app version in the second view. Language choice and cache
 * clearing are handled in itemClickListener. The constructor runs initData before initAdapter so
 * the labels and icons exist, and every row uses the same settings icon. Choosing a language
 * applies the locale, recreates the Activity on API 17 or later, posts FinishActivityEvent and
 * starts MainActivity. messageDialog is a non-interactive notice whose buttons only dismiss it; it
 * reports that the cache clear is done.
 */
package com.hk.cydara.anywhere.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.base.util.AppVersionUtil;
import com.base.util.LanguageDialog;
import com.base.util.MessageDialog;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.event.FinishActivityEvent;
import com.hk.cydara.anywhere.main.MainActivity;
import com.hk.cydara.anywhere.main.MeListAdapter;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.util.ACache;
import com.cydara.v3.sdk.util.LanguageMannager;

import org.greenrobot.eventbus.EventBus;

public class SettingView extends MyView implements MeListAdapter.MeClickListener, LanguageDialog.LanguageDialogClickListener {
	private static final String TAG = "SettingView";
	private Context mContext;
	private View mView;
	private View mView2 ;
	private Activity mActivity;

	private ListView mLvMe;
	private TextView mVersions;

	private Handler mActivityHandler;

	private String[] list ;
	/**
	 * One icon id per row, with room for three rows.
	 */
	private int[] iconId = new int[3] ;

	private MeListAdapter adapter;

	private LanguageDialog languageDialog ;
	MessageDialog messageDialog;

	public SettingView(Context context, View mview,View view ,Handler activityHandler) {
		super(context, mview , view);
		this.mContext = context;
		this.mView = mview;
		this.mView2 = view;
		this.mActivityHandler = activityHandler;

		this.mActivity = (Activity) context;

		initData();
		initView();
		initAdapter();
	}

	private void initAdapter(){
		adapter = new MeListAdapter(mContext,list,iconId);
		mLvMe.setAdapter(adapter);
		adapter.setMeClickListener(this);
	}

	private void initView(){
		mLvMe = (ListView) mView.findViewById(R.id.lvMe);
		finishActivity();

		// The version label is looked up in the second view, not in mview.
		mVersions = (TextView) mView2.findViewById(R.id.tvVersions);
		mVersions.setText(mContext.getResources().getString(R.string.personal_current_version) + AppVersionUtil.getAppVersionName(mContext));

		languageDialog = new LanguageDialog(mContext, R.style.basebase_dialog_prompt);
		languageDialog.setLanguageDialogClickListener(this);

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

	private void initData(){
		list = mContext.getResources().getStringArray(R.array.setting_list);
		// The label count must not exceed the three icon slots, or this write throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0 ; i < list.length ; i++){
			iconId[i] = R.drawable.personal_setting ;
		}
	}

	@Override
	public void itemClickListener(int position) {
		// Position 0 opens the language dialog, 1 clears the caches, and 2 does nothing.
		switch (position){
			case 0:
				//选择语言
				languageDialog.showDialog();
				break;
			case 1:
				//清楚缓存
				Glide.get(MyApplication.getInstance()).clearMemory();
				new Thread(new Runnable() {
					@Override
					public void run() {
						Glide.get(MyApplication.getInstance()).clearDiskCache();
					}
				}).start();
				ACache.get(MyApplication.getInstance()).clear();
				setToastContent(R.string.clearcache_end);
				break;
			case 2:
				break;
		}
	}

	@Override
	public void onLanguageDialogClickListener() {
		LanguageMannager.getManager().setLocale(mContext);
		languageDialog.dismiss();

		if(Build.VERSION.SDK_INT >= 17){
			mActivity.recreate();
		}

		// The finish event is posted and MainActivity is started only after the new locale has
		// been set.
		EventBus.getDefault().post(new FinishActivityEvent());
		mContext.startActivity(new Intent(mContext, MainActivity.class));
	}

	/**
	 * Ignores non-positive ids; otherwise shows that resource's text in the notice dialog.
	 */
	private void setToastContent(int resId) {
		if (resId > 0) {
			messageDialog.setContentResId(resId);
			messageDialog.showDialog();
		}
	}
}
