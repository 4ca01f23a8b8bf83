/*
 * Terms-and-consent screen with two layouts, chosen by the "eu" intent extra. One layout has two
 * checkboxes. The other has four marketing channel checkboxes and a select-all box. onCreate wires
 * the checkboxes, a WebView and the register and cancel buttons, then runs ClauseAdFunction on an
 * IO thread and hands its result to ClauseTermsCallback on the main thread. When a TextResult
 * event arrives, its text is passed as mid to an account-settings update built from the consent
 * state; a LoginFinishEvent is then posted and the screen finishes.
 */
package com.hk.cydara.anywhere.main.register;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.application.BaseActivity;
import com.hk.cydara.anywhere.event.LoginFinishEvent;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.sam.SamDataUtil;
import com.cydara.v3.sdk.sam.TextResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClauseActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * check1Checked and check2Checked store the inverse of their boxes, set in onCheckedChanged;
     * each stays true until its box is first toggled.
     */
    boolean check1Checked = true;
    private CheckBox check1Box;
    boolean check2Checked = true;
    private CheckBox check2Box;
    /**
     * Shared by both buttons; each button carries an Integer tag set in onCreate, 9 for register
     * and 8 for cancel.
     */
    private View.OnClickListener clickListener = new ClauseClickListener(this);
    private View clauseRootView;
    /**
     * GDPR變數 START
     **/
    boolean euMode = false;
    CheckBox emailCheckBox;
    CheckBox telCheckBox;
    private CheckBox allCheckBox;
    CheckBox smsCheckBox;
    CheckBox postCheckBox;
    private Button freeRegisterButton;
    private Button cancelButton;
    /**
     * Set just before a channel box unticks the select-all box, so the callback that follows
     * leaves the other channel boxes ticked.
     */
    private boolean suppressAllToggle = false;
    ProgressBar progressBar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clause);
        // Registration lets onEventMainThread receive TextResult; the check stops the activity
        // from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (getIntent().getBooleanExtra("eu", false)) {
            euMode = true;
        }

        /**  GDPR 版本  **/
        TextView registerTitle = findViewById(R.id.tv_clause_register_title);
        String whereToIntent = getIntent().getStringExtra("TO_INTENT");
        // The register title shows only when TO_INTENT is "register"; a missing extra hides it as
        // well.
        if (!"register".equals(whereToIntent)) {
            registerTitle.setVisibility(View.GONE);
        }
        clauseRootView = findViewById(R.id.llClause);

        LinearLayout checkboxNonEu = findViewById(R.id.checkbox_info_non_eu);
        ScrollView checkboxEu = findViewById(R.id.checkbox_info_eu);

        // lastCb is the box wired after the branch: sms in EU mode, check2 otherwise. This way
        // every box in the active layout gets this activity as its listener, while the other
        // layout's fields stay null.
        CheckBox lastCb;
        if (euMode) {
            checkboxNonEu.setVisibility(View.GONE);
            checkboxEu.setVisibility(View.VISIBLE);

            TextView contactUsLink = clauseRootView.findViewById(R.id.tv_contact_us);
            // Html.fromHtml together with LinkMovementMethod makes the links in the contact text
            // tappable.
            contactUsLink.setText(Html.fromHtml(getString(R.string.gdpr_contact_us)));
            contactUsLink.setMovementMethod(LinkMovementMethod.getInstance());

            allCheckBox = clauseRootView.findViewById(R.id.cb_gdpr_all);
            allCheckBox.setOnCheckedChangeListener(this);

            emailCheckBox = clauseRootView.findViewById(R.id.cb_gdpr_email);
            emailCheckBox.setOnCheckedChangeListener(this);
            postCheckBox = clauseRootView.findViewById(R.id.cb_gdpr_post);
            postCheckBox.setOnCheckedChangeListener(this);
            telCheckBox = clauseRootView.findViewById(R.id.cb_gdpr_tel);
            telCheckBox.setOnCheckedChangeListener(this);
            smsCheckBox = clauseRootView.findViewById(R.id.cb_gdpr_sms);
            lastCb = smsCheckBox;
        } else {
            checkboxNonEu.setVisibility(View.VISIBLE);
            checkboxEu.setVisibility(View.GONE);

            check1Box = clauseRootView.findViewById(R.id.check1);
            check2Box = clauseRootView.findViewById(R.id.check2);

            check1Box.setOnCheckedChangeListener(this);
            lastCb = check2Box;
        }
        lastCb.setOnCheckedChangeListener(this);

        progressBar = findViewById(R.id.tc_progress);
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on for the loaded page, and clearCache(true) also removes the disk-cached
        // files.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(2);
        webView.clearCache(true);
        webView.setWebViewClient(new ClauseWebViewClient(this));
        webView.setWebChromeClient(new ClauseWebChromeClient(this));
        webView.setOnTouchListener(new ClauseTouchListener(this));
        this.freeRegisterButton = (Button) this.clauseRootView.findViewById(R.id.free_register);
        this.freeRegisterButton.setTag(Integer.valueOf(9));
        this.freeRegisterButton.setOnClickListener(this.clickListener);
        this.cancelButton = (Button) this.clauseRootView.findViewById(R.id.cancel);
        this.cancelButton.setTag(Integer.valueOf(8));
        this.cancelButton.setOnClickListener(this.clickListener);
        // The emitted 0 only starts the chain; the views are touched only in ClauseTermsCallback,
        // on the main thread.
        Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new ClauseAdFunction(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ClauseTermsCallback(this));

    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextResult textResult) {
        // Without text no settings are sent, but a LoginFinishEvent is still posted and the screen
        // still closes.
        if (textResult.hasText()) {
            String mid = textResult.text;
            JSONObject json = new JSONObject();
            try {
                json.put("euFlag", 1);
                json.put("username", ParameterManager.userName);
                json.put("password", ParameterManager.password);
                // All three consent times share one timestamp in milliseconds since the epoch.
                long now = System.currentTimeMillis();
                json.put("tcUtc", now);
                json.put("privacyUtc", now);
                json.put("cookieUtc", now);
                JSONObject marketingOptions = new JSONObject();
                // Declared before the branch because it is written after it; outside EU mode it
                // stays false.
                boolean contact_by_phone = false;
                // Non-EU: both stored flags are sent and every marketing channel is sent as off.
                if (!euMode) {
                    json.put("usePersonalData1", check1Checked);
                    json.put("usePersonalData2", check2Checked);
                    marketingOptions.put("contact_by_post", false);
                    marketingOptions.put("contact_by_email", false);
                    marketingOptions.put("contact_by_sms", false);
                } else {
                    // EU: both personal data flags are sent as false, and each channel follows its
                    // own box.
                    json.put("usePersonalData1", false);
                    json.put("usePersonalData2", false);
                    boolean isChecked = emailCheckBox.isChecked();
                    contact_by_phone = telCheckBox.isChecked();
                    boolean contact_by_sms = smsCheckBox.isChecked();
                    marketingOptions.put("contact_by_post", postCheckBox.isChecked());
                    marketingOptions.put("contact_by_email", isChecked);
                    marketingOptions.put("contact_by_sms", contact_by_sms);
                }
                marketingOptions.put("contact_by_phone", contact_by_phone);
                // marketing_options is sent as a JSON string, not as a nested object.
                json.put("marketing_options", marketingOptions.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            /***GDPR 版本  update started***/
            SamDataUtil.updateAccountSetting(mid, json);
        }
        EventBus.getDefault().post(new LoginFinishEvent());
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Ticking select-all ticks all four channels, and their callbacks then do nothing.
            // Unticking it clears the four channels, unless the untick came from a channel box, in
            // which case only the flag is reset.
            case R.id.cb_gdpr_all: // 全選
                if (isChecked) {
                    emailCheckBox.setChecked(true);
                    postCheckBox.setChecked(true);
                    telCheckBox.setChecked(true);
                    smsCheckBox.setChecked(true);
                } else {
                    if (suppressAllToggle) {
                        suppressAllToggle = false;
                    } else {
                        emailCheckBox.setChecked(false);
                        postCheckBox.setChecked(false);
                        telCheckBox.setChecked(false);
                        smsCheckBox.setChecked(false);
                    }
                }
                break;
            case R.id.cb_gdpr_email:
            case R.id.cb_gdpr_post:
            case R.id.cb_gdpr_sms:
            case R.id.cb_gdpr_tel:
                // Example: with all four ticked, unticking email sets suppressAllToggle and
                // unticks select-all; that callback sees the flag, clears it and leaves post, tel
                // and sms ticked.
                if (!isChecked && allCheckBox.isChecked()) { // 但是若有點勾消和勾其中一個的話 就要弄回false
                    suppressAllToggle = true;
                    allCheckBox.setChecked(false);
                }
                break;
            case R.id.check1:
                // The stored value is the inverse of the box, so ticking check1 sends
                // usePersonalData1 as false.
                check1Checked = !isChecked;
                break;
            case R.id.check2:
                check2Checked = !isChecked;
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only passes the event to the default handling.
        return super.onTouchEvent(event);
    }
}
