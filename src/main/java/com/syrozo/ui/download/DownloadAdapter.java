/*
 * Backs a RecyclerView of finished downloads. setItems replaces the whole list and redraws it.
 * onBindViewHolder fills each row with a title, an optional thumbnail and the downloaded size,
 * then attaches a PlayClickListener for taps and a DeleteLongClickListener for long presses.
 * context and listener are package-visible because those listeners read them: to start the player,
 * build the dialog, or report a finished delete.
 */
package com.syrozo.ui.download;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.application.MyApplication;
import com.base.download.util.DownloadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cydara.anywhere.otto.R;
import com.syrozo.download.DownloadTaskInfo;

import java.util.ArrayList;

public class DownloadAdapter extends RecyclerView.Adapter {
    @SuppressWarnings("unused")
	private static final String TAG ="a" ;

    Context context;
    DataChangeListener listener;
    private ArrayList<DownloadTaskInfo> items = new ArrayList<DownloadTaskInfo>();

    public DownloadAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.udisk_download_item, parent, false);
        return new DownloadViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final DownloadTaskInfo item = items.get(position);
        DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
        // The placeholder is set first because the holder may be recycled; without this, a row
        // with no thumbnail would keep the image of the row it showed before.
        holder.thumbnail.setImageResource(R.drawable.placeholder_episode);
        if (item != null) {
            String title = null;
            String link = item.getPath();
            String thumbnail = item.getDir();
            long downloadedSize = item.getDownloadedSize();
            // The path wins as the title whenever it is non-empty. getTitle is used only when the
            // path is null or empty.
            if(TextUtils.isEmpty(link)) {
                title = item.getTitle();
            } else {
                title = link;
            }
            holder.titleView.setText(title);

            if (!TextUtils.isEmpty(thumbnail)) {
                Glide.with(MyApplication.getInstance().getApplicationContext())
                        .load(thumbnail).centerCrop()
                        .priority(Priority.NORMAL)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(holder.thumbnail);
            }

            // INVISIBLE hides the progress bar but keeps its space. The duration field shows the
            // downloaded size as formatted by DownloadUtils.formatSize.
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.durationView.setVisibility(View.VISIBLE);
            holder.durationView.setText(DownloadUtils.formatSize(downloadedSize));

            // Only the last row hides its divider; with 3 items, only position 2 does.
            if (position == items.size() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            // New listeners are created on every bind, so they refer to the item now at this
            // position rather than the one the recycled holder showed before.
            holder.root.setOnClickListener(new PlayClickListener(this, item, title));
            holder.root.setOnLongClickListener(new DeleteLongClickListener(this, title, item));
        }
    }

    public final void setListener(DataChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list just clears the adapter. Because the elements are added to the
     * adapter's own list, later additions to or removals from resultList do not change what is
     * shown.
     */
    public final void setItems(ArrayList<DownloadTaskInfo> resultList) {
        items.clear();
        if (resultList != null && resultList.size() > 0) {
            items.addAll(resultList);
        }

        notifyDataSetChanged();
    }
}
