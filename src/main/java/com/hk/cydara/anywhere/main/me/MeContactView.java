/*
 * Contact screen built on MeBaseView that shows a list of titled rows with icons and acts on a
 * choice by row position. Titles come from a string array and icons from a fixed array of eight,
 * and an IconListAdapter pairs them by index. Positions 0 to 3 open external pages through
 * Util.openUrl and position 4 opens the email screen. Position 5 opens ServerClauseActivity with
 * the row's title, and positions 6 and 7 open WebActivity with privacy pages. Any other position
 * is ignored.
 */
package com.hk.cydara.anywhere.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.base.util.Util;
import com.hk.cydara.anywhere.main.IconListAdapter;
import com.hk.cydara.anywhere.main.OnIconSelectListener;
import com.hk.cydara.anywhere.main.me.GDPR.WebActivity;
import com.cydara.anywhere.otto.R;

public final class MeContactView extends MeBaseView implements OnIconSelectListener {
    private Context context3;
    private View rootView2;
    private View headerView2;
    private Activity activity3;
    private ListView listView;
    private IconListAdapter adapter;
    private String[] menuTitles;
    /**
     * One icon per row position; indexes 5, 6 and 7 share the same icon.
     */
    private int[] iconIds = new int[8];
    public MeContactView(Context context, View rootView) {
        super(context, rootView, null);
        this.context3 = context;
        this.rootView2 = rootView;
        this.headerView2 = null;
        this.activity3 = (Activity)context;
        this.menuTitles = this.context3.getResources().getStringArray(R.array.contact_we_list);
        this.iconIds[0] = R.mipmap.icon_content_3;
        this.iconIds[1] = R.mipmap.icon_content_4;
        this.iconIds[2] = R.mipmap.icon_content_7;
        this.iconIds[3] = R.mipmap.icon_content_6;
        this.iconIds[4] = R.mipmap.icon_content_1;
        this.iconIds[5] = R.mipmap.icon_content_8;
        this.iconIds[6] = R.mipmap.icon_content_8;
        this.iconIds[7] = R.mipmap.icon_content_8;
        this.listView = (ListView)this.rootView2.findViewById(R.id.lvMe);
        this.setupBackButton();
        this.adapter = new IconListAdapter(this.context3, this.menuTitles, this.iconIds);
        this.listView.setAdapter(this.adapter);
        // Row choices come back to onIconSelected with the row position.
        this.adapter.setOnIconSelectListener(this);
    }

    private void openUrl(String url) {
        // Opening the address is handed to Util.openUrl together with this screen's Activity.
        Util.openUrl(this.activity3, url);
    }

    @Override
    public final void onIconSelected(int position) {
        Intent intent;
        // The position is the row index; position 4, for example, is the fifth row and starts
        // EmailActivity.
        switch(position) {
            case 0:
                this.openUrl("http://www.streamapp.example");
                return;
            case 1:
                this.openUrl("https://www.facebook.com/streamapp/");
                return;
            case 2:
                this.openUrl("https://www.youtube.com/channel/streamapp");
                return;
            case 3:
                this.openUrl("https://www.instagram.com/streamapp_official/");
                return;
            case 4:
                this.activity3.startActivity(new Intent(this.context3, EmailActivity.class));
                return;
            case 5:
                intent = new Intent(this.context3, ServerClauseActivity.class);
                // The chosen row's own title is forwarded under the title key; position 5 sends
                // menuTitles[5].
                intent.putExtra("title", this.menuTitles[position]);
                this.activity3.startActivity(intent);
                return;
            case 6:
                intent = new Intent(this.context3, WebActivity.class);
                // Both privacy rows pass type 0, a page address and a localized title; rows 6 and
                // 7 differ only in the address and the title string.
                intent.putExtra("type", 0);
                intent.putExtra("url", "https://www.streamapp.example/app-eu-privacy");
                intent.putExtra("title", this.context3.getString(R.string.gdpr_eu));
                // context3 and activity3 are the same object, so starting from either one has the
                // same effect.
                this.context3.startActivity(intent);
                return;
            case 7:
                intent = new Intent(this.context3, WebActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("url", "https://www.streamapp.example/app-privacy");
                intent.putExtra("title", this.context3.getString(R.string.gdpr_non_eu));
                this.context3.startActivity(intent);
                return;
            // Positions outside 0 to 7 do nothing.
            default:
                return;
        }
    }
}
