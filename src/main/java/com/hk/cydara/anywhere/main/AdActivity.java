/*
 * Shows one ad passed in as a serialized AdContentBean: clickmeta "1" loads an image from the
 * click address, "4" shows the item text, and tapping either view opens the click address in a
 * browser.
 */
package com.hk.cydara.anywhere.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.base.application.SwipeBackActivity;
import com.base.util.Util;
import com.bumptech.glide.Glide;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.parameter.Parameter;

public class AdActivity extends SwipeBackActivity implements View.OnClickListener {
    public static final String BEAN = "bean";
    private AdContentBean adContentBean;
    private ImageView imageView;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity);
        adContentBean = (AdContentBean) getIntent().getSerializableExtra(BEAN);
        // Without a bean there is nothing to show; the return stops the rest of onCreate from
        // dereferencing it.
        if (adContentBean == null) {
            finish();
            return;
        }
        imageView = (ImageView) findViewById(com.joker.api.R.id.image);
        textView = (TextView) findViewById(com.joker.api.R.id.text);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if("1".equals(adContentBean.clickmeta)){
            String path;
            if (adContentBean.click.startsWith("http://") || adContentBean.click.startsWith("https://")) {
                path = adContentBean.click;
            } else {
                // Relative addresses drop their first four characters and get the server prefix,
                // e.g. "abcdimg/a.jpg" becomes prefixServer + "img/a.jpg".
                path = Parameter.prefixServer + adContentBean.click.substring(4);
            }
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(path)
                    .placeholder(R.drawable.placeholder_episode)
                    .into(imageView);
        }else if("4".equals(adContentBean.clickmeta)){
            textView.setText(adContentBean.item);
        }

        // Listeners are set whatever clickmeta is, so a view left empty for other values still
        // opens the browser when tapped.
        imageView.setOnClickListener(this);
        textView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case com.joker.api.R.id.text:
        case com.joker.api.R.id.image:
            // Both views send the raw click value to the browser, not the prefixed path built for
            // the image.
            Util.intentToBrowser(AdActivity.this, adContentBean.click);
            break;
        default:
            break;
        }
    }
}
