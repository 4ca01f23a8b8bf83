/*
 * Runs a login screen on a view that is already inflated. initView wires the widgets by integer
 * tags to one shared click listener, restores the saved credentials and check states from
 * Parameter, and may queue an automatic login. login() makes the network call on a worker thread
 * and reports to the activity's Handler with message 4 (started) and message 5 (finished, carrying
 * an error text or none). A language picker saves the choice and relaunches LoadActivity. mHandler
 * handles the deferred auto-login and the help dialog.
 */
package com.hk.cydara.anywhere.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.base.db.DBManager;
import com.base.mypurchase.MyPurchaseUtils;
import com.base.util.AuthenDialog;
import com.base.util.SWToast;
import com.base.util.SoapErrorPrompt;
import com.hk.cydara.anywhere.main.LoadActivity;
import com.jalnotor.sdk.logs.LogsManager;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.soap.LoginBody;
import com.jalnotor.sdk.soap.SoapClient;
import com.jalnotor.sdk.soap.SoapClientJustLogin;
import com.jalnotor.sdk.util.LanguageMannager;
import com.jalnotor.sdk.util.Tools;
import com.cydara.anywhere.otto.R;

import net.dortatra.sz.p2pproxy.P2pProxy;

import org.apache.http.HttpStatus;

public class LoginView {

    protected static final String TAG = "LoginView";
    private View mView = null;
    private Handler mActivityHandler = null;

    private ClearEditText mUserName = null;
    private ClearEditText mPassword = null;
    private CheckBox mRememberPassword = null;
    private CheckBox mAutoLogin = null;
    private Button mLogin = null;
    private TextView mRegister = null;
    private boolean mIsAutoLogin = false;

    private TextView mLanguage = null;

    private Dialog mDialog = null;

    // 弹出确定框.
    private AuthenDialog mDialogPromptAuthenWhite = null;
    private String mUser = null;
    private String mPwd = null;

    // Click handler keyed by the integer tag set on each view
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Every view wired to this listener carries an Integer tag. The unboxing cast throws
            // on a view with no tag, so any new clickable needs setTag before it shares this
            // listener.
            int id = (Integer) view.getTag();

            switch (id) {
            // Keeps the rule that auto-login implies remember-password: unchecking remember also
            // clears auto-login, and both flags are saved.
            case 1:
                if (!mRememberPassword.isChecked()) {
                    mAutoLogin.setChecked(false);
                    Parameter.setAutoLogin(mAutoLogin.isChecked());
                }
                Parameter.setRememberPassword(mRememberPassword.isChecked());
                break;
            // Mirror of case 1: checking auto-login forces remember-password on, so the saved
            // flags never hold auto-login without remember-password.
            case 2:
                if (mAutoLogin.isChecked()) {
                    mRememberPassword.setChecked(true);
                    Parameter.setRememberPassword(mRememberPassword.isChecked());
                }
                Parameter.setAutoLogin(mAutoLogin.isChecked());
                break;
            case 3:
                login();
                break;
            case 4:

                // The notice dialog is built on the first tap and reused after that; its button
                // only dismisses it.
                if (mDialogPromptAuthenWhite == null) {
                    mDialogPromptAuthenWhite = AuthenDialog.create(mContext, mContext.getResources().getString(R.string.notice),
                            mContext.getResources().getString(R.string.register_help_last), new AuthenDialog.DialogClickListener() {
                                @Override
                                public void click(boolean isCommit) {
                                    mDialogPromptAuthenWhite.dismiss();
                                }
                            }, true);
                    mDialogPromptAuthenWhite.show();
                } else {
                    mDialogPromptAuthenWhite.show();
                }
                break;

            // Tag 32 is the language link on the main view; tags 33 to 35 are the buttons inside
            // the language dialog built by languageDialog.
            case 32:
                languageDialog();
                break;
            // Each language choice saves its code and then restarts, so the new locale takes
            // effect.
            case 33:
                Parameter.setLanguage("zh");
                restartApplication();
                break;
            case 34:
                Parameter.setLanguage("zh_hk");
                restartApplication();
                break;
            case 35:
                Parameter.setLanguage("en");
                restartApplication();
                break;
            default:
                break;
            }
        }
    };

    private Context mContext;

    /**
     * user and password are kept only when they are non-null. initView runs last, so onView must
     * already contain every id it looks up.
     */
    public LoginView(Context mContext, Handler handler, View onView, boolean isAutoLogin, String user, String password) {
        this.mContext = mContext;
        mView = onView;
        mActivityHandler = handler;
        mIsAutoLogin = isAutoLogin;
        if (user != null) {
            mUser = user;
        }
        if (password != null) {
            mPwd = password;
        }
        initView();
    }

    private void initView() {
        mRememberPassword = (CheckBox) mView.findViewById(R.id.rememberPassword);
        mRememberPassword.setTag(Integer.valueOf(1));
        mRememberPassword.setOnClickListener(mOnClickListener);
        mRememberPassword.setChecked(Parameter.getRememberPassword());

        mAutoLogin = (CheckBox) mView.findViewById(R.id.autoLogin);
        mAutoLogin.setTag(Integer.valueOf(2));
        mAutoLogin.setOnClickListener(mOnClickListener);
        mAutoLogin.setChecked(Parameter.getAutoLogin());

        mUserName = (ClearEditText) mView.findViewById(R.id.userName);
        mPassword = (ClearEditText) mView.findViewById(R.id.password);

        mUserName.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        mPassword.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        // Saved credentials are filled in only when remember-password was on; otherwise the fields
        // keep what the layout gives them.
        if (mRememberPassword.isChecked()) {
            mUserName.setText(Parameter.getUser());
            mPassword.setText(Parameter.getPassword());
        }

        // Auto-login needs the saved flag, the caller's isAutoLogin and a non-empty user name. It
        // is queued on mHandler instead of called here, so login runs after initView returns and
        // the login button and the other widgets below are set up.
        if (mAutoLogin.isChecked() && mIsAutoLogin) {
            if (TextUtils.isEmpty(mUserName.getText().toString().trim()) == false) {
                mHandler.sendEmptyMessage(2);
            }
        }

        mLogin = (Button) mView.findViewById(R.id.login);
        mLogin.setTag(Integer.valueOf(3));
        mLogin.setOnClickListener(mOnClickListener);

        mRegister = (TextView) mView.findViewById(R.id.register);
        mRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mRegister.invalidate();
        mRegister.setTag(Integer.valueOf(4));
        mRegister.setOnClickListener(mOnClickListener);

        mLanguage = (TextView) mView.findViewById(R.id.language);
        mLanguage.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mLanguage.setTag(Integer.valueOf(32));
        mLanguage.setOnClickListener(mOnClickListener);

        // Clearing the user name also empties the password, so the old password is not left behind
        // for a different user name.
        mUserName.setClearListener(new ClearEditText.ClearListener() {

            @Override
            public void OnClear() {
                mPassword.setText("");
            }
        });

        TextView verName = (TextView) mView.findViewById(R.id.version_name);
        verName.setText(new StringBuilder(mContext.getString(R.string.personal_current_version)).append(Tools.getVersionName(mContext)).toString());
    }

    private void login() {

        Log.d(TAG, "login call...");
        // Message 4 tells the activity that a login attempt has begun. It is sent on the calling
        // thread before the worker starts.
        mActivityHandler.sendEmptyMessage(4);

        new Thread(new Runnable() {

            @Override
            public void run() {

                // Every outcome of this thread reports through this one message with what = 5. obj
                // holds an error text and stays null on success. arg1 holds the HTTP status, or
                // stays 0 when no response came.
                Message message = new Message();
                message.what = 5;
                String user = mUserName.getText().toString().trim();
                String password = mPassword.getText().toString().trim();
                Log.d(TAG, "login user = " + user);

                // Empty fields are rejected before any network call. Because of trim(), a user
                // name made only of spaces counts as empty.
                if (user == null || "".equals(user)) {
                    message.obj = mContext.getString(R.string.userNull);
                    mActivityHandler.sendMessage(message);
                } else if (password == null || "".equals(password)) {
                    message.obj = mContext.getString(R.string.passwordNull);
                    mActivityHandler.sendMessage(message);
                } else {

                    SoapClient.SoapResponse sr = SoapClientJustLogin.getInstance().login(user, password);

                    Log.i(TAG, " login ret = " + sr);

                    // A null response is reported as a login failure followed by a network error
                    // text, with arg1 left at 0.
                    if (null == sr) {
                        message.obj = new StringBuilder(mContext.getString(R.string.login_fail)).append(" ")
                                .append(mContext.getString(R.string.network_error)).toString();
                    } else {

                        message.arg1 = sr.statusCode;
                        // Example: status 200 saves the credentials and sends what=5, arg1=200,
                        // obj=null. Status 407 sends the mapped error text in obj and also queues
                        // the help dialog.
                        if (sr.statusCode == HttpStatus.SC_OK) {

                            if (!TextUtils.isEmpty(sr.body)) {
                                LoginBody bean = SoapClientJustLogin.parseLoginBody(sr.body, user);
                                if (bean != null) {
                                    // The play protocol from the login body is stored in
                                    // lowercase, and only when present; otherwise the stored
                                    // protocol is unchanged.
                                    if (!TextUtils.isEmpty(bean.getPlay_protocol())) {
                                        Parameter.setProtocol(bean.getPlay_protocol().toLowerCase());
                                    }
                                }
                            }

                            // The user and password are stored only after a 200, so a failed
                            // attempt leaves the stored pair as it was. The calls below then set
                            // up the logs, proxy, purchase and database parts for this user.
                            Parameter.setUser(user);
                            Parameter.setPassword(password);
                            Parameter.setAutoLogin(mAutoLogin.isChecked());
                            Parameter.setRememberPassword(mRememberPassword.isChecked());
                            LogsManager.getInstance().sendActionLogin();
                            P2pProxy.getProxy().setHlsUserId(Parameter.getTerminalId(), user, Parameter.getTerminalType());
                            MyPurchaseUtils.init();
                            DBManager.init(SWToast.getToast().getAppContext());
                        } else {

                            if (sr.statusCode == HttpStatus.SC_PROXY_AUTHENTICATION_REQUIRED) {
                                // The help dialog is posted to mHandler, so it is built on that
                                // handler's thread and not on this worker thread.
                                mHandler.sendEmptyMessage(5);
                            }
                            message.obj = SoapErrorPrompt.errorLogin(sr.statusCode);
                        }
                    }
                    mActivityHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Both buttons only dismiss the dialog; neither has any other effect.
     */
    protected void dialog(String string) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setMessage(string);
        builder.setTitle(mContext.getString(R.string.prompt));
        builder.setPositiveButton(mContext.getString(R.string.confirm), new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Bound to the thread that constructed LoginView. Its codes are separate from the activity
     * handler's: 2 runs a queued auto-login, and 5 shows the help dialog after a 407 login
     * response.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            case 2:
                login();
                break;
            case 5:
                dialog(mContext.getString(R.string.more_user_help));
                break;
            default:
                break;
            }
        };
    };

    private void languageDialog() {
        // A new Dialog is made each time it opens. Its three buttons reuse the shared click
        // listener through tags 33 to 35.
        mDialog = new Dialog(mContext, R.style.basebase_dialog_prompt);

        mDialog.setContentView(R.layout.language_choise);
        Button simpleChianses = (Button) mDialog.findViewById(R.id.simple);
        Button fanChianses = (Button) mDialog.findViewById(R.id.fanti);
        Button english = (Button) mDialog.findViewById(R.id.english);

        simpleChianses.setTag(Integer.valueOf(33));
        simpleChianses.setOnClickListener(mOnClickListener);
        fanChianses.setTag(Integer.valueOf(34));
        fanChianses.setOnClickListener(mOnClickListener);
        english.setTag(Integer.valueOf(35));
        english.setOnClickListener(mOnClickListener);

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Centres the dialog and dims what lies behind it by half. The attributes are written back
        // so the window applies them.
        mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        mDialog.getWindow().setAttributes(lp);
        mDialog.show();
    }

    private void restartApplication() {

        // The locale is applied first. Then message 8 goes to the activity, and LoadActivity is
        // started with the typed user name and password as "username" and "password" extras, so
        // LoadActivity can receive them.
        LanguageMannager.getManager().setLocale(mContext);
        mActivityHandler.sendEmptyMessage(8);
        Intent intent = new Intent(mContext, LoadActivity.class);

        if (null != mUserName.getText().toString().trim()) {
            intent.putExtra("username", mUserName.getText().toString().trim());
        }

        if (null != mPassword.getText().toString().trim()) {
            intent.putExtra("password", mPassword.getText().toString().trim());
        }

        mContext.startActivity(intent);
    }
}
