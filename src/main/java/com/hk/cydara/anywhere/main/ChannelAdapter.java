/*
 * Feeds the channel dialog's list view from the dialog's shared state: the row count and each
 * row's text come from the dialog's channel list, and the highlighted row comes from its selected
 * index. Rows are recycled through a view holder kept in each row's tag, so every field that is
 * bound is set again on each call.
 */
package com.hk.cydara.anywhere.main;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnotor.sdk.media.MediaBean;
import com.cydara.anywhere.otto.R;

final class ChannelAdapter extends BaseAdapter {

    @Override
    public int getCount() {

        // Reads the dialog's list at call time, so a changed list shows after the next
        // notifyDataSetChanged.
        return dialog.channels.size();
    }

    @Override
    public Object getItem(int position) {

        // No item object or id is offered; the click listener indexes dialog.channels directly
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    final ChannelDialog dialog;

    ChannelAdapter(ChannelDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChannelViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the row root's layout parameters from XML are not
            // applied against the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_dialog_item_list, null);
            holder = new ChannelViewHolder(dialog);
            holder.titleView = (TextView) convertView.findViewById(R.id.dialog_channel_title);
            holder.areaView = (TextView) convertView.findViewById(R.id.dialog_channel_area);
            convertView.setTag(holder);
        }
        else {
            holder = (ChannelViewHolder) convertView.getTag();

        }
        // With an empty list the row is returned without being bound.
        if (dialog.channels.size() > 0) {
            MediaBean item = dialog.channels.get(position);
            holder.titleView.setText(item.getTitle());
            // Non-empty dialogue text is wrapped in parentheses, so "Main" shows as "(Main)".
            if (item.getDialogue() != null && !item.getDialogue().equals("")) {
                holder.areaView.setText("(" + item.getDialogue() + ")");
            }
            else {
                // recycled rows must not keep the previous channel's dialogue
                holder.areaView.setText("");
            }
            // Only the row at selectedIndex is yellow; recycled rows need the white branch so an
            // old highlight does not carry over.
            if (position == dialog.selectedIndex) {
                holder.titleView.setTextColor(dialog.context.getResources().getColor(R.color.yellow));
            }
            else {
                holder.titleView.setTextColor(dialog.context.getResources().getColor(R.color.white));
            }
        }
        return convertView;
    }

}
