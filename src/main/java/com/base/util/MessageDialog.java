/*
 * A cancelable, centered title-and-content dialog whose settings are stored in fields and applied
 * to the views by showDialog. Both buttons share one MessageDialogClickListener, which reports
 * presses to the callback field and to the nested-interface listener. The no area can be hidden
 * with hideNoButton or setInteractive(false); these only flip a flag, so they take effect at the
 * next showDialog.
 */
package com.base.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;

public final class MessageDialog extends Dialog {
    private Context context;
    MessageDialogCallback callback;
    /**
     * This type is the nested MessageDialog.ExitDialogClickListener, not ExitDialog's interface of
     * the same name.
     */
    ExitDialogClickListener exitListener;
    private Button yesButton;
    private int dialogStyle;
    private boolean showNoButton = true;
    private View.OnClickListener clickListener = new MessageDialogClickListener(this);

    public Button noButton;
    private String title;
    private String content;
    private TextView titleView;
    private TextView contentView;
    public View noView;
    private View yesView;

    public void hideNoButton() {
        this.showNoButton = false;
    }

    public void setContentResId(int stringId) {
        // Resolves the string at once, using the context passed to the constructor.
        this.content = context.getString(stringId);
    }

    public void setCallback(MessageDialogCallback callback) {
        this.callback = callback;
    }

    public MessageDialog(Context context) {
        this(context, R.style.basebase_dialog_prompt);
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.dialogStyle = theme;
        setContentView(R.layout.message_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int width = ScreenUtils.getScreenWidth(this.context);
        boolean isTablet = ParameterManager.isTablet;
        // Same sizing as ExitDialog: the screen height is used only for a tablet with enabledFlag
        // off, and the width is two thirds of it, e.g. 1920 px gives 1280.
        boolean isTableMode = !isTablet || ParameterManager.enabledFlag;
        if (!isTableMode) {
            int height = ScreenUtils.getScreenHeight(this.context);
            width = height;
        }

        lp.width = (int) ((double) width / 1.5D);
        lp.dimAmount = 0.5F;
        getWindow().setAttributes(lp);

        noButton = (Button) this.findViewById(R.id.btn_no);
        yesButton = (Button) this.findViewById(R.id.btn_yes);

        titleView = (TextView) this.findViewById(R.id.dialog_title);
        contentView = (TextView) this.findViewById(R.id.dialog_content);

        noButton.setOnClickListener(clickListener);
        yesButton.setOnClickListener(clickListener);

        noView = findViewById(R.id.no_view);
        yesView = findViewById(R.id.yes_view);

        // title and content are still null during construction; showDialog sets them again.
        titleView.setText(title);
        contentView.setText(content);

        // Visibility is set on the no_view container, not on noButton itself.
        noView.setVisibility(showNoButton ? View.VISIBLE : View.GONE);
    }

    /**
     * The older screens' listener: yes calls skipActivity, no calls dismissDialog.
     */
    public interface ExitDialogClickListener {
        public void skipActivity();

        public void dismissDialog();
    }

    public void setExitDialogClickListener(ExitDialogClickListener listener) {
        this.exitListener = listener;
    }

    /** A dialog that is not interactive shows only the yes button. */
    public void setInteractive(boolean interactive) {
        this.showNoButton = interactive;
    }

    /**
     * For a String argument this overload is chosen over Dialog.setTitle(CharSequence), so it only
     * stores the text for the dialog_title view and does not set the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void showDialog() {
        noView.setVisibility(showNoButton ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        contentView.setText(content);
        show();
    }

    public void setContent(String content) {
        this.content = content;
    }
}
