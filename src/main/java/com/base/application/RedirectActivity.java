/*
 * Base for screens that require a session. If SessionManager reports status 0 at creation, it
 * opens LoadActivity in a new task and finishes. Unlike BaseActivity, it registers no EventBus
 * listener and sets no orientation.
 */
package com.base.application;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.base.util.SessionManager;
import com.hk.cydara.anywhere.main.login.LoadActivity;
import com.cydara.v3.sdk.util.LanguageManager;

public class RedirectActivity extends FragmentActivity {

    private boolean redirectEnabled = true;

    @Override
    protected void attachBaseContext(Context base) {
        // Resources for this activity come from the context that LanguageManager returns.
        super.attachBaseContext(LanguageManager.wrapContext(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (redirectEnabled && SessionManager.getInstance().getStatus() == 0) {
            Intent intent = new Intent(this, LoadActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }
}
