/*
 * A one-button message dialog, built completely in its constructor so its views exist as soon as
 * it is created. Its text is Parameter.no_matchsub_list_message when that is set, otherwise the
 * no_match_subscription_message string. showDialog reads the text again each time it runs. The
 * button only forwards to an ExitDialogClickListener, so a caller that wants the button to close
 * the dialog must set one.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.Parameter;

public class MessageDialog extends Dialog {
    private Context context;
    private TextView mContent,mTitle;
    private Button mYes;

    private int dialogStyleId;
    private String sContent,sTitle;
    public MessageDialog(Context context, int dialogStyle) {
        super(context, dialogStyle);
        this.context = context;
        this.dialogStyleId = dialogStyle;
        // creates runs here rather than in onCreate, so the content view is in place before
        // showDialog is called.
        creates();
    }

    private void creates() {
        // setContentView must come before initView, because initView looks up its views in this
        // layout.
        setContentView(R.layout.purchase_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int screenwidth = ScreenUtils.getScreenWidth(context);
        if (Parameter.isPad && !Parameter.isPortrait) {
            screenwidth= ScreenUtils.getScreenHeight(context);
        }
        // Width is three quarters of the screen width, or of the screen height on a landscape pad;
        // the height is left to the layout.
        lp.width = screenwidth * 3 / 4;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        initView();
    }

    public void setTitle(String sTitle) {
        this.sTitle = sTitle;
    }


    public void setContent(String sContent) {
        this.sContent = sContent;
    }

    private void initView(){
        mYes = (Button) findViewById(R.id.btn_yes);
        mTitle = (TextView) findViewById(R.id.dialog_title);
        mContent = (TextView) findViewById(R.id.dialog_content);
        // exitClickListener has a field initializer, so it is already assigned when the
        // constructor reaches this call.
        mYes.setOnClickListener(exitClickListener);

        if (!TextUtils.isEmpty(Parameter.no_matchsub_list_message)) {
            mContent.setText(Parameter.no_matchsub_list_message);
        }
    }

    public void showDialog(){
        // The message is read again at show time so a value set after construction is used; an
        // empty one falls back to the string resource.
        if (!TextUtils.isEmpty(Parameter.no_matchsub_list_message)) {
            mContent.setText(Parameter.no_matchsub_list_message);
        }else{
            mContent.setText(R.string.no_match_subscription_message);
        }
        this.show();
    }

    private View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_yes: {
                    // With no listener set the button does nothing, though touching outside or
                    // pressing back still cancels the dialog.
                    if (exitDialogClickListener != null) {
                        exitDialogClickListener.dismissDialog();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    private ExitDialogClickListener exitDialogClickListener;

    public void setExitDialogClickListener(ExitDialogClickListener exitDialogClickListener) {
        this.exitDialogClickListener = exitDialogClickListener;
    }

    public interface ExitDialogClickListener {
        void dismissDialog();
        void skipActivity();
    }

}
