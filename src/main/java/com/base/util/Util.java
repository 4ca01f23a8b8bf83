package com.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.net.InetAddress;

public class Util {
	private static final String TAG = "Util";
	private static long lastLoopLogTime = 0;

	/** A host and port, as given in "host:port". */
	public static class IpPort {
		public String ip;
		public int port;
	}

	/** Null when the string has no "host:port" form. */
	public static IpPort decodeIpPort(String ipPort) {
		if (TextUtils.isEmpty(ipPort)) {
			return null;
		}
		int index = ipPort.lastIndexOf(':');
		if (index <= 0) {
			return null;
		}
		IpPort result = new IpPort();
		result.ip = ipPort.substring(0, index);
		result.port = safeIntegerParse(ipPort.substring(index + 1));
		return result;
	}

	/** The address a host name resolves to; empty when it does not resolve. */
	public static String getIp(String host) {
		try {
			return InetAddress.getByName(host).getHostAddress();
		} catch (Exception e) {
			Log.e(TAG, "getIp " + host + " " + e);
			return "";
		}
	}

	/** 0 for an empty or non-numeric string. */
	public static int safeIntegerParse(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int parseInt(String value) {
		return safeIntegerParse(value);
	}

	/** For logs inside loops: prints at most once per interval (ms). */
	public static void printLoopLog(String msg, int interval) {
		long now = System.currentTimeMillis();
		if (now - lastLoopLogTime >= interval) {
			lastLoopLogTime = now;
			Log.d(TAG, msg);
		}
	}

	/** A text size read in pixels, as the sp that setTextSize takes. */
	public static float pxToSp(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static float changeToRealSize(Context context, float px) {
		return pxToSp(context, px);
	}

	/** Opens the url in the browser; does nothing for an empty url. */
	public static void openUrl(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openLink(Context context, String url) {
		openUrl(context, url);
	}

	public static void intentToBrowser(Context context, String url) {
		openUrl(context, url);
	}
}
