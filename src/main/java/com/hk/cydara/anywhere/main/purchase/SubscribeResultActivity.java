/*
 * Shows the outcome of a purchase from the SubscribeResult in the intent. Success shows a
 * thank-you message with the package name; failure shows an apology with the package name and
 * error code. A missing bean closes the screen before any layout is set.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.BaseViewActivity;
import com.hk.cydara.anywhere.main.purchase.bean.SubscribeResult;
import com.cydara.anywhere.otto.R;

public class SubscribeResultActivity extends BaseViewActivity {
   private ImageView iv;
   SubscribeResult mver;
   private TextView thankMsg;
   private TextView thankYou;
   private TextView watch;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.mver = (SubscribeResult)this.getIntent().getSerializableExtra("bean");
      if(this.mver == null) {
         this.finish();
         return;
      }

      this.setContentView(R.layout.subscribe_result_activity);
      this.thankYou = (TextView)this.findViewById(R.id.thankyou);
      this.iv = (ImageView)this.findViewById(R.id.image);
      this.watch = (TextView)this.findViewById(R.id.watch);
      this.thankMsg = (TextView)this.findViewById(R.id.message);
      // The watch view gets the same listener for both outcomes; only its label changes below.
      this.watch.setOnClickListener(new SubscribeResultCloseListener(this));
      // Success shows the image and formats thank_message with one argument. Failure hides the
      // image with GONE and formats subfail_message with the package name and errcode, in that
      // order.
      if(this.mver.success) {
         this.thankYou.setText(R.string.thankyou);
         this.watch.setText(R.string.start_watching);
         this.iv.setVisibility(0);
         TextView message = this.thankMsg;
         String format = this.getResources().getString(R.string.thank_message);
         Object[] args = new Object[1];
         args[0] = this.mver.packageName;
         message.setText(String.format(format, args));
      } else {
         this.thankYou.setText(R.string.sorry);
         this.watch.setText(R.string.back);
         this.iv.setVisibility(8);
         TextView message = this.thankMsg;
         String format = this.getResources().getString(R.string.subfail_message);
         Object[] args = new Object[2];
         args[0] = this.mver.packageName;
         args[1] = Integer.valueOf(this.mver.errcode);
         message.setText(String.format(format, args));
      }

   }
}
