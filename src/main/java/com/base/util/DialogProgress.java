/*
 * A themed progress dialog with an animated spinner and an optional caption. create inflates the
 * layout, binds the caption and root views into fields, applies the cancel settings and a light
 * dim, and returns the dialog without showing it. The setters then act on those bound views, and
 * onWindowFocusChanged starts the spinner's frame animation each time window focus changes.
 */
package com.base.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public class DialogProgress extends Dialog {

    /**
     * Bound only in create; while it is null the setText methods do nothing.
     */
    private TextView mProgressText = null;
    /**
     * Also bound only in create, and the background setters use it without a check, so they need a
     * dialog built through create.
     */
    private View mContentView = null;

    public DialogProgress(Context context, int theme) {
        super(context, theme);
    }

    public DialogProgress(Context context) {
        this(context, R.style.basebase_dialog_self);
    }

    public void setText(int resid) {
        if (null != mProgressText) {
            mProgressText.setText(resid);
            mProgressText.setVisibility(View.VISIBLE);
        }
    }

    public void setText(String text) {
        if (null != mProgressText) {
            // Null or empty text hides the caption instead of showing a blank line.
            if (null == text || text.length() == 0) {
                mProgressText.setVisibility(View.GONE);
            } else {
                mProgressText.setText(text);
                mProgressText.setVisibility(View.VISIBLE);
            }

        }
    }

    public void setBackgroundResource(int resid) {
        mContentView.setBackgroundResource(resid);
    }

    public void setBackgroundColor(int color) {
        mContentView.setBackgroundColor(color);
    }

    public void setBackground(Drawable background) {
        mContentView.setBackground(background);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ImageView imageView = (ImageView) this.findViewById(R.id.progress);
        // The cast needs the progress view's background to be an AnimationDrawable, either from
        // the layout or from the icon_resid passed to create.
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }

    public static DialogProgress create(Context context, CharSequence title, boolean cancelableOutside, boolean cancelable, int icon_resid, DialogInterface.OnCancelListener listener) {
        final DialogProgress dialog = new DialogProgress(context, R.style.basebase_dialog_self);
        dialog.setTitle("");
        dialog.setContentView(R.layout.basebase_dialog_progress);
        dialog.mContentView = (View) dialog.findViewById(R.id.all);
        // Zero or a negative value keeps the layout's default spinner background.
        if (icon_resid > 0) {
            ((ImageView) dialog.findViewById(R.id.progress)).setBackgroundResource(icon_resid);
        }

        dialog.mProgressText = (TextView) dialog.findViewById(R.id.progress_text);
        if (null == title || title.length() == 0) {
            dialog.mProgressText.setVisibility(View.GONE);
        } else {
            dialog.mProgressText.setText(title);
            dialog.mProgressText.setVisibility(View.VISIBLE);
        }
        dialog.setCanceledOnTouchOutside(cancelableOutside);

        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(listener);

        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 0.2 only lightly dims what lies behind the dialog, where 0 would be no dimming and 1
        // fully dark.
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        return dialog;

    }
}
