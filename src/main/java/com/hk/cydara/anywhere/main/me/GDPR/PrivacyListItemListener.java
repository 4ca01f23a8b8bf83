/*
 * Opens the chosen privacy document. The tapped position picks a title from items and one of three
 * fixed web addresses, and both go to SettingWebActivity as the "title" and "url" extras.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.content.Intent;

import com.hk.cydara.anywhere.main.OnIconSelectListener;

final class PrivacyListItemListener implements OnIconSelectListener {

    final PrivacyListActivity activity;
    final String[] items;

    PrivacyListItemListener(PrivacyListActivity activity, String[] items){
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onIconSelected(int position) {

        // position must lie within items, or this throws ArrayIndexOutOfBoundsException before
        // anything opens.
        String title = items[position];
        // Stays empty for any position other than 0, 1 or 2, so SettingWebActivity then receives
        // an empty url.
        String url = "";

        switch (position){
            case 0:
                url = "https://www.streaming.example/app-eu-privacy";
                break;
            case 1:
                url = "https://www.streaming.example/app-privacy";
                break;
            case 2:
                url = "https://www.streaming.example/cookies-policy";
                break;
        }

        Intent intent = new Intent(activity,SettingWebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }

}
