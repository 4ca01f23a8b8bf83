/*
 * A yes/no dialog that builds a second, styled instance of itself on first use and shows that
 * inner instance. showDialog creates the inner dialog once and reuses it after that. Both buttons
 * close the inner dialog, and only yes then runs the listener given to the constructor.
 */
package com.base.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.jalnotor.sdk.util.LanguageMannager;
import com.cydara.anywhere.otto.R;

public class StopCheckDialog extends Dialog {
	/**
	 * The inner dialog that is actually shown; null until the first showDialog call, and left null
	 * on the inner instance itself.
	 */
	private StopCheckDialog mDialog = null;

	public StopCheckDialogClickListener mDialogClickListener = null;
	private Context mContext;

	public StopCheckDialog(Context context,
			StopCheckDialogClickListener dialogClickListener) {
		super(context);
		mContext = context;
		mDialogClickListener = dialogClickListener;
	}

	public interface StopCheckDialogClickListener {
		public void click();

	}

	/**
	 * The locale call runs before the layout is inflated. initView is called only after
	 * setContentView, because findViewById cannot find the buttons before the content exists.
	 */
	private StopCheckDialog creates() {
		LanguageMannager.getManager().setLocale(mContext.getApplicationContext());
		mDialog = new StopCheckDialog(mContext, mDialogClickListener);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.stop_check_dialog);
		initView();
		// set outside can cancled or not

		mDialog.setCanceledOnTouchOutside(true);
		// set dialog can cancled or not
		mDialog.setCancelable(true);
		// dialog gravity
		mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();

		// half-dim the background

		lp.dimAmount = 0.5f;
		// Writes the edited parameters back through setAttributes so the dim amount is applied to
		// the window.
		mDialog.getWindow().setAttributes(lp);
		return mDialog;
	}

	private void initView() {
		Button yes = (Button) mDialog.findViewById(R.id.btn_yes);
		Button no = (Button) mDialog.findViewById(R.id.btn_no);

		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, so the listener runs with the dialog already closed.
				mDialog.dismiss();
				if (mDialog.mDialogClickListener != null) {
					mDialog.mDialogClickListener.click();
				}
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissChannelDialog();
			}
		});
	}

	public void showDialog() {

		if (mDialog == null) {
			mDialog = creates();
			mDialog.show();
		} else {
			mDialog.show();
		}
	}

	public void dismissChannelDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
