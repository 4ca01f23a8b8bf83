/*
 * Builds a cancelable purchase prompt with a title, a message and one confirm button, sized to
 * three quarters of the screen. The constructor lays out the window and wires the button to
 * PromptClickListener. That listener forwards to the PromptConfirmListener given through
 * setListener. showMessage refreshes the message from ParameterManager.extraInfo, falls back to a
 * fixed string, and then shows the dialog.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;

public final class PurchasePromptDialog extends Dialog {
   private Button confirmButton;
   private Context context;
   /**
    * Field initialisers run before the constructor body, so this exists when the button is wired
    * below. It reads listener at click time, so setListener may be called after construction.
    */
   private View.OnClickListener clickListener = new PromptClickListener(this);
   PromptConfirmListener listener;
   private TextView messageView;
   private int styleRes;
   private TextView titleView;

   public PurchasePromptDialog(Context context) {
      super(context, R.style.basebase_dialog_prompt);
      this.context = context;
      this.styleRes = R.style.basebase_dialog_prompt;
      this.setContentView(R.layout.purchase_dialog);
      this.setCanceledOnTouchOutside(true);
      this.setCancelable(true);
      // Gravity 17 is CENTER.
      this.getWindow().getAttributes().gravity = 17;
      WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
      int screenWidth = ScreenUtils.getScreenWidth(this.context);
      // The screen height is the base size only when isTablet is set and enabledFlag is not
      boolean useWidth;
      if(!ParameterManager.isTablet) {
         useWidth = true;
      } else {
         useWidth = ParameterManager.enabledFlag;
      }

      int baseSize;
      if(useWidth) {
         baseSize = screenWidth;
      } else {
         baseSize = ScreenUtils.getScreenHeight(this.context);
      }

      // For example, a 1280-pixel base gives a dialog 960 pixels wide. Only the width and dim are
      // changed; the window height is left as it is.
      attributes.width = baseSize * 3 / 4;
      attributes.dimAmount = 0.5F;
      this.getWindow().setAttributes(attributes);
      this.confirmButton = (Button)this.findViewById(R.id.btn_yes);
      this.titleView = (TextView)this.findViewById(R.id.dialog_title);
      this.messageView = (TextView)this.findViewById(R.id.dialog_content);
      this.confirmButton.setOnClickListener(this.clickListener);
      // The message is set here only when extraInfo is non-empty. Otherwise the layout's own text
      // stays until showMessage sets the fallback.
      if(!TextUtils.isEmpty(ParameterManager.extraInfo)) {
         this.messageView.setText(ParameterManager.extraInfo);
      }

   }

   public final void setListener(PromptConfirmListener listener) {
      this.listener = listener;
   }

   public final void showMessage() {
      if(!TextUtils.isEmpty(ParameterManager.extraInfo)) {
         this.messageView.setText(ParameterManager.extraInfo);
      } else {
         this.messageView.setText(R.string.no_match_subscription_message);
      }

      this.show();
   }
}
