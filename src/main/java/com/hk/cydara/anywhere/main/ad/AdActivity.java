/*
 * Shows one ad from the AdContentBean passed as the "bean" extra, either as an image loaded from
 * its click value or as text, depending on clickmeta. Tapping the image or the text opens that
 * same click value as a link, and the back button closes the screen.
 */
package com.hk.cydara.anywhere.main.ad;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.BaseViewActivity;
import com.base.application.MyApplication;
import com.base.util.Util;
import com.bumptech.glide.Glide;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.ads.AdContentBean;

public class AdActivity extends BaseViewActivity implements View.OnClickListener {

    private ImageView imageView;
    private TextView textView;
    private AdContentBean content;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image:
            case R.id.text:
                // content is non-null here, because the click listeners are attached only after
                // onCreate's null check passes.
                Util.openLink(this, content.click);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity);

        content = (AdContentBean) getIntent().getSerializableExtra("bean");
        if (content == null) {
            finish();
            // Returning stops the view lookups and listener setup for a screen that is already
            // closing.
            return;
        }
        Log.i("AdActivity", "adContentBean:" + content.toString());
        imageView = (ImageView) findViewById(R.id.image);
        textView = (TextView) findViewById(R.id.text);
        findViewById(R.id.ivBack).setOnClickListener(new AdCloseListener(this));

        // "1" treats click as an image address and "4" shows it as text; any other value leaves
        // both views empty but still clickable.
        if (content.clickmeta.equals("1")) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(content.click)
                    .placeholder(R.drawable.placeholder_episode)
                    .into(imageView);
        } else if (content.clickmeta.equals("4")) {
            textView.setText(content.click);
        }

        imageView.setOnClickListener(this);

        textView.setOnClickListener(this);
    }
}
