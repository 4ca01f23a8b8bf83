/*
 * Finds a row's icon, title, subtitle and root layout once, when the row is inflated, so later
 * binds reuse them. The adapter fills in the title and icon and uses the root layout as the click
 * target.
 */
package com.hk.cydara.anywhere.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

final class IconViewHolder {
    ImageView icon = null;
    TextView title = null;
    TextView subtitle = null;
    LinearLayout root = null;
    final IconListAdapter owner;

    public IconViewHolder(IconListAdapter owner, View view) {

        this.owner = owner;
        icon = (ImageView) view.findViewById(R.id.ivIcon);
        title = (TextView) view.findViewById(R.id.tvItem);
        subtitle = (TextView) view.findViewById(R.id.tv);
        root = (LinearLayout) view.findViewById(R.id.llRoot);
    }
}
