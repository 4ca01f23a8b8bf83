/*
 * Shows the Me screen: it builds a MeView over the llMeLayout part of the layout, requests an ad
 * into the root FrameLayout and swaps the ad view in when the listener reports one, forwards
 * resume and pause to MeView while tracking visibility, and closes itself when a
 * FinishActivityEvent arrives over EventBus. Registration with EventBus happens in onCreate and is
 * undone in onDestroy.
 */
package com.hk.cydara.anywhere.main;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.base.application.BaseViewActivity;
import com.base.util.AdvertisementUtil;
import com.hk.cydara.anywhere.event.FinishActivityEvent;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.hk.cydara.anywhere.view.MeView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.statis.GoogleAnalytizeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Me界面
 */
public class ActivityMe extends BaseViewActivity {
	private String TAG = "ActivityMe";

	private MeView meView;
	// 第一次显示数据
	private boolean isFirst = true;

	private AdvertisementUtil advertisementUtil;
	private FrameLayout adview;

	private boolean mIsVisibleToUser;
	/**
	 * Created without a Looper, so it binds to the thread that constructs the activity; a message
	 * that arrives after onPause has cleared mIsVisibleToUser is only logged.
	 */
	private Handler mScreenAnalyticDelayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!mIsVisibleToUser) {
				Log.i(TAG, "MSG_GOOLEANALYTIZE_DELAY: mIsVisibleToUser = false");
				return;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The guard avoids a second registration, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setContentView(R.layout.activity_me);
		adview=(FrameLayout) findViewById(R.id.root);

		if(meView==null){
			meView = new MeView(this, findViewById(R.id.llMeLayout), null);
		}
		advertisementUtil=new AdvertisementUtil();
		advertisementUtil.getAdvertisement(2,0,7,72,10, this,adview,
				-1,"account",null,null,2
				);
		advertisementUtil.setAdListener(new AdvertisementUtil.AdListener() {

			@Override
			public void onShow(String adRule, View adView) {
				// Sizes the container to the full screen width with wrapped height, centred, and
				// clears old children so only the newest ad view is shown.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(ActivityMe.this), FrameLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.CENTER;
				adview.setLayoutParams(layoutParams);
				adview.removeAllViews();
				adview.addView(adView);
			}
			
			@Override
			public void onPlay() {
				
			}
			
			@Override
			public void onLoadFailed() {
				
			}
			
			@Override
			public void onAdLoadComplete() {
				
			}
		});
	}

	private void sendScreenAnalyticDelay() {
		// Removing any pending message first means repeated calls restart the 10000 ms delay
		// instead of queueing several messages.
		mScreenAnalyticDelayHandler.removeMessages(10007);
		mScreenAnalyticDelayHandler.sendEmptyMessageDelayed(10007, 10000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		meView.onResume();
		if (isFirst) {
			isFirst = false;
		}
		// A delayed message passes the visibility check in the handler only once this is set.
		mIsVisibleToUser = true;

		GoogleAnalytizeUtil.sendScreenAnalytic("ANDROID_PERSONAL");
		super.onResume();
	}

	@Override
	protected void onPause() {
		meView.onPause();
		mIsVisibleToUser = false;
		super.onPause();
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		advertisementUtil=new AdvertisementUtil();
		advertisementUtil.getAdvertisement(2,0,7,0,0, this,adview,
				-1,"account",null,null,2
				);
	}

	/**
	 * 收到结束事件时重建并关闭界面
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FinishActivityEvent event) {
		if (Build.VERSION.SDK_INT >= 17) {
			// Only API 17 and later take this branch; on older versions the event is ignored and
			// the screen stays open.
			recreate();
			finish();
		}
	}
}
