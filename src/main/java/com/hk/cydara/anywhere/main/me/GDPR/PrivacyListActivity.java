/*
 * Screen that lists the privacy_list string entries with icons, closes through a listener on the
 * back arrow, and hands item taps to PrivacyListItemListener along with the same entries.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.base.application.BaseActivity;
import com.hk.cydara.anywhere.main.IconListAdapter;
import com.cydara.anywhere.otto.R;

public class PrivacyListActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacylist);

        ImageView imageView = (ImageView) findViewById(R.id.ivBack);
        imageView.setOnClickListener(new PrivacyListCloseListener(this));

        ListView listView = findViewById(R.id.lv_privacy);

        String[] listSource = getResources().getStringArray(R.array.privacy_list);

        // Three icon slots, all using the same drawable.
        IconListAdapter listAdapter = new IconListAdapter(this, listSource,
                new int[]{R.drawable.personal_setting, R.drawable.personal_setting, R.drawable.personal_setting});
        listView.setAdapter(listAdapter);
        listAdapter.setOnIconSelectListener(new PrivacyListItemListener(this, listSource));
    }
}
