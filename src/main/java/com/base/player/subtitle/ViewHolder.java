/*
 * Caches a row's label, selection icon and root layout so recycled rows skip findViewById; the
 * package constructor ignores its byte argument.
 */
package com.base.player.subtitle;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder { 
    public TextView label;
    public ImageView icon;
    public RelativeLayout root;
    final SubtitleAdapter adapter;

    private ViewHolder(SubtitleAdapter subtileAdapter) {
        this.adapter = subtileAdapter;
    }

    ViewHolder(SubtitleAdapter subtileAdapter, byte unused) {
        this(subtileAdapter);
    }
}
