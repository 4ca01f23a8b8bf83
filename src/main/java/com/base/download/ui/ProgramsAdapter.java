/*
 * Turns a provider's serial list into grid cells, each showing the serial number and one of three
 * states: already downloading, selected by the user, or neither. The fragment passes its own lists
 * by reference through the setters, and every setter asks the grid to redraw. Serials whose
 * downloads have finished are read once in the constructor, and a downloading serial is labelled
 * local or still caching from that snapshot.
 */
package com.base.download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.download.util.DetailProvider;
import com.base.download.util.DlBean;
import com.base.download.util.DlMedia;
import com.base.download.util.DownloadManager;
import com.jalnotor.sdk.media.MediaBean;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.List;

public class ProgramsAdapter extends BaseAdapter {

    /**
     * The empty default provider gives a usable count until setProvider is called; a null argument
     * to any setter keeps the current value but still redraws.
     */
    private DetailProvider mProvider = new DetailProvider();
    private List<Integer> mListSelected = new ArrayList<Integer>();
    private List<Integer> mListDownloading = new ArrayList<Integer>();

    /**
     * Filled once at construction, so downloads that finish later are not reflected until a new
     * adapter is built.
     */
    private List<Integer> mFinshSerials = new ArrayList<>(); //已经完成下载的serial集合.

    private Context mContext;
    private MediaBean mBean;

    public ProgramsAdapter(Context context, MediaBean bean) {
        this.mContext = context;
        this.mBean = bean;
        mFinshSerials = getFinishMedia();
    }

    public void setSelected(List<Integer> list) {
        if (list != null) {
            this.mListSelected = list;
        }
        notifyDataSetChanged();
    }

    public void setDownloading(List<Integer> list) {
        if (list != null) {
            this.mListDownloading = list;
        }
        notifyDataSetChanged();
    }

    public void setProvider(DetailProvider provider) {
        if (provider != null) {
            mProvider = provider;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mProvider.serialList != null) ? mProvider.serialList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself; click handling reads the serial from the provider's list by
        // position instead.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HolderGroup holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.download_grid_item, null);
            holder = new HolderGroup();
            holder.mTvSerial = (TextView) convertView.findViewById(R.id.dl_item_text);
            holder.mImageFlag = (ImageView) convertView.findViewById(R.id.dl_item_image_top);
            holder.mImgaeSelected = (ImageView) convertView.findViewById(R.id.dl_item_image_bottom);
            holder.mLocalMedai = (TextView) convertView.findViewById(R.id.local_media);
            // The top flag image is hidden once per newly inflated cell and never shown again.
            holder.mImageFlag.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (HolderGroup) convertView.getTag();
        }
        // A position past the serial list leaves the recycled cell unchanged.
        if (i < mProvider.serialList.size()) {
            int serial = (int) mProvider.serialList.get(i);
            holder.mTvSerial.setText(serial + "");
            holder.mImgaeSelected.setVisibility(View.GONE);
            // Downloading takes priority over selection, since this branch returns before the
            // selection check. The loop labels the cell local as soon as a finished serial equals
            // it; otherwise the last comparison leaves the caching label.
            if (mListDownloading.contains(serial)) {  //当前集被下载或者缓存完.
                holder.mTvSerial.setTextColor(0xFF222222);
                holder.mLocalMedai.setVisibility(View.VISIBLE);
                for (int j = 0; j < mFinshSerials.size(); j++) { // 已下载完的显示本地, 否则显示正在缓存.
                    if (mFinshSerials.get(j) == serial) {
                        holder.mLocalMedai.setText("本地");
                        return convertView;
                    } else {
                        holder.mLocalMedai.setText("正在缓存");
                    }
                }
                return convertView;
            } else if (mListSelected.contains(serial)) {  //当前集被本用户选择,但是没有下载.
                holder.mTvSerial.setTextColor(0xFF222222);
                holder.mImgaeSelected.setVisibility(View.VISIBLE);
                holder.mImgaeSelected.setImageResource(R.mipmap.download_item_selected);
                holder.mLocalMedai.setVisibility(View.GONE);
            } else {  //当前集没有下载.
                holder.mTvSerial.setTextColor(0xFF222222);
                holder.mImgaeSelected.setVisibility(View.GONE);
                holder.mLocalMedai.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Looks among the media with finished downloads for the one whose id matches mBean and
     * collects its finished serials.
     */
    private List<Integer> getFinishMedia() {
        // Scans every media with finished entries and adds the serials of each whose id equals the
        // bean's id; it appends to the field and returns that same list.
        List<DlMedia> medias = DownloadManager.getInstance().getMediasWithFinishedBeans();
        for (int i = 0; i < medias.size(); i++) {
            if (medias.get(i).id.equals(mBean.getId())) {
                List<DlBean> finishs = DownloadManager.getInstance().getFinishedBeans(medias.get(i));
                if (medias.size() > 0) {
                    for (int j = 0; j < finishs.size(); j++) {
                        mFinshSerials.add(finishs.get(j).serial);
                    }
                }
            }
        }
        return mFinshSerials;
    }

    /**
     * View holder stored as each cell's tag so recycled cells skip the view lookups.
     */
    public class HolderGroup {
        public TextView mTvSerial = null;
        public ImageView mImageFlag = null;
        public ImageView mImgaeSelected = null;
        public TextView mLocalMedai = null;
    }

}
