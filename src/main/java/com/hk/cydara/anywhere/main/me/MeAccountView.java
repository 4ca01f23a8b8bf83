/*
 * Account screen built on MeBaseView. It lists labelled personal details through a
 * PersonalInfoAdapter and offers a logout button guarded by an ExitDialog. The constructor starts
 * a background load of the user's info through UserMessageLoader, and UserMessageSubscriber posts
 * the result as a UserMessageEvent. showUserInfo takes such a result and fills the adapter's
 * values. Confirming the dialog logs out, posts FinishMainEvent and opens LoginActivity.
 */
package com.hk.cydara.anywhere.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.base.util.ExitDialog;
import com.base.util.ExitDialogCallback;
import com.hk.cydara.anywhere.main.OnIconSelectListener;
import com.hk.cydara.anywhere.main.login.LoginActivity;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bos.login.LoginManager;
import com.cydara.v3.sdk.bos.user.UserMessageResultBean;
import com.hk.cydara.anywhere.event.FinishMainEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class MeAccountView extends MeBaseView implements ExitDialogCallback, OnIconSelectListener {
    private Context context5;
    private View rootView4;
    private View headerView3;
    private Activity activity4;
    private ListView listView;
    private PersonalInfoAdapter adapter;
    private Button logoutButton;
    private String[] infoLabels;
    ExitDialog confirmDialog;
    /**
     * Filled by showUserInfo: index 0 holds the real name, index 1 the email and index 2 the
     * mobile number.
     */
    private String[] infoValues = new String[3];
    public MeAccountView(Context context, View rootView, View headerView) {
        super(context, rootView, headerView);
        this.context5 = context;
        this.rootView4 = rootView;
        this.headerView3 = headerView;
        this.activity4 = (Activity)context;
        this.listView = (ListView)this.rootView4.findViewById(R.id.lvMe);
        this.setupBackButton();
        // The header view passed in is used as the logout button itself, so it must be a Button or
        // the cast fails.
        this.logoutButton = (Button)this.headerView3;
        // LogoutClickListener checks for tag 1 before it shows the dialog.
        this.logoutButton.setTag(Integer.valueOf(1));
        // logoutListener is declared further down, but field initializers run before the
        // constructor body, so it is already set here.
        this.logoutButton.setOnClickListener(this.logoutListener);
        this.confirmDialog = new ExitDialog(this.context5);
        // This view receives the dialog's onConfirm and onCancel.
        this.confirmDialog.setCallback(this);
        this.confirmDialog.setMessage(this.activity4.getResources().getString(R.string.confirmExit_title));
        // Load the user info in the background and publish it on the main thread
        Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new UserMessageLoader(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new UserMessageSubscriber(this));
        // The adapter is created after the background load has started; the loaded result arrives
        // later on the main thread as an event.
        this.infoLabels = this.context5.getResources().getStringArray(R.array.personal_infornation_list);
        this.adapter = new PersonalInfoAdapter(this.context5, this.infoLabels);
        this.listView.setAdapter(this.adapter);
    }

    private View.OnClickListener logoutListener = new LogoutClickListener(this);

    @Override
    public final void onCancel() {
        this.confirmDialog.dismiss();
    }

    @Override
    public final void onIconSelected(int position) {
    }

    public final void showUserInfo(UserMessageResultBean bean) {
        // bean must not be null, because its fields are read directly.
        this.infoValues[0] = bean.realname;
        this.infoValues[1] = bean.email;
        this.infoValues[2] = bean.mobile;
        this.adapter.setValues(this.infoValues);
    }

    @Override
    public final void onConfirm() {
        this.confirmDialog.dismiss();
        LoginManager.getInstance().logout(true);
        EventBus.getDefault().post(new FinishMainEvent());
        Intent intent = new Intent(this.context5, LoginActivity.class);
        // A boolean extra set to true under the key LoginActivity is passed to the login screen.
        intent.putExtra("LoginActivity", true);
        this.context5.startActivity(intent);
    }
}
