/*
 * Keeps a process-wide record of whether the app's key passed server verification. getInstance
 * builds the single instance from the first context it sees and reads the key from the manifest
 * meta-data. doVerifyRequest starts a VerifyManager$VerifyTask unless the package is one of the
 * two listed, a round already finished, or a task is still alive. That task calls createVerifyCode
 * and setVerify here, and isVerifyPassed reads the stored result from the hame_core preferences.
 */
package com.garlanix.cloud.sdk.internal;

import android.content.Context;

import com.base.download.util.PathUtils;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class VerifyManager {
    /**
     * volatile so that the unlocked null check in getInstance sees a fully constructed instance
     * published by another thread.
     */
    private static volatile VerifyManager instance;

    public static VerifyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VerifyManager.class) {
                if (instance == null) {
                    instance = new VerifyManager(context);
                }
            }
        }
        return instance;
    }

    private VerifyManager$VerifyTask mVerifyTask;
    Context            mContext;
    String             mAppId;
    String             mKey;

    private VerifyManager(Context context) {
        // The application context is kept instead of the one passed in, so the singleton never
        // keeps an Activity alive.
        mContext = context.getApplicationContext();
        mAppId = context.getPackageName();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            mKey = appInfo.metaData.getString("hame_cloud_sdk_key");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including absent meta-data, falls back to this key, and results are
            // then stored under it.
            mKey = "error_key";
        }
    }

    boolean isRequested = false;

    private boolean isHameApp() {
        return mAppId.equals("com.garlanix.music")
                || mAppId.equals("com.garlanix.music.inter");
    }

    /**
     * 获取校验码
     */
    final String createVerifyCode(String url, long timestamp, boolean isy) {
        String timeStr = String.valueOf(timestamp);
        // The repeat count is the first digit of the timestamp plus one more digit: the last digit
        // when isy is true, the third from last otherwise. For 1700000123 that gives 1 + 3 = 4
        // hashes with isy and 1 + 1 = 2 without; for a positive timestamp the count lies between 1
        // and 18.
        int exp = Integer.valueOf(timeStr.substring(0, 1))
                + Integer.valueOf(timeStr.substring(isy ? timeStr.length() - 1
                : timeStr.length() - 3, isy ? timeStr.length()
                : timeStr.length() - 2));
        String verifyStr = url;
        for (int i = 0; i < exp; i++) {
            verifyStr = PathUtils.md5(verifyStr);
        }
        return verifyStr;
    }

    final void setVerify(boolean pass) {
        mContext.getSharedPreferences("hame_core", Context.MODE_PRIVATE).edit().putBoolean(mKey, pass).apply();
    }

    public synchronized void doVerifyRequest() {
        if (!isHameApp() && !isRequested) {
            if (mVerifyTask == null || !mVerifyTask.isAlive()) {
                mVerifyTask = new VerifyManager$VerifyTask(this);
                mVerifyTask.start();
            }
        }
    }

    public boolean isVerifyPassed() {
        if (isHameApp()) {
            return true;
        }
        // Returns true when no result has been stored yet under mKey.
        return mContext.getSharedPreferences("hame_core", Context.MODE_PRIVATE)
                .getBoolean(mKey, true);
    }
}
