/*
 * Starts each account request asynchronously and reports back only through the default EventBus.
 * Every public method builds the same RxJava chain: a single placeholder item moves to the io
 * scheduler, a fetcher maps it to the blocking HTTP call, and the result switches to the Android
 * main thread for a subscriber that turns it into an event. Calls return at once. Callers see the
 * result only if they are registered for the matching event type: EmailCheckResult,
 * ResetPassWrapper, TextResult, ChangePassWrapper, BooleanResult or CustomerInfo.
 */
package com.cydara.v3.sdk.sam;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public final class SamDataUtil {

    public static final String TAG = "SamDataUtil";

    /**
     * The customer token that SamManager.getCustomerToken last received.
     */
    public static String token;

    private static int MAX_LIMIT = 100000;

    public static void checkEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return;
        }
        // subscribeOn places the map step on an io thread, and observeOn moves only the subscriber
        // to the main thread. As a result, the network call in this chain never runs on the UI
        // thread.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new EmailCheckFetcher(email))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmailCheckSubscriber());
    }

    /**
     * Unlike checkEmail, this method rejects only null. An empty email reaches
     * AccountApi.resetPassword, which returns null, and a ResetPassWrapper holding null is still
     * posted.
     */
    public static void resetPassword(String email) {
        if (email == null) {
            return;
        }
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new ResetPassFetcher(email))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResetPassSubscriber());
    }

    /**
     * No input check is made here, and TokenFetcher takes the password first and the user name
     * second. A failed request ends in a TextResult whose hasText is false.
     */
    public static void fetchToken(String userName, String password) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new TokenFetcher(password, userName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenSubscriber());
    }

    public static void changePassword(String currentPassword, String newPass, String token) {
        if (currentPassword == null || newPass == null) {
            return;
        }
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new ChangePassFetcher(currentPassword, newPass, token))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChangePassSubscriber());
    }

    public static void updateAccountSetting(String token, JSONObject requestData) {
        Log.i("SamDataUtil", "updateAccountSetting: hasToken = " + !TextUtils.isEmpty(token));
        Log.i("SamDataUtil", "updateAccountSetting: hasRequestData = " + (requestData != null));
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new UpdateAccountFetcher(requestData, token))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateAccountSubscriber());
    }

    public static void createCustomerAccount(JSONObject requestData) {
        // Logs only whether a request body exists, not its contents.
        Log.i("SamDataUtil", "createCustomeAccountV2: hasRequestData = " + (requestData != null));
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new CreateAccountFetcher(requestData))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomerParser());
    }
}
