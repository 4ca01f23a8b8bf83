/*
 * Plain holder for a drama row's title, status and image views, stored in the row's tag; the byte
 * constructor ignores its argument and delegates.
 */
package com.welmetor.eerf.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DramaViewHolder
{

    private DramaViewHolder(DramaListAdapter dramalistadapter)
    {
        adapter = dramalistadapter;
    }

    DramaViewHolder(DramaListAdapter dramalistadapter, byte b)
    {
        this(dramalistadapter);
    }


    TextView title;
    TextView status;
    ImageView image;
    final DramaListAdapter adapter;
}
