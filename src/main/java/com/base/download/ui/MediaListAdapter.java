/*
 * Feeds the media list from the owner's mediaList. Each row shows the media's title and thumbnail,
 * the episode count when there are several, and the summed size of its finished beans from
 * beansByMediaId. Rows are recycled through ItemViewHolder.
 */
package com.base.download.ui;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.base.download.util.DlBean;
import com.base.download.util.DlMedia;
import com.base.download.util.DownloadUtils;
import com.bumptech.glide.Glide;
import com.cydara.anywhere.otto.R;

import java.util.List;

final class MediaListAdapter extends BaseAdapter {

    private final AlreadyDownloadFragment owner;

    MediaListAdapter(AlreadyDownloadFragment owner) {
        this.owner = owner;
    }

    /**
     * Reads mediaList directly; reloadData replaces it and then notifies this adapter.
     */
    @Override
    public final int getCount() {
        return owner.mediaList.size();
    }

    /**
     * Item and id are unused; MediaItemClickListener indexes mediaList by position.
     */
    @Override
    public final Object getItem(int itemPos) {
        return null;
    }

    @Override
    public final long getItemId(int itemPos) {
        return 0L;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final View getView(int viewPos, View itemView, ViewGroup itemViewGroup) {
        ItemViewHolder itemViewHolder;
        // Only new rows are inflated and looked up; recycled rows reuse the holder in their tag.
        if(itemView == null) {
            itemView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.download_item, null);
            itemViewHolder = new ItemViewHolder(owner);
            itemViewHolder.titleView = (TextView) itemView.findViewById(R.id.text_title);
            itemViewHolder.sizeView = (TextView) itemView.findViewById(R.id.text_size);
            itemViewHolder.thumbView = (ImageView) itemView.findViewById(R.id.download_image);
            itemViewHolder.selectView = itemView.findViewById(R.id.select);
            itemViewHolder.speedView = (TextView) itemView.findViewById(R.id.text_speed);
            itemViewHolder.itemLayout = (LinearLayout) itemView.findViewById(R.id.download_item);
            itemView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) itemView.getTag();
        }

        if((owner.mediaList == null) || (owner.mediaList.size() <= 0)) {
            return itemView;
        }

        DlMedia media = owner.mediaList.get(viewPos);
        Log.i(AlreadyDownloadFragment.TAG, "getView: bean = " + media);
        if(owner.editMode) {
            itemViewHolder.selectView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.selectView.setVisibility(View.GONE);
        }

        // The selected state is kept even when the marker is hidden.
        itemViewHolder.selectView.setSelected(owner.selectedMediaIds.contains(media.id));
        itemViewHolder.titleView.setText(media.title);
        // Expects the bean list that reloadData stored under this media id.
        List<DlBean> beans = owner.beansByMediaId.get(media.id);

        // The count line appears only for multi-episode media; e.g. 3 beans show a note that the
        // media contains 3 videos, and single-episode rows hide it.
        if(beans.size() > 1) {
            itemViewHolder.speedView.setVisibility(View.VISIBLE);
            itemViewHolder.speedView.setText("" + "含有" + beans.size() + "个视频");
        } else {
            itemViewHolder.speedView.setVisibility(View.GONE);
        }

        // Sums totalBytes across the beans; e.g. 100 and 250 bytes give 350, which formatSize
        // turns into the displayed size.
        long totalSize = 0L;
        for(int i = 0; i < beans.size(); ++i) {
            DlBean bean = beans.get(i);
            totalSize += bean.totalBytes;
        }

        Glide.with(MyApplication.getInstance().getApplicationContext()).load(media.image).placeholder(R.drawable.placeholder_drama).into(itemViewHolder.thumbView);
        itemViewHolder.sizeView.setText(DownloadUtils.formatSize(totalSize));

        return itemView;
    }
}
