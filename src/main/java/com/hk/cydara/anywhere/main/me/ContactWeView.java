/*
 * Fills a contact list from the contact_we_list string array, gives each row an icon and routes
 * each tap to a web page or an in-app screen. The constructor order matters: initData loads the
 * labels and icons, initView finds the ListView, and initAdapter binds both to a MeListAdapter.
 * The adapter then calls itemClickListener with the tapped position.
 */
package com.hk.cydara.anywhere.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.base.util.Util;
import com.hk.cydara.anywhere.main.MeListAdapter;
import com.hk.cydara.anywhere.main.me.GDPR.WebActivity;
import com.cydara.anywhere.otto.R;

public class ContactWeView extends MyView implements MeListAdapter.MeClickListener {
    private Context mContext;
    private static final String TAG = "ContactWeView";
    private View mView;
    private View mView2;
    private Activity mActivity;
    private ListView mLvMe;
    private MeListAdapter adapter;
    private String [] list;
    /**
     * Eight icon ids, one for each row position 0 to 7, as filled in initData.
     */
    private int[] iconId = new int[8];
    private LinearLayout root;

    public ContactWeView(Context base, View view, View view2) {
        super(base, view, view2);
        mContext = base;
        mView = view;
        mView2 = view2;
        mActivity = (Activity) base;
        initData();
        initView();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new MeListAdapter(mContext, list, iconId);
        mLvMe.setAdapter(adapter);
        adapter.setMeClickListener(this);
    }

    private void initView() {
        mLvMe = (ListView)mView.findViewById(R.id.lvMe);
        finishActivity();
    }

    private void initData() {
        list = mContext.getResources().getStringArray(R.array.contact_we_list);
        iconId[0] = R.mipmap.icon_content_3;
        iconId[1] = R.mipmap.icon_content_4;
        iconId[2] = R.mipmap.icon_content_7;
        iconId[3] = R.mipmap.icon_content_6;
        iconId[4] = R.mipmap.icon_content_1;
        iconId[5] = R.mipmap.icon_content_8;
        iconId[6] = R.mipmap.icon_content_8;
        iconId[7] = R.mipmap.icon_content_8;
    }

    /**
     * Positions 0 to 3 open web pages in a browser, 4 opens EmailActivity, and 5 opens
     * ServerClauseActivity. Positions 6 and 7 open WebActivity with a privacy page URL, type 0 and
     * a localized title. Any other position does nothing.
     */
    @Override
    public void itemClickListener(int position) {
        switch (position) {
            case 0:
                skipToApplyOrWebpage("com.Mobile", "http://www.streamco.example");
                break;
            case 1:
                skipToApplyOrWebpage("com.facebook.katana", "https://www.facebook.com/streamco/");
                break;
            case 2:
                skipToApplyOrWebpage("com.google.android.youtube", "https://www.youtube.com/channel/streamco");
                break;
            case 3:
                skipToApplyOrWebpage("com.instagram.android", "https://www.instagram.com/streamco_official/");
                break;
            case 4:
                mActivity.startActivity(new Intent(mContext, EmailActivity.class));
                break;
            default:
                if (position == 5) {
                    Intent intent = new Intent(mContext, ServerClauseActivity.class);
                    // The clause screen is titled with the same label text the user tapped.
                    intent.putExtra("title", list[position]);
                    mActivity.startActivity(intent);
                } else if (position == 6) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("url", "https://www.streamco.example/app-eu-privacy");
                    intent.putExtra("title", mContext.getString(R.string.gdpr_eu));
                    mContext.startActivity(intent);
                } else if (position == 7) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("url", "https://www.streamco.example/app-privacy");
                    intent.putExtra("title", mContext.getString(R.string.gdpr_non_eu));
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Opens url through Util.intentToBrowser with the hosting activity.
     */
    private void skipToApplyOrWebpage(String packageName, String url) {
        Util.intentToBrowser(mActivity,url);
    }

}
