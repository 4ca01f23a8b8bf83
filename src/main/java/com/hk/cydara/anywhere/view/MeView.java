/*
 * Fills the personal menu list inside the supplied view and turns a tap on a row into the launch
 * of a matching screen. The constructor runs initData, initView and initAdapter in that order.
 * initData picks a seven- or eight-row layout of labels and icons from the two Parameter flags,
 * initView finds the ListView, and initAdapter hands labels and icons to MeListAdapter and
 * registers this object as its click callback. itemClickListener maps the tapped position to an
 * Activity, and skipActivity sends that row's label along as the "title" extra.
 */
package com.hk.cydara.anywhere.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.download.ui.DownloadActivity;
import com.hk.cydara.anywhere.main.MeListAdapter;
import com.hk.cydara.anywhere.main.me.ChangePasswordActivity;
import com.hk.cydara.anywhere.main.me.ContactWeActivity;
import com.hk.cydara.anywhere.main.me.MyCollectActivity;
import com.hk.cydara.anywhere.main.me.MyView;
import com.hk.cydara.anywhere.main.me.PersonalInformationActivity;
import com.hk.cydara.anywhere.main.me.SettingActivity;
import com.hk.cydara.anywhere.main.me.WatchLogActivity;
import com.hk.cydara.anywhere.main.me.subscribe.SubscribeActivity;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.Parameter;
import com.cydara.v3.sdk.util.LanguageMannager;
import com.syrozo.ui.MainActivity;

public class MeView extends MyView implements MeListAdapter.MeClickListener {

    private static final String TAG = "MeView";
    private ListView mLvMe;
    private LinearLayout root;
    private int[] iconId = new int[7];
    private String[] list;

    private Context mContext;
    private MeListAdapter adapter;
    private View mView;
    private View mView2;
    private final Activity mActivity;
    private TextView mTitle;

    public MeView(Context context, View view, View mView2) {
        super(context, view, null);
        this.mContext = context;
        this.mView = view;
        this.mView2 = mView2;
        // The Context must be an Activity; any other Context throws ClassCastException here.
        this.mActivity = (Activity) context;
        // The order matters: the adapter built in initAdapter needs list and iconId from initData
        // and mLvMe from initView.
        initData();
        initView();
        initAdapter();
    }

    private void initView() {
        mLvMe = (ListView) mView.findViewById(R.id.lvMe);
        finishActivity();
    }

    private void initData() {
        LanguageMannager.getManager().setLocale(mContext);
        // With both flags off, seven icons are used, labels come from me_list and settings sits at
        // index 6; if either flag is on, eight icons are used, labels come from me_list_2,
        // download takes index 6 and settings moves to 7.
        if(!Parameter.downloadAble && !Parameter.udiskable) {
            iconId = new int[7];
            list = mContext.getResources().getStringArray(R.array.me_list);
            iconId[6] = R.drawable.personal_setting;
        } else {
            iconId = new int[8];
            list = mContext.getResources().getStringArray(R.array.me_list_2);
            iconId[6] = R.mipmap.download_big;
            iconId[7] = R.drawable.personal_setting;
        }
        // Indices 0 to 5 are shared by both layouts, so they are set after the branch.
        iconId[0] = R.drawable.personal;
        iconId[1] = R.drawable.personal_password;
        iconId[2] = R.drawable.personal_collect;
        iconId[3] = R.drawable.personal_purchase;
        iconId[4] = R.drawable.personal_log;
        iconId[5] = R.drawable.personal_relation;

    }

    private void initAdapter() {
        adapter = new MeListAdapter(mContext, list, iconId);
        mLvMe.setAdapter(adapter);
        // This registers the callback that delivers row positions to itemClickListener below.
        adapter.setMeClickListener(this);
    }

    public void onResume() {

    }

    public void onPause() {

    }

    @Override
    public void itemClickListener(int position) {
        // Positions follow the layout chosen in initData, so each case must stay in step with the
        // icon indices there; a position outside 0 to 7 does nothing.
        switch (position) {
            case 0: //个人信息
                skipActivity(position, new Intent(mContext, PersonalInformationActivity.class));
                break;
            case 1: // 修改密码
                skipActivity(position, new Intent(mContext, ChangePasswordActivity.class));
                break;
            case 2: // 我的收藏
                skipActivity(position, new Intent(mContext, MyCollectActivity.class));
                break;

            case 3: // 我的订购
                skipActivity(position, new Intent(mContext, SubscribeActivity.class));
                break;
            case 4: // 收视记录
                skipActivity(position, new Intent(mContext, WatchLogActivity.class));
                break;
            case 5: // 与我们联系
                skipActivity(position, new Intent(mContext, ContactWeActivity.class));
                break;
            case 6: // 下载
                // The same flags decide what index 6 means. With downloadAble false and udiskable
                // true, the eight-row layout is in use and position 6 opens MainActivity. With
                // both flags false, index 6 is the settings row and opens SettingActivity.
                if (Parameter.downloadAble){
                    skipActivity(position, new Intent(mContext, DownloadActivity.class));
                } else if(Parameter.udiskable) {
                    skipActivity(position, new Intent(mContext, MainActivity.class));
                } else {
                    skipActivity(position, new Intent(mContext, SettingActivity.class));
                }
                break;
            case 7: //设置
                skipActivity(position, new Intent(mContext, SettingActivity.class));
                break;
        }
    }

    private void skipActivity(int position, Intent intent) {
        // position must lie within list, since list[position] throws otherwise; the label shown on
        // the row becomes the next screen's title.
        intent.putExtra("title", list[position]);
        // Starting from an Activity context lets the new screen join the current task without
        // FLAG_ACTIVITY_NEW_TASK.
        mContext.startActivity(intent);
    }

}
