/*
 * Shared base for the "me" sub-screens. It takes the hosting Activity from the context, finds the
 * back and title views in the root view, and sets the title from the launching Intent's title
 * extra. Subclasses call setupBackButton so that the back view finishes that Activity.
 */
package com.hk.cydara.anywhere.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public class MeBaseView {
    private Context context;
    private View rootView;
    private View headerView;
    Activity activity;
    private ImageView backButton;
    private TextView titleView;

    public MeBaseView(Context context, View rootView, View headerView) {
        this.context = context;
        this.rootView = rootView;
        this.headerView = headerView;
        // context must be an Activity, or this cast fails.
        this.activity = (Activity)context;
        this.backButton = (ImageView)this.rootView.findViewById(R.id.ivBack);
        this.titleView = (TextView)this.rootView.findViewById(R.id.tvTitle);
        Intent intent = this.activity.getIntent();
        String title = intent.getStringExtra("title");
        this.titleView.setText(title);
    }

    public final void setupBackButton() {
        this.backButton.setOnClickListener(new BackButtonListener(this));
    }
}
