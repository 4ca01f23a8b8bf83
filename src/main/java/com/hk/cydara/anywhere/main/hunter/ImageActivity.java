package com.hk.cydara.anywhere.main.hunter;

import android.os.Bundle;
import android.widget.ImageView;

import com.base.application.BaseActivity;
import com.bumptech.glide.Glide;
import com.cydara.anywhere.otto.R;

/**
 * Shows a gourmet offer image (extra "url") on its own; a tap on the image or on close ends it.
 */
public class ImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity);
        ImageView imageView = (ImageView) findViewById(R.id.image);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(imageView);
        imageView.setOnClickListener(new ImageCloseListener(this));
        findViewById(R.id.close).setOnClickListener(new ImageCloseListener(this));
    }
}
