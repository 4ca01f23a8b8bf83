/*
 * Backs a RecyclerView of downloads still in progress. Each row shows a title, an optional
 * thumbnail, a progress bar scaled to the total size, the downloaded size, and a state text taken
 * from the flag of the item's first file. Taps go to TaskClickListener and long presses to
 * TaskLongClickListener. Both only report to the TaskActionListener given to setListener and
 * change no data themselves.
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

public class DownloadTaskAdapter extends RecyclerView.Adapter {
    private static final String TAG = "h";
    private Context context;

    TaskActionListener listener;
    private ArrayList<DownloadTaskInfo> items = new ArrayList<DownloadTaskInfo>();

    public DownloadTaskAdapter(Context context) {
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
        return new TaskViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final DownloadTaskInfo item = items.get(position);
        TaskViewHolder holder = (TaskViewHolder) viewHolder;
        // Reset before binding because a recycled holder may still show another row's image.
        holder.thumbnail.setImageResource(R.drawable.placeholder_episode);
        if (item != null) {
            String title;
            String link = item.getPath();
            String thumbnail = item.getDir();
            long total = item.getTotalSize();
            long downloaded = item.getDownloadedSize();
            // A non-empty path is shown as the title; otherwise getTitle is used.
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

            holder.progressBar.setVisibility(View.VISIBLE);
            // Max is the total size and progress is the downloaded size, so a task at 40 of 100
            // shows a bar 40% full.
            holder.progressBar.setMax((int) total);
            holder.progressBar.setProgress((int) downloaded);
            holder.stateView.setVisibility(View.VISIBLE);
            holder.durationView.setText(DownloadUtils.formatSize(downloaded));

            // The last row hides its divider and every other row shows one.
            if (position == items.size() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            // Only the first file's flag decides the state, and an item with no files counts as 0.
            // Flags 1, 2 and 3 pick the downloading, waiting and pausing strings. Any other value
            // leaves stateView's text unchanged.
            int state = item.getFileInfos().size() > 0 ? item.getFileInfos().get(0).getFlag() : 0;
            switch (state) {
                case 1:
                    holder.stateView.setText(R.string.downloading);
                    break;
                case 2:
                    holder.stateView.setText(R.string.download_waiting);
                    break;
                case 3:
                    holder.stateView.setText(R.string.download_pauseing);
                    break;
                default:
                    break;
            }
            // Listeners are rebuilt on each bind so they hold the item now bound to this holder.
            holder.root.setOnClickListener(new TaskClickListener(this, item));
            holder.root.setOnLongClickListener(new TaskLongClickListener(this, item, title));
        }
    }

    public final void setListener(TaskActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list clears the adapter. Otherwise the elements are added to the adapter's
     * own list, and the whole view is redrawn.
     */
    public final void setItems(ArrayList<DownloadTaskInfo> resultList) {
        items.clear();
        if (resultList != null && resultList.size() > 0) {
            items.addAll(resultList);
        }

        notifyDataSetChanged();
    }
}
