/*
 * A two-button prompt that the user can leave only through its buttons, since back presses and
 * outside touches are disabled. The constructor inflates upgrad_dialog, centres and sizes the
 * window, and wires the buttons to UpgradeConfirmListener and UpgradeCancelListener, which report
 * through confirmListener. setMessage both sets the text and shows the dialog.
 */
package com.base.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;

public  final class UpgradeDialog extends Dialog {

    private Context context;

    /**
     * With no callback set, cancel only dismisses and upgrade has no effect.
     */
    public UpgradeCallback confirmListener;
    private Button upgradeButton, cancelButton;
    private TextView messageView;

    public UpgradeDialog(Context ctx) {
        super(ctx, R.style.basebase_dialog_prompt);
        context = ctx;
        setContentView(R.layout.upgrad_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Tablets with enabledFlag off size from the screen height instead of the width. Either
        // way the dialog is two thirds of that value, e.g. 1080 gives 720.
        if (ParameterManager.isTablet
                && !ParameterManager.enabledFlag) {
            screenWidth = ScreenUtils.getScreenHeight(context);
        }
        lp.width = (int)(screenWidth / 1.5);
        lp.dimAmount = 0.5f;

        getWindow().setAttributes(lp);

        // The layout must define btnUpgrade, btnCancel and message; otherwise these lookups return
        // null and setOnClickListener throws.
        upgradeButton = (Button) findViewById(R.id.btnUpgrade);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        messageView = (TextView) findViewById(R.id.message);
        upgradeButton.setOnClickListener(new UpgradeConfirmListener(this));
        cancelButton.setOnClickListener(new UpgradeCancelListener(this));
    }

    public final void setMessage(String message) {
        messageView.setText(message);
        show();
    }
}
