/*
 * Builds a centered confirmation dialog with a title and yes/no buttons, sizes and dims its window
 * in the constructor, and passes each button press to a caller-supplied ExitDialogClickListener
 * instead of closing itself. The title lives in a field and reaches the view only in showDialog,
 * so callers set the title and listener first and then call showDialog.
 */
package com.base.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.Parameter;

public class MyExitDialog extends Dialog {
    private String sTitle;
    public View mNo;
    private View mYes;
    private Context context;
    private ExitDialogClickListener exitDialogClickListener;
    private int dialogStyleId;
    private TextView mTitle;

    public MyExitDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.dialogStyleId = theme;
        // Layout and window setup run here so that the buttons and title view already exist before
        // any setter or showDialog is called.
        creates();
    }

    private void creates() {
        // set content view
        setContentView(R.layout.dialog_exit_layout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        getWindow().getAttributes().gravity=Gravity.CENTER;

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.dimAmount = 0.5f;

        int validWidth = ScreenUtils.getScreenWidth(context);
        // On a tablet in landscape the height is the shorter side, so it is used as the base
        // width; e.g. a base of 1080 gives a dialog 720 wide.
        if (Parameter.isPad & !Parameter.isPortrait) {
            validWidth = ScreenUtils.getScreenHeight(context);
        }
        lp.width = (int) (validWidth / 1.5);

        this.getWindow().setAttributes(lp);

        initView();
    }

    /**
     * Overloads Dialog.setTitle for String arguments; it only stores the text and changes neither
     * the window title nor the view until showDialog.
     */
    public void setTitle(String title) {
        this.sTitle = title;
    }

    private void initView() {

        mNo = findViewById(R.id.btn_no);
        mYes =  findViewById(R.id.btn_yes);
        mTitle =  (TextView) findViewById(R.id.dialog_title);

        mNo.setOnClickListener(exitClickListener);
        mYes.setOnClickListener(exitClickListener);
        // sTitle is not yet set during construction, so the real title appears only after
        // showDialog.
        mTitle.setText(sTitle);

    }

    public void showDialog() {
        mTitle.setText(sTitle);
        this.show();
    }

    private View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Neither branch dismisses the dialog; the listener decides what happens. With no
            // listener set, the buttons do nothing, while touching outside or pressing back still
            // cancels.
            switch (v.getId()) {
                case R.id.btn_yes:
                    if (exitDialogClickListener != null) {
                        exitDialogClickListener.skipActivity();
                    }
                    break;
                case R.id.btn_no:
                    if (exitDialogClickListener != null) {
                        exitDialogClickListener.dismissDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public interface ExitDialogClickListener {
        public void skipActivity();

        public void dismissDialog();
    }

    public void setExitDialogClickListener(
            ExitDialogClickListener exitDialogClickListener) {
        this.exitDialogClickListener = exitDialogClickListener;
    }


}
