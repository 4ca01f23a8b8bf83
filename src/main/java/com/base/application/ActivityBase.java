/*
 * Base activity that every screen can extend to share lifecycle handling with MyApplication.
 * onCreate registers the activity with the application, and finish unregisters it. mRunning flips
 * to false in finish or onDestroy, so subclasses can tell whether the screen is still live.
 * Whenever onCreate receives a saved-state Bundle, onStartApkSelf restarts the app from its
 * launcher activity instead of rebuilding this screen. onResume schedules a locale reset on the
 * SWToast handler, and getResources serves the application context's resources.
 */
package com.base.application;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.base.util.SWToast;
import com.jalnotor.sdk.util.LanguageMannager;
import com.cydara.anywhere.otto.R;

import java.util.List;

/**
 * 此类重新定义了一些定制
 */
public class ActivityBase extends FragmentActivity{

	private final static String TAG = "ActivityBase";
	GestureDetector mGestureDetector;//手势识别器
	
	/**
	 * Set only by onStartApkSelf and read through isRecycled.
	 */
	private boolean mRecyled = false;//Activity是否已被系统回收后重建
	
	private boolean mNeedBackGesture = false;//是否接受手势识别
	
	/**
	 * These two flags keep their false defaults unless the three-argument onCreate sets them,
	 * which it does before initSystemBar runs.
	 */
	private boolean mRenderStatusBar = false;//是否渲染系统状态栏
	private boolean mRenderNavigation = false;//是否渲染底部导航栏
	
	private int mDefaulutRenderColor = 0xFFDD0000;//默认的系统状态栏颜色
	public  ActivityBase() {
	}

	/**
	 * Only the initializer sets this true; finish and onDestroy clear it, and nothing shown sets
	 * it back.
	 */
	protected boolean mRunning = true;//此Activity是否在运行中
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSystemBar();
		// A non-null Bundle is taken as a rebuild after the process was reclaimed; onStartApkSelf
		// then finishes this instance, yet the remaining steps below still run for it.
		if (savedInstanceState != null) {
			onStartApkSelf();
		}
		initGestureDetector();
		
		((MyApplication) this.getApplication()).addActivity(this);
	}
	/**
	 * Alternative entry for subclasses that choose bar rendering. It calls
	 * FragmentActivity.onCreate directly and repeats the one-argument version's steps rather than
	 * delegating to it, so a subclass should call only one of the two.
	 */
	protected void onCreate(Bundle savedInstanceState, boolean renderStatusBar, boolean renderNavigation) {
		super.onCreate(savedInstanceState);
		this.mRenderNavigation = renderNavigation;
		this.mRenderStatusBar = renderStatusBar;
		initSystemBar();
		if (savedInstanceState != null) {
			onStartApkSelf();
		}
		initGestureDetector();	
		((MyApplication) this.getApplication()).addActivity(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		mRunning = false;
		super.onDestroy();
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT) 
	private void initSystemBar() {
	}
	
	@Override
	public void finish() {
		mRunning = false;
		((MyApplication) this.getApplication()).removeActivity(this);
		super.finish();
        // overridePendingTransition must follow super.finish so the slide animations apply to this
        // closing transition.
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
	}
	private void initGestureDetector() {
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	public void setNeedBackGesture(boolean needBackGesture) {
		this.mNeedBackGesture = needBackGesture;
	}
	/**
	 * Activity被系统回收后重建时调用：退出应用并重新启动本应用的启动Activity
	 */
	protected void onStartApkSelf() {

			 Log.e(TAG, "onStartApkSelf()!!!");			
			 mRecyled = true;
		        // Resolves this package's own MAIN/LAUNCHER activities; when several match, the
		        // first one returned is started.
		        PackageManager pm = this.getPackageManager();
		        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		        resolveIntent.setPackage(this.getPackageName());

		        List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);

		        ResolveInfo ri = null;
		        if (apps != null && apps.size() > 0) {
		            ri = apps.get(0);
		        }

		        // With no launcher match only a warning is logged, mRecyled stays true, and this
		        // activity is not finished.
		        if (ri != null) {
		            String packageName = ri.activityInfo.packageName;
		            String className = ri.activityInfo.name;

		            // 创建一个类名对象
		            ComponentName cn = null;

		            Intent intent2 = new Intent(Intent.ACTION_MAIN);
		            intent2.addCategory(Intent.CATEGORY_LAUNCHER);

		            //设置ComponentName参数1:packagename参数2:启动Activity路径
		            cn = new ComponentName(packageName, className);

		            // An explicit component makes the intent start exactly the resolved launcher
		            // class.
		            intent2.setComponent(cn);
		            ((MyApplication) this.getApplication()).exit();
		            this.startActivity(intent2);
		            this.finish();
		        } else {
		            Log.w(TAG, "onStartApkSelf, ri == null");
		        }
			
	}
	// 确保传给父类的Bundle不为null
	@Override	
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState == null ? new Bundle() : outState);
	}
	public boolean isRecycled() {
		return mRecyled;
	}
	@Override
	protected void onResume() {
		// 延时1秒后重新设置语言
		SWToast.getToast().getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LanguageMannager.getManager().setLocale(ActivityBase.this.getApplicationContext());
			}
		}, 1000);
		super.onResume();

	}
	@Override
	protected void onPause() {
	       super.onPause();
	}  

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT) 
	public void changeTitlebarToRed() {
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void changeTitlebarToTranslute() {
	}
	/**
	 * Returns the application context's resources, from the same context that onResume hands to
	 * LanguageMannager.setLocale, instead of this activity's own.
	 */
	@Override
	public Resources getResources() {
		return super.getApplicationContext().getResources();
	}
}
