/*
 * Renders each entry of the Wi-Fi list as one row, showing the WifiInfo's toString text in the
 * contact_info view of the item_contacts layout.
 */
package com.syrozo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanix.cloud.sdk.bean.WifiInfo;
import com.cydara.anywhere.otto.R;

/**
 * 搜索出的wifi热点列表数据适配器
 */
final class WifiListAdapter<T> extends ItemListAdapter<T> {

    final WifiListActivity activity;

    WifiListAdapter(WifiListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        WifiViewHolder holder;
        // A newly inflated row gets a new WifiViewHolder stored as its tag. A recycled row takes
        // the holder back from its tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_contacts, null);
            holder = new WifiViewHolder(activity);
            holder.infoView = (TextView) convertView.findViewById(R.id.contact_info);
            convertView.setTag(holder);
        } else {
            holder = (WifiViewHolder) convertView.getTag();
        }
        // The cast assumes every list element is a WifiInfo, whatever T is.
        WifiInfo item = (WifiInfo) getItem(position);
        
        holder.infoView.setText(item.toString());
        
        return convertView;
    }
}
