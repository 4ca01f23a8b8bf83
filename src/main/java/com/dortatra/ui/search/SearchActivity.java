/*
 * Hosts the search bar: an edit field, a clear icon and a text button that reads as either search
 * or cancel depending on whether the field holds non-blank text. Submitting from the keyboard or
 * the button trims the text and, if anything remains, sends it to handler, which stores it through
 * DBManager and hides the soft keyboard; blank input shows a toast instead. mEditSearch is static
 * so FragmentHomeSearch can write a chosen term into it, so it holds whichever field
 * ViewUtils.inject last bound.
 */
package com.dortatra.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.ActivityBase;
import com.base.db.DBManager;
import com.base.util.SWToast;
import com.base.viewinject.ViewInject;
import com.base.inject.ViewUtils;
import com.cydara.anywhere.otto.R;

public class SearchActivity extends ActivityBase implements View.OnClickListener {

    private static final String TAG = "SearchActivity";

    @ViewInject(R.id.search_include_image)
    private ImageView mImageSearch = null;

    @ViewInject(R.id.search_include_text)
    private TextView mTextCancel = null;

    @ViewInject(R.id.search_include_edit)
    public static EditText mEditSearch = null;

    private View mVRoot = null;
    private LayoutInflater mInflater = null;
    private FragmentHomeSearch mFragmentHomeSearch = null;
    /**
     * Message code for storing a submitted term.
     */
    private static final int ADDHISTORY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = getLayoutInflater();
        if (mVRoot == null) {
            mVRoot = mInflater.inflate(R.layout.search_activity, null);
        }

        // setContentView must come before inject, since the annotated fields are looked up in the
        // content view.
        setContentView(R.layout.search_activity);

        ViewUtils.inject(this);

        // Creates the fragment object once; repeated calls keep the first instance.
        initHome();

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts the keyboard send action, or a hardware Enter only on key down, so the
                // matching key up does not submit a second time.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    // Trimmed so a field of spaces counts as empty: "  " becomes "" and triggers
                    // the toast.
                    String contents = mEditSearch.getText().toString().trim();
                    if (contents.length() == 0) {
                        SWToast.getToast().toast(getString(R.string.search_result_null_media), true);
                    } else {
                        Message msg = new Message();
                        msg.what = ADDHISTORY;
                        msg.obj = contents;
                        handler.sendMessage(msg);

                    }
                    // True in both branches so the keyboard does not apply its own default action;
                    // any other action returns false.
                    handled = true;
                }

                return handled;
            }
        });
        mImageSearch.setOnClickListener(this);
        mTextCancel.setOnClickListener(this);
        mEditSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit: "a" shows the clear icon and the search label, while
                // "" or " " hides the icon and restores the cancel label.
                if (mEditSearch.getText().toString().trim().length() != 0) {
                    mImageSearch.setVisibility(View.VISIBLE);
                    mTextCancel.setText(getResources().getString(R.string.search_home_search));
                } else {
                    mImageSearch.setVisibility(View.INVISIBLE);
                    mTextCancel.setText(getResources().getString(R.string.cancel));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Focus plus ALWAYS_VISIBLE opens the keyboard as the screen appears; handler switches it
        // to ALWAYS_HIDDEN after a save.
        mEditSearch.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void initHome() {
        if (mFragmentHomeSearch == null) {
            mFragmentHomeSearch = new FragmentHomeSearch();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_include_image:
            // Clearing the text fires the watcher, which hides this icon and sets the label back
            // to cancel.
            mEditSearch.setText("");
            break;
        case R.id.search_include_text:
            // Three cases: an empty field finishes the activity; whitespace only, such as "  ",
            // shows a toast and clears the field; anything else is saved trimmed.
            if (mEditSearch.getText().toString().length() != 0) {
                if (mEditSearch.getText().toString().trim().length() != 0) {
                    Message msg = new Message();
                    msg.what = ADDHISTORY;
                    msg.obj = mEditSearch.getText().toString().trim();
                    handler.sendMessage(msg);
                } else {
                    SWToast.getToast().toast(getString(R.string.search_result_null_media), true);
                    mEditSearch.setText("");
                }
            } else {
                finish();
            }

            break;
        }
    }

    public boolean onKeyDown(int keyCode) {
        Log.i(TAG, "onKeyDown");
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Bound to the main Looper because the activity is created on the main thread; saving happens
     * in handleMessage rather than inside the listeners.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case ADDHISTORY:
                String key = (String) msg.obj;
                DBManager.getInstance(SearchActivity.this).saveSearch(key);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                break;
            default:
                break;
            }
        }
    };

}
