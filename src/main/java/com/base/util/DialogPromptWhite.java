/*
 * Shows a prompt dialog with a title, a message and confirm/cancel buttons, built only through the
 * static create(). create inflates the layout, binds the views to the fields, sizes the main panel
 * from the screen width and dims the background to 0.5. Each button dismisses the dialog first and
 * then reports yes or no through mDialogClickListener. The setters take effect only once create
 * has bound the views. checkDivider hides the title or message view whenever its text is empty.
 */
package com.base.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public class DialogPromptWhite extends Dialog {

	private TextView mTitleView = null;
	private TextView mMsgView = null;
	private TextView mYesView = null;
	private TextView mNoView = null;

	public DialogClickListener mDialogClickListener = null;

	/**
	 * Both constructors are private, so every instance comes from create with its views bound.
	 */
	private DialogPromptWhite(Context context, int theme) {
		super(context, theme);
	}

	private DialogPromptWhite(Context context) {
		this(context, R.style.basebase_dialog_prompt);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Does nothing before the views are bound. Otherwise it rechecks which text views should
		// be visible.
		if (mTitleView != null) {
			mTitleView.setText(title);
			checkDivider();
		}
	}

	@Override
	public void setTitle(int resId) {
		if (mTitleView != null) {
			mTitleView.setText(resId);
			checkDivider();
		}
	}

	public void setMessage(String message) {
		if (mMsgView != null) {
			mMsgView.setText(message);
			checkDivider();
		}
	}

	public void setYesBtnText(String text) {
		if (mYesView != null) {
			// A null or empty text blanks the button label instead of keeping the old one.
			if (text != null && text.length() != 0) {
				mYesView.setText(text);
			} else {
				mYesView.setText("");
			}
		}
	}

	public void setNoBtnText(String text) {
		if (mNoView != null) {
			if (text != null && text.length() != 0) {
				mNoView.setText(text);
			} else {
				mNoView.setText("");
			}

		}
	}

	public void setBackGroundAlpha(float alpha) {
		setBGAlpha(this, alpha);
	}

	/**
	 * true 点击了确认按钮
	 * 
	 * false 点击了取消按钮
	 */

	public interface DialogClickListener {
		void click(boolean isYes);
	}

	/**
	 * Clamps alpha into 0..1, so 1.5 becomes 1 and -0.2 becomes 0, then uses it as the window's
	 * dim amount. It also centers the window.
	 */
	private static void setBGAlpha(Dialog dialog, float alpha) {
		if (dialog != null) {
			if (alpha > 1) {
				alpha = 1;
			} else if (alpha < 0) {
				alpha = 0;
			}
			dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.dimAmount = alpha;
			// The attributes object is changed in place, but only setAttributes applies it to the
			// window.
			dialog.getWindow().setAttributes(lp);
		}
	}

	/**
	 * Needs both mMsgView and mTitleView bound, which create guarantees before its first call.
	 */
	private void checkDivider() {
		if (TextUtils.isEmpty(mMsgView.getText().toString())) {
			mMsgView.setVisibility(View.GONE);
		} else {
			mMsgView.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(mTitleView.getText().toString())) {
			mTitleView.setVisibility(View.GONE);
		} else {
			mTitleView.setVisibility(View.VISIBLE);
		}
	}

	public static DialogPromptWhite create(final Context context, String title, String message,
			final DialogClickListener dialogClickListener, boolean onlyYesBtn) {
		final DialogPromptWhite dialog = new DialogPromptWhite(context, R.style.basebase_dialog_prompt);
		View view = LayoutInflater.from(context).inflate(R.layout.basebase_dialog_prompt_white, null);

		LinearLayout v_main = (LinearLayout) view.findViewById(R.id.dialog_main);
		dialog.mTitleView = (TextView) view.findViewById(R.id.title);
		dialog.mMsgView = (TextView) view.findViewById(R.id.msg);
		dialog.mYesView = (TextView) view.findViewById(R.id.btn_yes);
		dialog.mNoView = (TextView) view.findViewById(R.id.btn_no);

		dialog.mDialogClickListener = dialogClickListener;

		dialog.mTitleView.setText(title);
		// The back key closes the dialog, but a touch outside it does not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);

		dialog.mMsgView.setText(message);
		dialog.checkDivider();

		// Both sizes come from the screen width. For example, a width of 1080 px gives a panel 864
		// px wide and 432 px high.
		v_main.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels * 8 / 10;
		v_main.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels * 4 / 10;
		dialog.mYesView.setText(R.string.confirm);
		dialog.mYesView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses before the callback, so the listener runs with the dialog already
				// closing.
				dialog.dismiss();
				if (dialog.mDialogClickListener != null) {
					dialog.mDialogClickListener.click(true);
				}

			}
		});

		// In yes-only mode the cancel view is hidden and never gets a click handler.
		if (!onlyYesBtn) {
			dialog.mNoView.setText(R.string.cancel);
			dialog.mNoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (dialog.mDialogClickListener != null) {
						dialog.mDialogClickListener.click(false);
					}
				}
			});
		} else {
			dialog.mNoView.setVisibility(View.GONE);
		}
		dialog.setContentView(view);
		dialog.getWindow().setWindowAnimations(R.style.basebase_dialog_windowanim);
		setBGAlpha(dialog, 0.5f);
		return dialog;
	}
}
