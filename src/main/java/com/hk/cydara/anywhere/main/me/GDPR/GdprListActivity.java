/*
 * Screen with two choices that each open WebActivity on a privacy page, one for EU users and one
 * for others. Both forward the TO_INTENT string and the data1 and data2 flags this screen
 * received, plus type 1, a page address, a title and an eu flag (true for the EU choice, false
 * otherwise). Picking either choice or the back arrow closes this screen.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.BaseActivity;
import com.cydara.anywhere.otto.R;

public class GdprListActivity extends BaseActivity implements View.OnClickListener {
    private Button euButton;
    private Button noneEuButton;
    private TextView titleText;
    private ImageView backButton;

    /**
     * Default to true when the starting intent lacks the matching extra; the values are only
     * passed on to WebActivity.
     */
    private boolean dataFlag1 = true;
    private boolean dataFlag2 = true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdpr_activity);
        euButton = findViewById(R.id.eu);
        noneEuButton = findViewById(R.id.none_eu);
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivBack);

        noneEuButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        euButton.setOnClickListener(this);

        dataFlag1 = getIntent().getBooleanExtra("data1", true);
        dataFlag2 = getIntent().getBooleanExtra("data2", true);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Back starts nothing and only reaches finish() below.
            case R.id.ivBack:
                break;
            case R.id.eu:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("TO_INTENT",
                        getIntent().getStringExtra("TO_INTENT"));
                intent.putExtra("data1", dataFlag1);
                intent.putExtra("data2", dataFlag2);
                intent.putExtra("type", 1);
                intent.putExtra("url", "https://www.video-portal.example/app-eu-privacy");
                intent.putExtra("eu", true);
                intent.putExtra("title", getString(R.string.gdpr_eu));
                startActivity(intent);
                break;
            case R.id.none_eu:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("TO_INTENT",
                        getIntent().getStringExtra("TO_INTENT"));
                intent.putExtra("data1", dataFlag1);
                intent.putExtra("data2", dataFlag2);
                intent.putExtra("type", 1);
                intent.putExtra("eu", false);
                intent.putExtra("url", "https://www.video-portal.example/app-privacy");
                intent.putExtra("title", getString(R.string.gdpr_non_eu));
                startActivity(intent);
                break;
            // Clicks from any other view return before finish(), so the screen stays open.
            default:
                return;
        }
        finish();
    }
}
