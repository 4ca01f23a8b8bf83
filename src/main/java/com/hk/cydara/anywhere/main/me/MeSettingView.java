/*
 * Settings panel of the personal area that lists the setting_list entries and acts on taps. The
 * first entry opens a language choice dialog; the second clears image and data caches, then shows
 * a notice. Choosing a language applies it, recreates the hosting activity, posts RecreateEvent
 * and starts MainActivity. The context must be an Activity, since the constructor casts it, and
 * the footer view must hold the version text.
 */
package com.hk.cydara.anywhere.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.base.util.LanguageChoiceDialog;
import com.base.util.MessageDialog;
import com.base.util.MessageDialogCallback;
import com.base.util.OnLanguageChosenListener;
import com.base.util.AppVersionUtil;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.event.RecreateEvent;
import com.hk.cydara.anywhere.main.IconListAdapter;
import com.hk.cydara.anywhere.main.MainActivity;
import com.hk.cydara.anywhere.main.OnIconSelectListener;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.util.CacheManager;
import com.cydara.v3.sdk.util.LanguageManager;

import org.greenrobot.eventbus.EventBus;

public final class MeSettingView extends MeBaseView implements OnLanguageChosenListener, OnIconSelectListener {
    private IconListAdapter settingAdapter;

    private Context context;

    private Activity activity;

    private View rootView;

    private ListView listView;

    private String[] listNames;

    /**
     * The constructor fills one slot per setting entry, so setting_list must hold at most three
     * entries.
     */
    private int[] icons = new int[3];

    private TextView versionText;

    private LanguageChoiceDialog loadingDialog;

    private Handler handler;

    /**
     * Package-visible so ClearCacheDialogListener can dismiss it; it shows one button only, and
     * tapping outside also closes it.
     */
    MessageDialog noticeDialog;

    private View footerView;

    public MeSettingView(Context context, View view, View footer, Handler handler) {
        super(context, view, footer);
        this.context = context;
        this.rootView = view;
        this.footerView = footer;
        this.handler = handler;
        this.activity = (Activity) context;
        this.listNames = this.context.getResources().getStringArray(R.array.setting_list);
        int i = 0;
        while (i < this.listNames.length) {
            this.icons[i] = R.drawable.personal_setting;
            i++;
        }
        this.listView = (ListView) this.rootView.findViewById(R.id.lvMe);
        this.setupBackButton();
        this.versionText = (TextView) this.footerView.findViewById(R.id.tvVersions);
        this.versionText.setText(context.getResources().getString(R.string.personal_current_version) + AppVersionUtil.getAppVersionName(this.context));
        this.loadingDialog = new LanguageChoiceDialog(this.context);
        this.loadingDialog.setChoiceListener(this);
        this.noticeDialog = new MessageDialog(this.context);
        this.noticeDialog.setTitle(context.getString(R.string.notice));
        this.noticeDialog.setCanceledOnTouchOutside(true);
        this.noticeDialog.hideNoButton();
        MessageDialogCallback messageDialogCallback = new ClearCacheDialogListener(this);
        this.noticeDialog.setCallback(messageDialogCallback);
        this.settingAdapter = new IconListAdapter(this.context, this.listNames, this.icons);
        this.listView.setAdapter(this.settingAdapter);
        this.settingAdapter.setOnIconSelectListener(this);
    }

    @Override
    public final void onLanguageChosen() {
        // The language is applied first, so the recreation and the MainActivity start both come
        // after the change.
        LanguageManager.getInstance().updateLanguage(this.context);
        this.loadingDialog.dismiss();
        // recreate() runs only on SDK 17 and above; the event and the MainActivity start below
        // happen on every version.
        if (Build.VERSION.SDK_INT >= 17) {
            this.activity.recreate();
        }
        EventBus.getDefault().post(new RecreateEvent());
        this.context.startActivity(new Intent(this.context, MainActivity.class));
    }

    @Override
    public final void onIconSelected(int position) {
        // Positions other than 0 and 1 do nothing.
        switch (position) {
        case 0:
            this.loadingDialog.show();
            break;
        case 1:
            // Glide's memory cache must be cleared on the main thread and its disk cache off it,
            // hence the separate thread for ClearCacheTask.
            Glide.get(MyApplication.getInstance()).clearMemory();
            Thread thread = new Thread(new ClearCacheTask(this));
            thread.start();
            // The notice is shown right after the thread starts, without waiting for the disk
            // clear to finish.
            CacheManager.getInstance(MyApplication.getInstance()).clearCache();
            this.noticeDialog.setContentResId(R.string.clearcache_end);
            this.noticeDialog.showDialog();
            break;
        }
    }
}
