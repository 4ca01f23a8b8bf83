/*
 * Runs one verification round trip on its own thread for the VerifyManager it was given. It builds
 * a query from the manager's key, package name, device details and the current time in seconds,
 * and posts a code derived from that query. It then compares the server's ver_res reply with a
 * second code built from the same query and time. The outcome goes to setVerify, and isRequested
 * is set so that the manager starts no further round.
 */
package com.garlanix.cloud.sdk.internal;

import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

class VerifyManager$VerifyTask extends Thread {

    final VerifyManager verifyManager;

    @Override
    public void run() {
        try {
            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            // The time is in seconds, not milliseconds: createVerifyCode takes its repeat count
            // from digits of this value, and the same value is sent as the time parameter.
            long timestamp = System.currentTimeMillis() / 1000;
            Uri uri = Uri
                    .parse("https://verify.example/app/app_sdk_verify.php")
                    .buildUpon()
                    .appendQueryParameter("api_key", this.verifyManager.mKey)
                    .appendQueryParameter("bag_name", this.verifyManager.mAppId)
                    .appendQueryParameter(
                            "imei",
                            Settings.System.getString(
                                    this.verifyManager.mContext
                                            .getContentResolver(),
                                    "android_id")).appendQueryParameter(
                            "sdk_ver", "1.0")
                    .appendQueryParameter("sys_type", Build.MODEL)
                    .appendQueryParameter("sys_ver",
                            "Android " + Build.VERSION.RELEASE)
                    .appendQueryParameter("time", String.valueOf(timestamp))
                    .build();
            // Both codes come from this same query text and timestamp, so they differ only by the
            // isy flag.
            String url = uri.getQuery();
            FormBody requestBody = new FormBody.Builder().add("verify",
                    verifyManager.createVerifyCode(url, timestamp, false)).build();
            Request request = new Request.Builder().url(uri.toString())
                    .post(requestBody).build();
            Response response = okHttpClient.newCall(request).execute();
            // A non-successful HTTP status leaves the stored result untouched but still marks the
            // request done. An exception anywhere skips both steps, so isRequested stays false and
            // a later doVerifyRequest call can start a new task.
            if (response.isSuccessful()) {
                String responseBody = response.body().string();
                JSONObject js = new JSONObject(responseBody);
                String fromServer = js.optString("ver_res", "");
                String select = verifyManager.createVerifyCode(url, timestamp, true);
                boolean result = select.equals(fromServer);
                verifyManager.setVerify(result);
            }
            verifyManager.isRequested = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    VerifyManager$VerifyTask(final VerifyManager verifyManager) {
        super();
        this.verifyManager = verifyManager;
    }
}
