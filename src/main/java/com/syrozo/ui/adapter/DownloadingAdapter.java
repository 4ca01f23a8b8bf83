/*
 * Lists downloads still in progress, one row per DownloadBean, with a progress bar scaled to the
 * total size, a state label taken from the flag of the bean's first file, and the total size. The
 * adapter never changes download state itself. A tap hands the bean's file list and a target flag
 * to OnItemClickListener, and a long press hands over the list and the shown title, so the owner
 * does the work and then calls setData with fresh beans. setData always replaces the whole list.
 */
package com.syrozo.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.base.download.util.DownUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garlanix.cloud.sdk.bean.DownloadFileInfo;
import com.cydara.anywhere.otto.R;
import com.syrozo.bean.DownloadBean;

import java.util.ArrayList;

public class DownloadingAdapter extends RecyclerView.Adapter{
    private static final String TAG = DownloadingAdapter.class.getSimpleName();
    /**
     * Replaced as a whole by setData; rows show these beans until the next call.
     */
    private ArrayList<DownloadBean> downloadFileList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context context;

    public DownloadingAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(ArrayList<DownloadBean> infoList) {
        downloadFileList.clear();
        if (infoList != null && infoList.size() > 0)
            downloadFileList.addAll(infoList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.udisk_download_item, parent, false);
        holder holder = new holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DownloadBean downloadBean = downloadFileList.get(position);
        ((holder)holder).imageView.setImageResource(R.drawable.placeholder_episode);
        if(downloadBean != null){
            String title = downloadBean.getMediaName();
            String thumbnail = downloadBean.getThumbnail();
            long currentSize = downloadBean.getOffset();
            long size = downloadBean.getSize();

            if (!TextUtils.isEmpty(title)) {
                ((holder)holder).titleView.setText(title);
            } else {
                // The url id stands in for a missing name and is also what the long-press callback
                // receives as mediaName.
                title = downloadBean.getUrlId();
                ((holder)holder).titleView.setText(title);
            }

            if(!TextUtils.isEmpty(thumbnail)){
                Glide.with(MyApplication.getInstance().getApplicationContext()).load(thumbnail)
                        .error(R.drawable.placeholder_episode).priority(Priority.NORMAL)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade(0).into(((holder)holder).imageView);
            }
            ((holder)holder).progressBar.setVisibility(View.VISIBLE);
            ((holder)holder).progressBar.setMax((int)size);
            ((holder)holder).progressBar.setProgress((int)currentSize);
            ((holder)holder).stateText.setVisibility(View.VISIBLE);
            ((holder)holder).durationText.setText(DownUtil.getShowContentBytes(size));
            // Only the last row hides its divider; the else branch is needed because recycled
            // views may carry GONE from an earlier bind.
            if(position == downloadFileList.size()-1){
                ((holder)holder).divider.setVisibility(View.GONE);
            }else{
                ((holder)holder).divider.setVisibility(View.VISIBLE);
            }

            // flag of the first file: 1 downloading, 2 waiting, 3 paused
            if (downloadBean.getList().size() > 0) {
                // Only the first file's flag decides the label for the whole bean, and flags
                // outside 1 to 3 leave the label text untouched.
                switch (downloadBean.getList().get(0).getFlag()) {
                    case 1:
                        ((holder) holder).stateText.setText(R.string.downloading);
                        break;
                    case 2:
                        ((holder) holder).stateText.setText(R.string.download_waiting);
                        break;
                    case 3:
                        ((holder) holder).stateText.setText(R.string.download_pauseing);
                        break;
                    default:
                        break;
                }
            }
            ((holder)holder).root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A bean with no files has nothing to act on, and this return also keeps
                    // get(0) from running on an empty list.
                    if (downloadBean.getList().size() == 0) {
                        return;
                    }
                    // Maps the current flag to the requested one: 1 asks for 2, while 2 and 3 both
                    // ask for 1, e.g. a row whose first file has flag 3 sends 1 to the listener.
                    switch (downloadBean.getList().get(0).getFlag()) {
                        case 1:
                            if(onItemClickListener != null){
                                onItemClickListener.onClicked(downloadBean.getList(), 2);
                            }
                            break;
                        case 2:
                            if(onItemClickListener != null){
                                onItemClickListener.onClicked(downloadBean.getList(), 1);
                            }
                            break;
                        case 3:
                            if(onItemClickListener != null){
                                onItemClickListener.onClicked(downloadBean.getList(), 1);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            // A final copy is needed so the anonymous listener can capture the title, including
            // the url-id fallback.
            final String mediaName = title;
            ((holder)holder).root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(onItemClickListener != null){
                        onItemClickListener.onLongClicked(downloadBean.getList(), mediaName);
                    }
                    // consume the long press so the click (state toggle) does not also fire
                    return true;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return downloadFileList.size();
    }

    public class holder extends RecyclerView.ViewHolder{
        private View root;
        public ImageView imageView;
        public TextView titleView;
        public ProgressBar progressBar;
        public TextView stateText;
        /**
         * Despite its name, this field shows the formatted total size.
         */
        public TextView durationText;
        public View divider;

        public holder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            imageView = (ImageView) itemView.findViewById(com.joker.api.R.id.image);
            titleView = (TextView) itemView.findViewById(com.joker.api.R.id.title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            stateText = (TextView) itemView.findViewById(R.id.state);
            durationText = (TextView) itemView.findViewById(R.id.duration);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Implemented by the owner; onClicked receives the bean's full file list and the target flag,
     * and onLongClicked receives the same list with the displayed title.
     */
    public interface OnItemClickListener {
        void onClicked(ArrayList<DownloadFileInfo> downloadFileInfoList, int flag);
        void onLongClicked(ArrayList<DownloadFileInfo> downloadFileInfoList, String mediaName);
    }
}
