/*
 * Launch screen that prepares services and logs in before handing over to another screen. onCreate
 * requests runtime permissions with code 100, adding the storage permissions when
 * ParameterManager.downloadAble or udiskable is set, and locks the orientation. A grant reaches
 * onPermissionsGranted through the proxy, which sets up toasts, parameters, language and Glide's
 * OkHttp loader, then checks the stored credentials. With no credentials it posts
 * LoadToLoginRunnable; otherwise LoginManager logs in, and the loginEvent received on EventBus
 * sends the user to LoginActivity or to LoadToMainRunnable. ParameterManager.enabledFlag is kept
 * true for portrait and false for landscape.
 */
package com.hk.cydara.anywhere.main.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.widget.Toast;

import com.base.application.MyApplication;
import com.base.cache.DbManager;
import com.base.util.AppVersionUtil;
import com.base.util.OrientationManager;
import com.base.util.SessionManager;
import com.base.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.hk.cydara.anywhere.event.StateEvent;
import com.hk.cydara.anywhere.event.loginEvent;

import com.joker.api.Permissions4M;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.bos.login.LoginManager;
import com.cydara.v3.sdk.util.LanguageManager;

import java.io.InputStream;

import net.media.mpc;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadActivity extends Activity {
    private String TAG = "LoadActivity";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.initLanguage();

        // When a launch only brings the existing task to the front, this new instance finishes at
        // once so the running flow is not started again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        SessionManager.getInstance().init();
        Log.d("LoadActivity", "onCreate...");
        // Must be registered before checkLogin runs, because the login result arrives only as a
        // loginEvent.
        EventBus.getDefault().register(this);
        setContentView(R.layout.load_activity);
        Log.i(TAG, "requestPermissions");
        // Both branches use request code 100, which the proxy maps to onPermissionsGranted; the
        // proxy's denied callback does nothing.
        if (ParameterManager.downloadAble || ParameterManager.udiskable) {
            Permissions4M.get(this).requestForce(true)
                    .requestPermission(Manifest.permission.READ_PHONE_STATE)
                    .requestPermission(Manifest.permission.INTERNET)
                    .requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .requestCode(100)
                    .request();
        } else {
            Permissions4M.get(this).requestForce(true)
                    .requestPermission(Manifest.permission.READ_PHONE_STATE)
                    .requestPermission(Manifest.permission.INTERNET)
                    .requestCode(100)
                    .request();
        }
        // init orientation
        if (AppVersionUtil.isPad(this)) {
            Display display = this.getWindow().getWindowManager().getDefaultDisplay();
            int rotation = display.getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    Log.i(TAG, "Rotation is: 0 or 180");
                    LoadActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                    ParameterManager.enabledFlag = true;
                    break;
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    Log.i(TAG, "Rotation is: 90 or 270");
                    LoadActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    ParameterManager.enabledFlag = false;
                    break;
            }
        } else {
            LoadActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            ParameterManager.enabledFlag = true;
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StateEvent stateEvent) {
        // State 0 switches only devices where ParameterManager.isTablet is set to landscape, state
        // 1 switches any device to portrait, and other values are ignored.
        if (stateEvent.state == 0) {
            if (ParameterManager.isTablet) {
                LoadActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                ParameterManager.enabledFlag = false;
            }
        } else if (stateEvent.state == 1) {
            LoadActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            ParameterManager.enabledFlag = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onloginEvent(loginEvent event) {
        if(event!=null) {
            if(event.success){
                // Even a successful login goes to LoginActivity, with the event attached, when
                // euFlag is 0 or any of isCoockieRead, isVerify, isTc or isPrivacy is false. It
                // unregisters first so no further events reach this finishing activity.
                if(event.euFlag==0 || !event.isCoockieRead || !event.isVerify || !event.isTc || !event.isPrivacy){
                    Log.i(TAG, "onloginEvent: start loginactivity");
                    EventBus.getDefault().unregister(this);
                    Intent intent = new Intent(LoadActivity.this, LoginActivity.class);
                    intent.putExtra("loginevent",event);
                    startActivity(intent);
                    finish();
                    return;
                }
            }
            // Success is recognised by comparing errmes with a fixed message string. Only then are
            // mpc, the database and the language started and a localized toast shown; any other
            // errmes text is shown as it is.
            if("登录成功".equals(event.errmes)){
                mpc.getInstance().start();
                DbManager.init(getApplicationContext());
                LanguageManager.getInstance().applyLanguage(this);
                ToastUtil.getInstance().showToast(getResources().getString(R.string.login_success), Toast.LENGTH_SHORT);
            }else{
                ToastUtil.getInstance().showToast(event.errmes, Toast.LENGTH_SHORT);
            }
            if(event.success){
                // A zero delay still queues the switch to the main screen on the toast handler, so
                // it runs after this event handler returns.
                ToastUtil.getInstance().getHandler().postDelayed(new LoadToMainRunnable(this), 0);
            }else{
                Log.e(TAG, "onloginEvent: 网络异常");
                ToastUtil.getInstance().showToast(getString(R.string.network_error), Toast.LENGTH_SHORT);
                // A failed login shows the network-error toast and opens LoginActivity without the
                // event.
                Intent intent = new Intent(LoadActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    private void initServices() {
        ToastUtil.getInstance().init(this);
        ParameterStore.getInstance().initParameters();
        LanguageManager.getInstance().applyLanguage(this);
        // Registers the OkHttp-backed loader so Glide fetches GlideUrl models through OkHttp; this
        // happens before checkLogin, so any later image loads use it.
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
        checkLogin();
    }

    private void checkLogin() {
        Log.i(TAG, "checkLogin");
        // If either the stored user name or password is empty, the login screen opens after 1000
        // ms; otherwise both are passed to LoginManager with a null last argument.
        if (TextUtils.isEmpty(ParameterStore.getInstance().getUserName()) || TextUtils.isEmpty(ParameterStore.getInstance().getPassword())) {
            ToastUtil.getInstance().getHandler().postDelayed(new LoadToLoginRunnable(this), 1000);
        } else {
            LoginManager.getInstance().login(ParameterManager.playerType, ParameterStore.getInstance().getUserName(), ParameterStore.getInstance().getPassword(), null);
        }
    }

    /**
     * Called from LoadActivity$$PermissionsProxy.granted for request code 100.
     */
    public final void onPermissionsGranted() {
        initServices();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e(TAG, "onKeyDown: " + super.onKeyDown(keyCode, event));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On tablets OrientationManager runs only while the screen is in the foreground: it is
        // stopped here and started again in onResume.
        if (ParameterManager.isTablet) {
            OrientationManager.getInstance(this).stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ParameterManager.isTablet) {
            OrientationManager.getInstance(this).start(this);
        }
    }
}
