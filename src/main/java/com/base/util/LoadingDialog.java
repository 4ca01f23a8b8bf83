/*
 * Builds a small progress dialog with an animated image and an optional message. It can only be
 * made through create, since the constructor is private.
 */
package com.base.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class LoadingDialog extends Dialog {
    private TextView messageView = null;
    private View progressView = null;

    private LoadingDialog(Context context) {
        super(context, R.style.basebase_dialog_self);
    }

    public static LoadingDialog create(Context context, CharSequence message, int imageResource) {
        LoadingDialog dlg = new LoadingDialog(context);
        dlg.setTitle("");
        dlg.setContentView(R.layout.basebase_dialog_progress);
        dlg.progressView = dlg.findViewById(R.id.all);
        // A positive resource id replaces the image's background. Otherwise the layout's own
        // background stays, and it must be an AnimationDrawable for onWindowFocusChanged to work.
        if (imageResource > 0) {
            ((ImageView) dlg.findViewById(R.id.progress)).setBackgroundResource(imageResource);
        }
        dlg.messageView = (TextView) dlg.findViewById(R.id.progress_text);
        // message must not be null. An empty message hides the text; 8 is View.GONE and 0 is
        // View.VISIBLE.
        if (message.length() == 0) {
            dlg.messageView.setVisibility(8);
        } else {
            dlg.messageView.setText(message);
            dlg.messageView.setVisibility(0);
        }
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        dlg.setOnCancelListener(null);
        dlg.getWindow().getAttributes().gravity = 17;
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        // Centered, with a light dim of 0.2.
        lp.dimAmount = 0.2f;
        dlg.getWindow().setAttributes(lp);
        return dlg;
    }

    /**
     * progressView is the layout's root view, set in create.
     */
    public final void setOverlayColor(int color) {
        this.progressView.setBackgroundColor(color);
    }

    /**
     * Null or empty text hides the message.
     */
    public final void setMessage(String text) {
        if (this.messageView == null) {
            return;
        }
        if (text == null || text.length() == 0) {
            this.messageView.setVisibility(8);
            return;
        }
        this.messageView.setText(text);
        this.messageView.setVisibility(0);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Starts the frame animation whenever window focus changes, whether it is gained or lost.
        AnimationDrawable anim = (AnimationDrawable) ((ImageView) findViewById(R.id.progress)).getBackground();
        anim.start();
    }
}
