package com.hk.cydara.anywhere.main.me;

import android.os.Bundle;
import android.os.Handler;

import com.base.application.BaseViewActivity;
import com.cydara.anywhere.otto.R;

/**
 * Settings screen: hosts the setting view (language, clear cache, version) over the llMeLayout
 * container; message code 8 from the view closes it.
 */
public class SettingActivity extends BaseViewActivity {
    static String logTag = "SettingActivity";
    boolean visibleToUser = false;
    private MeSettingView settingView;
    private Handler finishHandler = new SettingFinishHandler(this);
    private Handler delayHandler = new VisibilityLogHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        if (settingView == null) {
            settingView = new MeSettingView(this, findViewById(R.id.llMeLayout), findViewById(R.id.tvVersions), finishHandler);
        }
    }

    @Override
    protected void onPause() {
        visibleToUser = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        visibleToUser = true;
        super.onResume();
    }
}
