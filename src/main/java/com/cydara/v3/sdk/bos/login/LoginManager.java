/*
 * Drives the login session as a process-wide singleton. login runs the request on an I/O thread
 * through LoginRequestFunc and hands the result to LoginResultHandler on the main thread; logout
 * does the same through LogoutRequestFunc and LogoutNoopAction. The loggedIn, firstLogin and
 * retryScheduled flags, the handler and its single LoginRetryRunnable are read and written
 * directly by those classes. Together they keep a re-login repeating every 30 seconds while the
 * session is active.
 */
package com.cydara.v3.sdk.bos.login;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.hk.cydara.anywhere.event.loginEvent;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class LoginManager {
    private static LoginManager instance;
    static long startTime = System.currentTimeMillis();
    boolean loggedIn;
    boolean firstLogin;
    Handler handler;
    boolean retryScheduled;
    Runnable retryRunnable;

    private LoginManager() {
        loggedIn = false;
        firstLogin = true;
        // The no-argument Handler binds to the calling thread's Looper, so the first getInstance
        // call must happen on a thread that has one, normally the main thread.
        handler = new Handler();
        retryScheduled = false;
        retryRunnable = new LoginRetryRunnable(this);
        handler = new Handler();
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * An empty user name or password fails at once with a 404 loginEvent and sends no request;
     * otherwise Observable.just(0) only triggers the chain, and LoginRequestFunc ignores that
     * value.
     */
    public final void login(final int playerType, final String userName, final String password, final JSONObject jsonObjectParams) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            Log.i("LoginManager", "login error...user = " + userName);
            EventBus.getDefault().post(new loginEvent(false, 404, "error"));
            return;
        }
        //请求登录
        Observable.just(0).subscribeOn(Schedulers.io()).map(new LoginRequestFunc(this, playerType, userName, password, jsonObjectParams)).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginResultHandler(this, userName, password, playerType));
    }

    /**
     * Local state is cleared before the request is sent, so a queued retry callback is removed and
     * any later run finds loggedIn false.
     */
    public final void logout(final boolean resetPassword) {
        loggedIn = false;
        Log.i("LoginManager", "logout: ");
        ParameterManager.isLoggedIn = false;
        ParameterStore.getInstance().setParameter("terminalId", "");
        retryScheduled = false;
        handler.removeCallbacks(retryRunnable);
        Observable.just(0).subscribeOn(Schedulers.io()).map(new LogoutRequestFunc(this, resetPassword)).observeOn(AndroidSchedulers.mainThread()).subscribe(new LogoutNoopAction(this));
    }

    /**
     * Posts the retry runnable for immediate execution; it removes any pending copy of itself
     * before logging in again, so only one 30-second cycle stays queued.
     */
    public final void checkSession() {
        Log.i("LoginManager", "resume: login");
        if (loggedIn) {
            handler.post(retryRunnable);
        }
    }
}
