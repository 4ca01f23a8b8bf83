/*
 * Shows FreeItemBean entries in an ArrayAdapter-backed list, using the item_drama row layout with
 * title, headline and poster. setData fills the adapter's own list, which getCount, getItem and
 * getView read, and tapping a poster opens DramaActivity with the tapped bean. Rows are recycled
 * through a holder stored in each row's tag.
 */
package com.welmetor.eerf.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.freeApi.FreeItemBean;
import com.welmetor.eerf.DramaActivity;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends ArrayAdapter {

    private Context context;
    /**
     * The counts and items come from this list rather than the superclass's array, so setData is
     * how rows get here.
     */
    List<FreeItemBean> dramaList = new ArrayList<>();

    public PlaylistAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
    }

    /**
     * Passing null keeps the previous rows; any other list replaces them, and an empty one clears
     * the rows.
     */
    public void setData(List<FreeItemBean> list) {
        if (list != null) {
            dramaList.clear();
            dramaList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dramaList.size();
    }

    @Override
    public Object getItem(int position) {
        return dramaList.get(position);
    }

    @Override
    public View getView(final int position, View row, ViewGroup viewGroup) {
        final ItemHolder mHolder;

        // Inflation and view lookup happen only for a new row, and recycled rows get their holder
        // back from the tag.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.item_drama, viewGroup, false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                row.setElevation(5);
            }

            mHolder = new ItemHolder();
            mHolder.drama_title = (TextView) row.findViewById(R.id.dramaName);
            mHolder.drama_status = (TextView) row.findViewById(R.id.dramaStatus);
            mHolder.drama_image = (ImageView) row.findViewById(R.id.dramaImage);
            row.setTag(mHolder);
        } else {
            mHolder = (ItemHolder) row.getTag();
        }

        final FreeItemBean freeItemBean = dramaList.get(position);
        mHolder.drama_title.setText(freeItemBean.title);
        // The status text view holds the bean's headline.
        mHolder.drama_status.setText(freeItemBean.headline);

        // The poster is requested only when a URL exists, with the drama placeholder shown while
        // it loads.
        if (freeItemBean.poster_url != null) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(freeItemBean.poster_url)
                    .placeholder(R.drawable.placeholder_drama)
                    .into(mHolder.drama_image);
        }

        // The listener is replaced on each bind, so a recycled row opens the bean it now shows and
        // not the one it showed before.
        mHolder.drama_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DramaActivity.class);
                intent.putExtra("bean", freeItemBean);
                context.startActivity(intent);
            }
        });
        return row;
    }

    private class ItemHolder {
        TextView drama_title;
        TextView drama_status;
        ImageView drama_image;
    }
}
