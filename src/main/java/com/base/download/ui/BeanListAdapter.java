/*
 * Feeds the episode list from the owner's currentBeans. Each row shows the episode's title with
 * its serial, its formatted size, its thumbnail and, in edit mode, a selection marker. Rows are
 * recycled through an ItemViewHolder stored as the view's tag.
 */
package com.base.download.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.base.download.util.DlBean;
import com.base.download.util.DownloadUtils;
import com.bumptech.glide.Glide;
import com.cydara.anywhere.otto.R;

final class BeanListAdapter extends BaseAdapter {

    private final AlreadyDownloadFragment owner;

    BeanListAdapter(AlreadyDownloadFragment owner) {
        this.owner = owner;
    }

    /**
     * Reads currentBeans directly, so it must be set before this adapter is attached to a list.
     */
    @Override
    public final int getCount() {
        return owner.currentBeans.size();
    }

    /**
     * Item and id are unused; the click listener indexes currentBeans by position instead.
     */
    @Override
    public final Object getItem(int itemPos) {
        return null;
    }

    @Override
    public final long getItemId(int itemPos) {
        return 0L;
    }

    @SuppressLint({"NewApi"})
    @Override
    public final View getView(int viewPos, View itemView, ViewGroup itemViewGroup) {
        ItemViewHolder itemViewHolder;
        // A new row is inflated and its child views are looked up once; recycled rows reuse the
        // cached holder. speedView is not bound here, and the background view is hidden.
        if(null == itemView){
            itemView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.download_item, null);
            itemViewHolder = new ItemViewHolder(owner);
            itemViewHolder.titleView = (TextView) itemView.findViewById(R.id.text_title);
            itemViewHolder.sizeView = (TextView) itemView.findViewById(R.id.text_size);
            itemViewHolder.thumbView = (ImageView) itemView.findViewById(R.id.download_image);
            itemViewHolder.selectView = itemView.findViewById(R.id.select);
            itemViewHolder.itemLayout = (LinearLayout)itemView.findViewById(R.id.download_item);
            itemViewHolder.backgroundView = itemView.findViewById(R.id.image_backgroud);
            itemViewHolder.backgroundView.setVisibility(View.GONE);
            itemView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder)itemView.getTag();
        }

        if((owner.currentBeans == null) || (owner.currentBeans.size() <= 0)) {
            return itemView;
        }

        DlBean bean = owner.currentBeans.get(viewPos);
        if (owner.editMode) {
            itemViewHolder.selectView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.selectView.setVisibility(View.GONE);
        }
        // The selected state is set even while the marker is hidden, so ticks show correctly when
        // edit mode turns on.
        itemViewHolder.selectView.setSelected(owner.selectedBeanUrlIds.contains(bean.urlId));

        // Appends the serial wrapped in episode-number wording, so serial 3 reads as episode 3 in
        // parentheses.
        String title =  bean.title + " (" + "第" + bean.serial +"集" + ")";
        itemViewHolder.titleView.setText(title);
        itemViewHolder.sizeView.setText(DownloadUtils.formatSize(bean.totalBytes));

        Glide.with(MyApplication.getInstance().getApplicationContext()).load(bean.image).placeholder(R.drawable.placeholder_drama).into(itemViewHolder.thumbView);

        return itemView;
    }
}
