/*
 * Static helpers that read this app's own package information from PackageManager, test whether
 * the screen size class is large or bigger, and open a store or web page through a VIEW intent.
 * Each method needs a live Context and keeps no state between calls.
 */
package com.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cydara.v3.sdk.parameter.Parameter;

public class AppVersionUtil {
	private final static String TAG = "AppVersionNameUtil";

	/**
	 * 获取应用程序版本名称信息
	 * 
	 * @return 当前应用的版本名称
	 */
	public static String getAppVersionName(Context context) {
		// Stays empty if the lookup throws, so callers then get an empty string rather than null.
		String versionName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

			versionName = packageInfo.versionName;
		} catch (Exception e) {
			Log.e(TAG, "Exception", e);
		}

		return versionName;
	}

	/**
	 * @return 是否平板
	 */
	public static boolean isPad(Context context) {
		// Keeps only the size bits of screenLayout, so LARGE and XLARGE give true while SMALL,
		// NORMAL and UNDEFINED give false.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * 获取应用程序版本号
	 */
	public static int getVersionCode(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		// Returned as 0 when the package lookup fails.
		int versionCode = 0;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;

	}

	public static void skipToGooglePlayOrWebpage(Context context, String url) {
		String packageName = "com.lanlemex.mobile.mobile";
		String googlePlay = Parameter.googlePlay;
		if (TextUtils.isEmpty(packageName)) {
			return;
		}
		Intent intent;
		PackageManager manager = context.getPackageManager();
		// A non-null launch intent means the fixed package is installed on this device.
		Intent androidIntent = manager.getLaunchIntentForPackage(packageName);
		// 如果安装了则直接去google play，没有则直接去填入的url
		if (androidIntent == null) {
			if (TextUtils.isEmpty(url)) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parameter.appUrlWeb));
			} else {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			}
		} else {
			// setPackage restricts the market link to the store package held in
			// Parameter.googlePlay instead of letting any app that handles the scheme take it.
			Uri uri = Uri.parse("market://details?id=" + packageName);
			intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setPackage(googlePlay);
		}
		// The context may not be an Activity, and starting an activity from a non-Activity context
		// needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
