/*
 * Login screen. It validates input, starts a login through LoginManager, and turns the resulting
 * loginEvent into the next screen. A successful result walks a chain of checks: a missing email
 * verification shows ErrorDialog, then the GDPR list, the privacy page or the terms page may be
 * shown, and only when all pass does finishLogin open MainActivity. The euCheckPending flag makes
 * sure each result is acted on only once. It is set true by a login tap and by onResume, and set
 * false whenever a follow-up screen or dialog is launched. Failure codes map to messages in
 * noticeDialog, except 40011, which hands the credentials to UserActiveActivity.
 */
package com.hk.cydara.anywhere.main.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.application.BaseActivity;
import com.base.cache.DbManager;
import com.base.util.LanguageChoiceDialog;
import com.base.util.LoadingDialog;
import com.base.util.MessageDialog;
import com.base.util.OnLanguageChosenListener;
import com.hk.cydara.anywhere.event.LoginFinishEvent;
import com.hk.cydara.anywhere.event.loginEvent;
import com.hk.cydara.anywhere.main.MainActivity;
import com.hk.cydara.anywhere.main.me.GDPR.GdprListActivity;
import com.hk.cydara.anywhere.main.me.GDPR.WebActivity;
import com.hk.cydara.anywhere.main.register.ClauseActivity;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.hk.cydara.anywhere.view.ClearEditText;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.bos.login.LoginManager;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.util.LanguageManager;

import net.media.mpc;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener, OnLanguageChosenListener {
    private ClearEditText userNameInput;
    private ClearEditText passwordInput;
    public TextView loginButton;
    public TextView forgetPasswordButton;
    public TextView registerButton;
    public TextView languageButton;
    private TextView cacheButton;
    private LinearLayout boxLayout;
    private TextView titleView;
    private TextView descripView;
    private LoadingDialog loadingDialog;
    private LanguageChoiceDialog optionsDialog;
    /**
     * Read from the "LoginActivity" intent extra. While true, every loginEvent is ignored; a tap
     * on the login button clears it. onResume also passes it to LoginManager.logout.
     */
    private boolean loginFromIntent = false;

    /**
     * Gate for onEventMainThread(loginEvent): a result is handled only while this is true. That
     * stops a repeated or sticky event from launching the same follow-up screen twice.
     */
    private boolean euCheckPending = true;

    boolean visible;

    MessageDialog noticeDialog;
    private Handler handler = new LoginHandler(this);

    /**
     * Value of the "msg" extra, re-read in onNewIntent. When it is 40033, onResume shows that
     * error.
     */
    private int msgType;
    /**
     * Created on the first unverified success and reused for later ones.
     */
    private ErrorDialog verifyDialog;

    private void showError(int code) {
        // Non-positive resource ids are ignored, as is any call made before onCreate has built
        // noticeDialog.
        if (code <= 0 || noticeDialog == null) return;
        noticeDialog.setContentResId(code);
        noticeDialog.showDialog();
    }

    @Override
    public final void onLanguageChosen() {
        LanguageManager.getInstance().applyLanguage(this);
        userNameInput.setHint(R.string.userName);
        passwordInput.setHint(R.string.password);
        titleView.setText(R.string.member_login);
        descripView.setText(R.string.login_mes);
        loginButton.setText(R.string.login);
        forgetPasswordButton.setText(R.string.forget_password);
        registerButton.setText(R.string.register);
        languageButton.setText(R.string.language_setting);
        cacheButton.setText(R.string.download);
        optionsDialog.dismiss();
        // On API 17 and above, recreate() rebuilds the activity in the new language. On older
        // versions only the texts reset above change.
        if (Build.VERSION.SDK_INT >= 17) {
            recreate();
        }
    }

    @Override
    protected void attachBaseContext(final Context newBase) {
        // Wrapping the base context makes resources resolve in the language chosen through
        // LanguageManager.
        super.attachBaseContext(LanguageManager.wrapContext(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // Cleared so that the result of this manual login is not ignored by the loginEvent
                // handler.
                loginFromIntent = false;
                int netCheck = 0;
                ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // The device counts as online when any network reports CONNECTED. A null manager
                // or an empty list is treated as offline.
                if (cm != null) {
                    NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
                    if (networkInfos != null && networkInfos.length > 0) {
                        for (int i = 0; i < networkInfos.length; i++) {
                            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                                netCheck = 1;
                                break;
                            }
                        }
                    }
                }
                // Checks run in the order network, user name, password, and only the first failure
                // is shown.
                if (netCheck == 0) {
                    showError(R.string.network_error);
                    break;
                }
                String username = userNameInput.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    showError(R.string.user_empty_user);
                    break;
                }
                String password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    showError(R.string.user_empty_pwd);
                    break;
                }
                // Re-armed before the request so its result is handled. The loading dialog stays
                // up until onEventMainThread(loginEvent) dismisses it.
                euCheckPending = true;
                loadingDialog.show();
                LoginManager.getInstance().login(
                        ParameterManager.playerType,
                        userNameInput.getText().toString().trim(),
                        passwordInput.getText().toString().trim(),
                        null);
                break;
            case R.id.forgetPassword:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.free_register:
                Intent intent = new Intent(this, GdprListActivity.class);
                // Registration starts at the GDPR list, with "register" telling that screen where
                // to go next.
                intent.putExtra("TO_INTENT", "register");
                startActivity(intent);
                break;
            case R.id.language:
                optionsDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loginFromIntent = getIntent().getBooleanExtra("LoginActivity", false);
        msgType = getIntent().getIntExtra("msg", 0);

        setContentView(R.layout.login_activity);

        boxLayout = (LinearLayout) findViewById(R.id.box);
        int width = ScreenUtils.getScreenWidth(LoginActivity.this);
        // The box is sized to two thirds of the screen width, so 1920 px gives 1280 px. A
        // non-positive width keeps the layout's own size.
        if (width > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 2 / 3, LinearLayout.LayoutParams.MATCH_PARENT);
            boxLayout.setLayoutParams(params);
        }

        cacheButton = (TextView) findViewById(R.id.cache);

        userNameInput = (ClearEditText) findViewById(R.id.userName);
        passwordInput = (ClearEditText) findViewById(R.id.password);
        loginButton = (TextView) findViewById(R.id.login);
        forgetPasswordButton = (TextView) findViewById(R.id.forgetPassword);
        registerButton = (TextView) findViewById(R.id.free_register);
        languageButton = (TextView) findViewById(R.id.language);
        titleView = (TextView) findViewById(R.id.title);
        descripView = (TextView) findViewById(R.id.descrp);

        loginButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        languageButton.setOnClickListener(this);
        loadingDialog = LoadingDialog.create(this, "", R.drawable.highlight_spinner);
        cacheButton.setOnClickListener(new DownloadClickListener(LoginActivity.this));
        if (ParameterManager.downloadAble || ParameterManager.udiskable) {
            cacheButton.setVisibility(View.VISIBLE);
        } else {
            cacheButton.setVisibility(View.GONE);
        }

        optionsDialog = new LanguageChoiceDialog(this);
        optionsDialog.setChoiceListener(this);
        // Stored credentials are pre-filled only when a stored user name exists. In that case the
        // stored password is filled even if it is empty.
        if (!TextUtils.isEmpty(ParameterStore.getInstance().getUserName())) {
            userNameInput.setText(ParameterStore.getInstance().getUserName());
            passwordInput.setText(ParameterStore.getInstance().getPassword());
        }
        noticeDialog = new MessageDialog(this);
        noticeDialog.setTitle(getString(R.string.notice));
        noticeDialog.setCanceledOnTouchOutside(true);
        noticeDialog.hideNoButton();
        noticeDialog.setCallback(new LoginDialogCallback(this));

        // A loginEvent passed in the intent is handled at once, as if it had been posted. The
        // loginFromIntent and euCheckPending gates still apply.
        loginEvent event = getIntent().getSerializableExtra("loginevent") == null ? null :
                (loginEvent) getIntent().getSerializableExtra("loginevent");
        if (event != null) {
            onEventMainThread(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(loginEvent event) {
        Log.i("LoginActivity", "onEventMainThread: login get event isReadEu = " + euCheckPending);
        if (loginFromIntent) {
            return;
        }
        // Once a follow-up screen has been launched, results are ignored until onResume re-arms
        // the gate.
        if(!euCheckPending){ return;}
        loadingDialog.dismiss();

        if (event.success) {

            // An unverified account gets the verification dialog and stops here, before any GDPR
            // checks.
            if (!event.isVerify) {
                euCheckPending = false;
                if (verifyDialog == null) {
                    verifyDialog = new ErrorDialog(LoginActivity.this);
                }
                verifyDialog.show();
                return;
            }

            // For euFlag 0 the GDPR list is shown, with "main" telling that screen where to go
            // next.
            if (event.euFlag == 0) {//需要评估EU
                euCheckPending = false;

                Intent intent = new Intent(this, GdprListActivity.class);
                intent.putExtra("TO_INTENT", "main");
                startActivity(intent);
            } else {           //不需要评估EU(更新)
                // If either cookie or privacy terms are unread, the privacy page opens. euFlag 1
                // selects the non-EU page and eu=false; any other non-zero value selects the EU
                // page and eu=true.
                if (!event.isCoockieRead || !event.isPrivacy) {
                    euCheckPending = false;
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("TO_INTENT", "main");
                    intent.putExtra("data1", true);
                    intent.putExtra("data2", true);
                    intent.putExtra("type", 1);
                    intent.putExtra("eu", event.euFlag == 1 ? false : true);
                    intent.putExtra("url",event.euFlag == 1 ? "https://www.streamhub.example/app-privacy":"https://www.streamhub.example/app-eu-privacy");
                    intent.putExtra("title",event.euFlag == 1 ?getString(R.string.gdpr_non_eu):getString(R.string.gdpr_eu));
                    startActivity(intent);
                } else {
                    // Terms come last; only when isTc is also true does the login complete here.
                    if (!event.isTc) {
                        euCheckPending = false;
                        Intent intent = new Intent(this, ClauseActivity.class);
                        intent.putExtra("TO_INTENT", "main");
                        intent.putExtra("eu", event.euFlag == 1 ? false : true);
                        startActivity(intent);
                    } else {
                        finishLogin(event);
                    }
                }
            }
        } else {

            // For code 40011 the trimmed credentials are saved to ParameterStore and passed to
            // UserActiveActivity, and this screen closes.
            if (event.errcode == 40011) {
                Intent intent = new Intent(this, UserActiveActivity.class);
                ParameterStore.getInstance().setUserName(userNameInput.getText().toString().trim());
                ParameterStore.getInstance().setPassword(passwordInput.getText().toString().trim());
                intent.putExtra("user", userNameInput.getText().toString().trim());
                intent.putExtra("passwd", passwordInput.getText().toString().trim());
                startActivity(intent);
                finish();
            } else if (event.errcode != 404) {
                switch (event.errcode) {
                    case 40001:
                        showError(R.string.error_code_40001);
                        break;
                    case 40006:
                        showError(R.string.error_code_40006);
                        break;
                    case 40007:
                        showError(R.string.error_code_40007);
                        break;
                    case 40008:
                        showError(R.string.error_code_40008);
                        break;
                    case 40009:
                        showError(R.string.error_code_40009);
                        break;
                    case 40010:
                        showError(R.string.error_code_40010);
                        break;
                    case 40031:
                        showError(R.string.error_code_40031);
                        break;
                    case 40032:
                        showError(R.string.error_code_40032);
                        break;
                    case 40033:
                        showError(R.string.error_code_40033);
                        break;
                    // Code -1 shows the spinner again and resubmits the same credentials.
                    // euCheckPending is still true, so the new result is handled.
                    case -1:
                        loadingDialog.show();
                        LoginManager.getInstance().login(
                                ParameterManager.playerType,
                                userNameInput.getText().toString().trim(),
                                passwordInput.getText().toString().trim(),
                                null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Takes Object so that both loginEvent and LoginFinishEvent can be removed as sticky events.
     * The login flag, database, mpc and language are set up before MainActivity starts. Removing
     * the sticky event keeps it from being redelivered to later subscribers. Unregistering before
     * finish stops any further events reaching this screen.
     */
    private void finishLogin(Object event) {

        ParameterManager.loginSuccess = true;
        DbManager.init(getApplicationContext());
        mpc.getInstance().start();
        LanguageManager.getInstance().applyLanguage(this);
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        EventBus.getDefault().removeStickyEvent(event);
        EventBus.getDefault().unregister(LoginActivity.this);
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginFinishEvent marker) {
        finishLogin(marker);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. That way the flags re-read here, and
        // the msgType check in the onResume that follows, see the new values.
        setIntent(intent);
        loginFromIntent = getIntent().getBooleanExtra("LoginActivity", false);
        msgType = getIntent().getIntExtra("msg", 0);
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i("LoginActivity", "onResume: ");
        visible = true;
        // Re-arms the result gate. After the user returns from a GDPR, privacy or terms screen,
        // the next loginEvent is acted on again.
        euCheckPending = true;
        AnalyticsTracker.sendScreenView("ANDROID_LOGIN");
        if (msgType == 40033) {
            showError(R.string.error_code_40033);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        // Called on every resume, including the return from a follow-up screen, with
        // loginFromIntent as its argument.
        LoginManager.getInstance().logout(loginFromIntent);
        super.onResume();
    }

    @Override
    protected void onStop() {
        Log.i("LoginActivity", "onStop: ");
        super.onStop();
    }

}
