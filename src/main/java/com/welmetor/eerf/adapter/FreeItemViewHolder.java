/*
 * Holds the title, status and poster views of a free item row, kept in the row's tag; the byte
 * constructor ignores its argument.
 */
package com.welmetor.eerf.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FreeItemViewHolder
{

    private FreeItemViewHolder(FreeItemAdapter freeitemadapter)
    {
        adapter = freeitemadapter;
    }

    FreeItemViewHolder(FreeItemAdapter freeitemadapter, byte b)
    {
        this(freeitemadapter);
    }


    TextView title;
    TextView status;
    ImageView image;
    final FreeItemAdapter adapter;
}
