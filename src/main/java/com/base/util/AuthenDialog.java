/*
 * Builds a centred prompt dialog from the authen_dialog layout with a title, a message and two
 * buttons. create wires ConfirmClickListener and CancelClickListener, which dismiss the dialog and
 * then pass true or false to the stored callback. A flag switches between a single confirm button
 * and a cancel plus subscribe pair. The window is sized to two thirds of the screen width.
 */
package com.base.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;

public final class AuthenDialog extends Dialog {

    private Context context;
    private TextView titleView = null, messageView = null, yesButton = null, cancelButton = null;
    private View noView = null, yesView = null;
    private String text = "";
    /**
     * Read by the click listeners; when it is null, a button only dismisses the dialog.
     */
    public DialogResultCallback callback = null;

    /**
     * The older screens' callback: click gets the same choice as onResult.
     */
    public interface DialogClickListener extends DialogResultCallback {
        public void click(boolean ok);

        @Override
        public default void onResult(boolean ok) {
            click(ok);
        }
    }

    /**
     * Private, so dialogs come only from create, which fills the view fields.
     */
    private AuthenDialog(Context context) {
        super(context, R.style.basebase_dialog_prompt);
        this.context = context;
    }

    /**
     * Prompt dialog
     */
    public static AuthenDialog create(Context context, String title, String msg, final DialogResultCallback callback, boolean confirmOk) {
        final AuthenDialog dialog = new AuthenDialog(context);
        View menuView = LayoutInflater.from(context).inflate(R.layout.authen_dialog, null);
        dialog.titleView = (TextView) menuView.findViewById(R.id.title);
        dialog.messageView = (TextView) menuView.findViewById(R.id.msg);
        dialog.yesButton = (TextView) menuView.findViewById(R.id.btn_yes);
        dialog.cancelButton = (TextView) menuView.findViewById(R.id.btn_cancel);
        dialog.noView = (View) menuView.findViewById(R.id.no_view);
        dialog.yesView = (View) menuView.findViewById(R.id.yes_view);
        dialog.callback = callback;
        dialog.titleView.setText(title);
        dialog.messageView.setText(msg);
        // Back dismisses the dialog but a touch outside does not; in the code here, the callback
        // runs only from the two buttons.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.yesButton.setOnClickListener(new com.base.util.ConfirmClickListener(dialog));
        dialog.cancelButton.setOnClickListener(new com.base.util.CancelClickListener(dialog));

        // These are the default labels; the confirmOk branch below then settles the yes label and
        // whether noView shows.
        dialog.cancelButton.setText(R.string.cancel);
        dialog.yesButton.setText(R.string.subscribe);

        if (confirmOk) {
            dialog.noView.setVisibility(View.GONE);
            dialog.yesButton.setText(R.string.confirm);
        } else {
            dialog.noView.setVisibility(View.VISIBLE);
            dialog.yesButton.setText(R.string.subscribe);
        }
        dialog.setContentView(menuView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getAttributes().gravity = Gravity.CENTER;
        dialogWindow.setWindowAnimations(R.style.basebase_dialog_windowanim);
        LayoutParams Params = dialogWindow.getAttributes();
        int width = ScreenUtils.getScreenWidth(context);
        // On a tablet with enabledFlag off, the full screen width is used as the base instead.
        if (ParameterManager.isTablet && !ParameterManager.enabledFlag) {
            width = ScreenUtils.getFullScreenWidth(context);
        }
        // Dividing by 1.5 gives two thirds, so 1080 px becomes 720; dimAmount 0.5 half-darkens
        // what lies behind the dialog.
        Params.width = (int) (width / 1.5);
        Params.dimAmount = 0.5f;
        dialogWindow.setAttributes(Params);
        return dialog;
    }

    /**
     * Guards against a null titleView; both overloads put the text into the layout's title view,
     * not the window title.
     */
    public final void setTitle(int titleId) {
        if (titleView != null) {
            titleView.setText(titleId);
        }

    }

    public final void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public final void show() {
        super.show();
    }
}
