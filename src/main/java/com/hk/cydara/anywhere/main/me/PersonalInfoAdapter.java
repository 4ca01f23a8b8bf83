/*
 * List adapter that shows one row per label and pairs labels[i] with values[i] once values have
 * been supplied. Rows reuse inflated views through a TitleMessageHolder stored in each view's tag.
 */
package com.hk.cydara.anywhere.main.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cydara.anywhere.otto.R;

public final class PersonalInfoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private String[] labels;
    private String[] values;
    private TitleMessageHolder viewHolder;

    /**
     * labels stays null here, so getCount returns 0 and no rows are built.
     */
    public PersonalInfoAdapter() {
    }

    public PersonalInfoAdapter(Context context, String[] labels) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.labels = labels;
    }

    public final void setValues(String[] values) {
        // A null array keeps the previous values but still triggers a redraw.
        if(values != null) {
            this.values = values;
        }

        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.labels == null?0:this.labels.length;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_personal_information, parent, false);
            // A new row view stores its holder as the tag, so recycled views skip the lookup in
            // the else branch.
            this.viewHolder = new TitleMessageHolder(this, convertView);
            convertView.setTag(this.viewHolder);
        } else {
            this.viewHolder = (TitleMessageHolder) convertView.getTag();
        }

        this.viewHolder.titleView.setText(this.labels[position]);
        // Until values arrive, rows show only their labels; after that, values needs at least as
        // many entries as labels.
        if (this.values != null) {
            this.viewHolder.messageView.setText(this.values[position]);
        }

        return convertView;
    }
}
