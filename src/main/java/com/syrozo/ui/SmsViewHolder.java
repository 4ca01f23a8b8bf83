/*
 * Keeps one SMS row's two text views so SmsAdapter can fill a recycled row again without looking
 * them up.
 */
package com.syrozo.ui;

import android.widget.TextView;

final class SmsViewHolder {

    public TextView infoText;
    public TextView numberText;
    final SmsActivity activity;

    SmsViewHolder(SmsActivity smsactivity){
        super();
        activity = smsactivity;
    }

}
