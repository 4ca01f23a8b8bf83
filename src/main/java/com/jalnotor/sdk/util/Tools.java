package com.jalnotor.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.base.util.AppVersionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tools {
	private static final String TAG = "Tools";

	/** The system language code, e.g. "en" or "zh". */
	public static String getCurrentLanguage(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "getVersionName " + e);
			return "";
		}
	}

	public static boolean isPad(Context context) {
		return AppVersionUtil.isPad(context);
	}

	/** The string without blanks; null stays null. */
	public static String deleteBlank(String s) {
		return s == null ? null : s.replaceAll("\\s", "");
	}

	/** "" for null. */
	public static String parseNull(String s) {
		return s == null ? "" : s;
	}

	/** Milliseconds as local time in the given pattern. */
	public static String parseTime(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	/** Bytes as B, K or M, e.g. 500 gives "500B" and 1536 gives "1.50K". */
	public static String getShowContentBytes(long bytes) {
		DecimalFormat format = new DecimalFormat("0.00");
		if (bytes >= 1048576L) {
			return format.format(bytes / 1048576.0) + "M";
		} else if (bytes < 1024L) {
			return bytes + "B";
		}
		return format.format(bytes / 1024.0) + "K";
	}

	/** Writes the object (serialized) to the file, making its folder. */
	public static void save(Object object, String path) {
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(object);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "save " + path + " " + e);
		}
	}

	/** The object saved in the file. */
	public static Object read(String path) throws Exception {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
