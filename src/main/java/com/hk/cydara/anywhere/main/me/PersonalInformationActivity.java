/*
 * Personal information screen. It builds a MeAccountView over the menu and quit views, listens on
 * EventBus for the user's details and shows them, and closes when a recreate event arrives.
 */
package com.hk.cydara.anywhere.main.me;

import android.os.Bundle;
import android.util.Log;

import com.base.application.BaseViewActivity;
import com.hk.cydara.anywhere.event.RecreateEvent;
import com.hk.cydara.anywhere.event.UserMessageEvent;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bos.user.UserMessageResultBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInformationActivity extends BaseViewActivity {
    private static final String TAG = PersonalInformationActivity.class.getSimpleName();
    private MeAccountView accountView;
    private UserMessageResultBean userMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        // EventBus throws on a second registration of the same object, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (accountView == null) {
            accountView = new MeAccountView(this, findViewById(R.id.llMeLayout), findViewById(R.id.quit));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecreateEvent event) {
        // The screen finishes instead of recreating, so a recreate event closes it rather than
        // rebuilding it.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserMessageEvent(UserMessageEvent itemListEvent) {
        // Only the first user message is shown, and later events are dropped once userMessage is
        // set. If an event carries null, the view gets null, the field stays null, and the next
        // event is still accepted.
        if (this.userMessage == null) {
            this.userMessage = itemListEvent.userMessage;
            if (this.accountView != null) {
                this.accountView.showUserInfo(this.userMessage);
            }
            Log.e(TAG, "onUserMessageEvent: ");
        }
    }
}
