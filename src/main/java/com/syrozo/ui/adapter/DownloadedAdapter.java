/*
 * Shows finished downloads as a RecyclerView list, one row per DownloadBean, with a thumbnail, a
 * title and a formatted size. Tapping a row turns the bean's path and url id into a proxy URL and
 * opens SimplePlayerActivity with it. A long press shows a confirm dialog. On confirm, it updates
 * each of the bean's files through the disk manager, deletes them from the local download
 * database, and then calls OnRefreshListener so the owner can reload and pass fresh data to
 * setData. Rows come from the adapter's own list, which setData replaces as a whole.
 */
package com.syrozo.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.garlanix.cloud.sdk.exception.DeviceNotFoundException;
import com.garlanix.cloud.sdk.exception.ErrorCodeException;
import com.hk.cydara.anywhere.main.player.SimplePlayerActivity;
import com.cydara.anywhere.otto.R;
import com.syrozo.bean.DownloadBean;
import com.syrozo.db.DownloadDBManager;
import com.syrozo.sdk.DownloadManager2;
import com.syrozo.server.UDiskFileUtils;

import java.util.ArrayList;

public class DownloadedAdapter extends RecyclerView.Adapter {
    private static final String TAG = DownloadedAdapter.class.getSimpleName();
    /**
     * The adapter's own list: setData copies the caller's items into it, so later changes to the
     * caller's list do not reach the rows until setData runs again.
     */
    private ArrayList<DownloadBean> downloadFileList = new ArrayList<>();
    private OnRefreshListener onRefreshListener;
    private Context context;

    public DownloadedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input leaves the list empty, and notifyDataSetChanged redraws every row in
     * both cases.
     */
    public void setData(ArrayList<DownloadBean> infoList) {
        downloadFileList.clear();
        if (infoList != null && infoList.size() > 0)
            downloadFileList.addAll(infoList);
        notifyDataSetChanged();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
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
        ((holder) holder).imageView.setImageResource(R.drawable.placeholder_episode);
        if (downloadBean != null) {
            String title = downloadBean.getMediaName();
            String thumbnail = downloadBean.getThumbnail();
            long size = downloadBean.getSize();

            if (!TextUtils.isEmpty(title)) {
                ((holder) holder).titleView.setText(title);
            } else {
                // Falls back to the url id when there is no media name, and this same value later
                // becomes the player title and the name in the delete dialog.
                title = downloadBean.getUrlId();
                ((holder) holder).titleView.setText(title);
            }

            if (!TextUtils.isEmpty(thumbnail)) {
                Glide.with(MyApplication.getInstance().getApplicationContext()).load(thumbnail).error(R.drawable.placeholder_episode).priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade(0).into(((holder) holder).imageView);
            }
            ((holder) holder).progressBar.setVisibility(View.INVISIBLE);
            ((holder) holder).contentView.setVisibility(View.VISIBLE);
            ((holder) holder).contentView.setText(DownUtil.getShowContentBytes(size));
            // Only the last row hides its divider, and every other row must set it visible again
            // because a recycled view may have been the last row before.
            if (position == downloadFileList.size() - 1) {
                ((holder) holder).divider.setVisibility(View.GONE);
            } else {
                ((holder) holder).divider.setVisibility(View.VISIBLE);
            }
            final String mediaName = title;
            ((holder) holder).root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is built at tap time, not at bind time, from the bean path plus the
                    // url id with "_m3u8.wmv" appended, e.g. url id "abc" gives "abc_m3u8.wmv"; if
                    // it comes back empty, nothing is launched.
                    String path = UDiskFileUtils.getInstance(context).getProxyUrl(downloadBean.getPath(), downloadBean.getUrlId() + "_m3u8.wmv");
                    if(!TextUtils.isEmpty(path)) {
                        Intent openVideo = new Intent(context, SimplePlayerActivity.class);
                        openVideo.putExtra("url", path);
                        openVideo.putExtra("title", mediaName);
                        context.startActivity(openVideo);
                    }
                }
            });
            ((holder) holder).root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(context).setMessage("确定删除 " + mediaName + "吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // For each file, the state is set through the disk manager, the
                            // database is initialised on first use, and the record is deleted by
                            // file name; if either checked exception is thrown, the loop stops
                            // there, later files are left alone and no refresh happens.
                            try {
                                for(DownloadFileInfo downloadFileInfo : downloadBean.getList()) {
                                    DownloadManager2.getInstance(context).getDiskManager().setDownloadFileState(downloadFileInfo.getId(), 3, 1);
                                    if (!DownloadDBManager.getInstance().isInited()) {
                                        DownloadDBManager.getInstance().init();
                                    }
                                    DownloadDBManager.getInstance().deleteFile(downloadFileInfo.getName());
                                }
                                // The listener is optional; without it the deleted row stays on
                                // screen until the owner calls setData again.
                                if(onRefreshListener != null){
                                    onRefreshListener.onRefresh();
                                }
                            } catch (DeviceNotFoundException e) {
                                e.printStackTrace();
                            } catch (ErrorCodeException e) {
                                e.printStackTrace();
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                    // consume the long press so the click (playback) does not also fire
                    return true;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return downloadFileList.size();
    }

    /**
     * Caches the row's view lookups; the image and title ids come from the com.joker.api R class,
     * the others from the app's R class.
     */
    public class holder extends RecyclerView.ViewHolder {
        private View root;
        public ImageView imageView;
        public TextView titleView;
        public ProgressBar progressBar;
        public TextView contentView;
        public View divider;

        public holder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            imageView = (ImageView) itemView.findViewById(com.joker.api.R.id.image);
            titleView = (TextView) itemView.findViewById(com.joker.api.R.id.title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            contentView = (TextView) itemView.findViewById(R.id.duration);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    public interface OnRefreshListener{
        void onRefresh();
    }
}
