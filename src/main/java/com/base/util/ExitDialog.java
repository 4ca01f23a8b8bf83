/*
 * A cancelable, centered confirm dialog whose text is given with setMessage and applied by
 * showDialog. Both buttons share one ExitDialogClickListener instance, which reads the
 * package-visible callback and exitListener fields, so a callback, a listener or both can react to
 * a press. Its width is two thirds of a screen dimension chosen at construction.
 */
package com.base.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;

public final class ExitDialog extends Dialog {
    private Context context;
    ExitDialogCallback callback;
    ExitDialogClickListener exitListener;
    private View yesButton;
    private int dialogStyle;
    /**
     * The fully qualified name is needed because inside this class the simple name
     * ExitDialogClickListener resolves to the nested interface, which is also the type of
     * exitListener.
     */
    private View.OnClickListener clickListener = new com.base.util.ExitDialogClickListener(this);

    public View noButton;
    private String message;
    private TextView titleView;

    public void setCallback(ExitDialogCallback callback) {
        this.callback = callback;
    }

    public ExitDialog(Context context) {
        super(context, R.style.basebase_dialog_prompt);
        this.context = context;
        this.dialogStyle = R.style.basebase_dialog_prompt;
        setContentView(R.layout.dialog_exit_layout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.5F;
        int width = ScreenUtils.getScreenWidth(this.context);
        boolean isTablet = ParameterManager.isTablet;
        // Width comes from the screen height instead of the screen width only on a tablet with
        // ParameterManager.enabledFlag off.
        boolean isTableMode = !isTablet || ParameterManager.enabledFlag;
        if (!isTableMode) {
            int height = ScreenUtils.getScreenHeight(this.context);
            width = height;
        }

        // Dividing by 1.5 gives two thirds, e.g. 1080 px becomes 720.
        lp.width = (int) ((double) width / 1.5D);
        getWindow().setAttributes(lp);

        noButton = findViewById(R.id.btn_no);
        yesButton = findViewById(R.id.btn_yes);
        titleView = (TextView) this.findViewById(R.id.dialog_title);
        noButton.setOnClickListener(clickListener);
        yesButton.setOnClickListener(clickListener);

        // message is still null here because setMessage can only be called after construction, so
        // showDialog applies the current value again.
        titleView.setText(message);
    }

    /**
     * The older screens' form: yes dismisses and calls click, no dismisses.
     */
    public ExitDialog(Context context, ExitDialogClickListener listener) {
        this(context);
        this.exitListener = listener;
    }

    public interface ExitDialogClickListener {
        public void click();
    }

    public void dismissChannelDialog() {
        dismiss();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void showDialog() {
        titleView.setText(message);
        show();
    }

}
