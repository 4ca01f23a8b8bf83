/*
 * Renders SMSInfo items with the view-holder pattern, reusing the contact row layout. The
 * getMobile value goes in the contact_name view and the item's toString text in contact_info.
 */
package com.syrozo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanix.cloud.sdk.bean.SMSInfo;
import com.cydara.anywhere.otto.R;

final class SmsAdapter<T> extends ItemListAdapter<T> {

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        android.view.LayoutInflater layoutinflater;
        View view1;
        SmsViewHolder viewHolder;
        // Only a null view is inflated and has its text views cached as the tag; a recycled view
        // gives its SmsViewHolder back through getTag.
        if (view == null) {
            layoutinflater = LayoutInflater.from(activity);
            view1 = layoutinflater.inflate(R.layout.item_contacts, null);
            view = view1;
            viewHolder = new SmsViewHolder(activity);
            viewHolder.numberText = (TextView) view
                    .findViewById(R.id.contact_name);
            viewHolder.infoText = (TextView) view
                    .findViewById(R.id.contact_info);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (SmsViewHolder) view.getTag();
        }
        SMSInfo smsInfo = (SMSInfo) getItem(i);
        viewHolder.numberText.setText(smsInfo.getMobile());
        viewHolder.infoText.setText(smsInfo.toString());
        return view;
    }

    SmsAdapter(SmsActivity smsactivity){
        super();
        activity = smsactivity;
    }
    /**
     * Set once in the constructor; it serves as the inflation context and as the owner handed to
     * each SmsViewHolder.
     */
    final SmsActivity activity;
}
