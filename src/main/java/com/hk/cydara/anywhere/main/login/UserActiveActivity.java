/*
 * Account activation screen opened with the user's credentials after a login fails with 40011. It
 * shows a terms page in a WebView loaded through an RxJava chain, and two checkboxes the user can
 * tick to opt out of personal-data use. Activating runs LoginCredentialsFunc on an IO thread and
 * ActiveResultAction on the main thread. A TextResult event then sends the account settings with
 * the opt-out choices, and a successful loginEvent moves on to MainActivity. Cancel and Back both
 * return to a new LoginActivity.
 */
package com.hk.cydara.anywhere.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.base.application.BaseActivity;
import com.base.util.LoadingDialog;
import com.hk.cydara.anywhere.event.loginEvent;
import com.hk.cydara.anywhere.main.MainActivity;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.sam.SamDataUtil;
import com.cydara.v3.sdk.sam.TextResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserActiveActivity extends BaseActivity implements View.OnClickListener {
    private Button cancelButton;
    private Button activeButton;

    private CheckBox check1Box;
    private CheckBox check2Box;
    /**
     * Both default to true and are overwritten on each activate tap as the inverse of their
     * checkbox. They are read later by the TextResult handler.
     */
    private boolean usePersonalData1 = true;
    private boolean usePersonalData2 = true;

    private LoadingDialog loadingDialog;

    String username;
    String password;

    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        username = getIntent().getStringExtra("user");
        password = getIntent().getStringExtra("passwd");
        // finish() only schedules the close, so the rest of onCreate still runs with the missing
        // value.
        if (username == null || password == null) {
            finish();
        }
        setContentView(R.layout.user_active_activity);

        cancelButton = (Button) findViewById(R.id.cancel);
        activeButton = (Button) findViewById(R.id.active);
        cancelButton.setOnClickListener(this);
        activeButton.setOnClickListener(this);

        check1Box = (CheckBox) findViewById(R.id.check1);
        check2Box = (CheckBox) findViewById(R.id.check2);

        loadingDialog = LoadingDialog.create(this, "", R.drawable.highlight_spinner);

        webView = (WebView) findViewById(R.id.webview);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // Caching is disabled and the cache cleared, so the terms page is fetched fresh each time.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        progressBar = (ProgressBar) findViewById(R.id.tc_progress);
        webView.clearCache(true);
        webView.setWebViewClient(new ActiveWebViewClient(this));
        webView.setWebChromeClient(new ActiveWebChromeClient(this));
        webView.setOnTouchListener(new ActiveTouchListener(this));
        // TermsAdsFunc runs on an IO thread and AdsLoadAction receives its result on the main
        // thread.
        Observable.just(0).subscribeOn(Schedulers.io()) //在IO线程中执行
                .map(new TermsAdsFunc(this))
                .observeOn(AndroidSchedulers.mainThread())//在主线程中操作
                .subscribe(new AdsLoadAction(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                startActivity(new Intent(UserActiveActivity.this, LoginActivity.class));
                finish();
                break;
            case R.id.active:
                // The spinner is shown only if it is not already up and the activity is not
                // finishing. A repeated tap therefore does not stack dialogs.
                if (!loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.show();
                }
                // A checked box means opt-out: with check1 checked and check2 unchecked,
                // usePersonalData1 is false and usePersonalData2 is true.
                usePersonalData1 = !check1Box.isChecked();
                usePersonalData2 = !check2Box.isChecked();

                // The flags are set before the chain is subscribed, so the TextResult handler,
                // which also runs on the main thread, reads the values for this tap.
                Observable.just(0).subscribeOn(Schedulers.io()) //在IO线程中执行
                        .map(new LoginCredentialsFunc(this))
                        .observeOn(AndroidSchedulers.mainThread())//在主线程中操作
                        .subscribe(new ActiveResultAction(this));
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(loginEvent event) {
        // Any loginEvent dismisses the spinner. On failure the user stays on this screen with no
        // message.
        if (loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }

        if (event.success) {
            Intent intent = new Intent(UserActiveActivity.this, MainActivity.class);
            startActivity(intent);
            // The sticky event is removed before leaving, so it is not redelivered to later
            // subscribers.
            EventBus.getDefault().removeStickyEvent(event);
            EventBus.getDefault().unregister(this);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextResult result) {
        // euFlag is always sent as 1, together with the credentials from the intent and the
        // current opt-out flags, to SamDataUtil.updateAccountSetting along with result.text.
        JSONObject json = new JSONObject();
        try {
            json.put("euFlag",1);
            json.put("username", username);
            json.put("password", password);
            json.put("usePersonalData1", usePersonalData1);
            json.put("usePersonalData2", usePersonalData2);
            SamDataUtil.updateAccountSetting(result.text, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and behaves like Cancel, starting a new LoginActivity and closing this
        // screen. All other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(UserActiveActivity.this, LoginActivity.class));
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
