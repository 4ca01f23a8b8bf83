/*
 * Base for screens that follow the shared orientation flag and the login state. On creation it
 * registers with EventBus, picks landscape or portrait from ParameterManager, and sends the user
 * to LoadActivity when the session status is 0. Later StateEvent posts switch the orientation and
 * rewrite the static ParameterManager.enabledFlag, which the next activity's onCreate reads. On
 * tablets OrientationManager is started in onResume and stopped in onPause.
 */
package com.base.application;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.base.util.OrientationManager;
import com.base.util.SessionManager;
import com.hk.cydara.anywhere.event.StateEvent;
import com.hk.cydara.anywhere.main.login.LoadActivity;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.LanguageManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends FragmentActivity {

    private boolean redirectEnabled = true;

    @Override
    protected void attachBaseContext(Context base) {
        // Every resource lookup in this activity goes through the context that
        // LanguageManager.wrapContext returns.
        super.attachBaseContext(LanguageManager.wrapContext(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Landscape only on a tablet whose enabledFlag is false; a phone always starts in
        // portrait.
        if (ParameterManager.isTablet && !ParameterManager.enabledFlag) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }
        if (redirectEnabled && SessionManager.getInstance().getStatus() == 0) {
            Intent intent = new Intent(this, LoadActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // finish() does not return from onCreate, so LanguageManager.attach below still runs
            // for the finishing activity.
            finish();
        }
        LanguageManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StateEvent event) {
        // State 0 changes nothing on a phone, state 1 forces portrait on any device, and other
        // values are ignored. Example: on a tablet, state 1 sets enabledFlag to true, so the next
        // activity's onCreate sees isTablet && !enabledFlag as false and also starts in portrait.
        if (event.state == 0) {
            if (ParameterManager.isTablet) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                ParameterManager.enabledFlag = false;
            }
        } else if (event.state == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            ParameterManager.enabledFlag = true;
        }
    }
}
