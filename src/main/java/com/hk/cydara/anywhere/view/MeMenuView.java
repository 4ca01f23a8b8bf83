/*
 * Builds the personal-menu list and opens a screen for each tapped entry. The constructor picks
 * one of two layouts from the static ParameterManager flags: with downloadAble or udiskable set it
 * uses me_list_2 and eight icons, otherwise me_list and nine icons, pairing each title with an
 * icon by index. onIconSelected then maps a tapped index to an Activity and passes the entry's
 * title as the "title" extra. For the indexes whose meaning depends on the flags, it checks the
 * same flags again.
 */
package com.hk.cydara.anywhere.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.base.download.ui.DownloadActivity;
import com.hk.cydara.anywhere.main.IconListAdapter;
import com.hk.cydara.anywhere.main.OnIconSelectListener;
import com.hk.cydara.anywhere.main.me.ChangePasswordActivity;
import com.hk.cydara.anywhere.main.me.ContactWeActivity;
import com.hk.cydara.anywhere.main.me.GDPR.PrivacyListActivity;
import com.hk.cydara.anywhere.main.me.GDPR.SettingWebActivity;
import com.hk.cydara.anywhere.main.me.MeBaseView;
import com.hk.cydara.anywhere.main.me.MyCollectActivity;
import com.hk.cydara.anywhere.main.me.PersonalInformationActivity;
import com.hk.cydara.anywhere.main.me.SettingActivity;
import com.hk.cydara.anywhere.main.me.WatchLogActivity;
import com.hk.cydara.anywhere.main.me.subscribe.SubscribeActivity;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.LanguageManager;
import com.syrozo.ui.MainActivity;

public final class MeMenuView extends MeBaseView implements OnIconSelectListener {
    private String[] titles;
    private int[] iconRes = new int[7];
    private IconListAdapter adapter;
    private Context context;
    private View rootView;
    private ListView listView;
    private View headerView;
    private final Activity activity;


    public MeMenuView(Context context, View rootView) {
        super(context, rootView, null);
        this.context = context;
        this.rootView = rootView;
        headerView = null;
        activity = (Activity) this.context;

        LanguageManager.getInstance().init(this.context);

        // The icon array has 8 slots here and 9 below, and indexes 0 to 5 are filled the same way
        // after the branch. IconListAdapter receives titles and icons side by side, so the chosen
        // string array must line up with these indexes.
        if (ParameterManager.downloadAble || ParameterManager.udiskable) {
            this.iconRes = new int[8];
            this.titles = this.context.getResources().getStringArray(R.array.me_list_2);
            this.iconRes[6] = R.mipmap.download_big;
            this.iconRes[7] = R.drawable.personal_setting;
        } else {
            // In this layout indexes 6 to 8 all use personal_setting.
            this.iconRes = new int[9];
            this.titles = this.context.getResources().getStringArray(R.array.me_list);
            this.iconRes[6] = R.drawable.personal_setting;
            this.iconRes[7] = R.drawable.personal_setting;
            this.iconRes[8] = R.drawable.personal_setting;
        }
        this.iconRes[0] = R.drawable.personal;
        this.iconRes[1] = R.drawable.personal_password;
        this.iconRes[2] = R.drawable.personal_collect;
        this.iconRes[3] = R.drawable.personal_purchase;
        this.iconRes[4] = R.drawable.personal_log;
        this.iconRes[5] = R.drawable.personal_relation;

        this.listView = (ListView) this.rootView.findViewById(R.id.lvMe);

        setupBackButton();
        this.adapter = new IconListAdapter(this.context, this.titles, this.iconRes);

        this.listView.setAdapter(this.adapter);

        this.adapter.setOnIconSelectListener(this);
    }

    /**
     * Every screen gets the tapped entry's title as its "title" extra; index must lie within
     * titles or an ArrayIndexOutOfBoundsException is thrown.
     */
    private void startActivityWithTitle(int index, Intent intent) {
        intent.putExtra("title", this.titles[index]);
        this.context.startActivity(intent);
    }

    @Override
    public void onIconSelected(int index) {
        // Indexes 0 to 5 open the same screens in either layout.
        switch (index) {
            case 0:
                startActivityWithTitle(index, new Intent(this.context, PersonalInformationActivity.class));
                break;
            case 1:
                startActivityWithTitle(index, new Intent(this.context, ChangePasswordActivity.class));
                break;
            case 2:
                startActivityWithTitle(index, new Intent(this.context, MyCollectActivity.class));
                break;
            case 3:
                startActivityWithTitle(index, new Intent(this.context, SubscribeActivity.class));
                break;
            case 4:
                startActivityWithTitle(index, new Intent(this.context, WatchLogActivity.class));
                break;
            case 5:
                startActivityWithTitle(index, new Intent(this.context, ContactWeActivity.class));
                break;
            case 6:
                // Index 6 follows the same flags as the constructor: downloads when downloadAble
                // is set, MainActivity when only udiskable is set, and PrivacyListActivity when
                // neither is set, which matches the nine-entry layout.
                if (ParameterManager.downloadAble) {
                    startActivityWithTitle(index, new Intent(this.context, DownloadActivity.class));
                    break;
                } else if (ParameterManager.udiskable) {
                    startActivityWithTitle(index, new Intent(this.context, MainActivity.class));
                    break;
                }
                startActivityWithTitle(index, new Intent(this.context, PrivacyListActivity.class));
                break;
            case 7:
                // Builds the extra inline, with the same effect as startActivityWithTitle.
                Intent settings = new Intent(this.context, SettingWebActivity.class);
                settings.putExtra("title", this.titles[index]);
                this.context.startActivity(settings);
                break;
            case 8:
                // With both flags false, as when the nine-entry list was built, index 8 opens
                // SettingActivity; the download and MainActivity branches repeat the flag checks
                // of index 6.
                if (ParameterManager.downloadAble) {
                    startActivityWithTitle(index, new Intent(this.context, DownloadActivity.class));
                    break;
                } else if (ParameterManager.udiskable) {
                    startActivityWithTitle(index, new Intent(this.context, MainActivity.class));
                    break;
                } else {
                    startActivityWithTitle(index, new Intent(this.context, SettingActivity.class));
                    break;
                }
            // Other indexes, including negative ones, open nothing.
            default:
                break;
        }
    }
}
