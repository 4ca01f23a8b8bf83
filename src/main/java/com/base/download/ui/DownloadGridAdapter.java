/*
 * Supplies the cells of a grid of episode serial numbers, one per entry in the DetailProvider's
 * serialList. The owner pushes its selected and downloaded serial lists in through the setters,
 * and each setter redraws the grid. The constructor separately collects the serials whose download
 * has finished for this media. getView then styles each cell: a downloaded serial shows a status
 * label, a selected one shows the selected mark, and any other cell is plain.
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

public final class DownloadGridAdapter extends BaseAdapter {
    private Context context;
    private MediaBean mediaBean;
	private DetailProvider detailProvider = new DetailProvider();
	/**
	 * Held by reference from setSelectedSerials, so the caller's later edits to the same list show
	 * up on the next redraw.
	 */
	private List<Integer> selectedSerials = new ArrayList<Integer>();
	private List<Integer> downloadedSerials = new ArrayList<Integer>();
	/**
	 * Serials of finished downloads for this media, filled once at construction and not refreshed
	 * afterwards.
	 */
	private List<Integer> localSerials = new ArrayList<>();


    public DownloadGridAdapter(Context context, MediaBean mBean) {
		this.context = context;
		mediaBean = mBean;
		// Must follow the mediaBean assignment, since loadLocalSerials reads its id. The method
		// appends to the field's own list and returns it.
		localSerials = loadLocalSerials();
    }

	private List<Integer> loadLocalSerials() {
		List<DlMedia> mediaWithUnfinishedBeans = DownloadManager.getInstance().getMediasWithUnfinishedBeans();
		for (int i = 0; i< mediaWithUnfinishedBeans.size(); i++){
			// Only the media entry whose id matches this adapter's media contributes serials.
			if (mediaWithUnfinishedBeans.get(i).id.equals(mediaBean.getId())){
				List<DlBean> finishedBeans = DownloadManager.getInstance().getFinishedBeans(mediaWithUnfinishedBeans.get(i));
				if (mediaWithUnfinishedBeans.size()>0){
					for (int j =0;j< finishedBeans.size();j++){
						localSerials.add(finishedBeans.get(j).serial);
					}
				}
			}
		}
		return localSerials;
	}

	public final void setDetailProvider(DetailProvider detailProvider) {
		if (detailProvider != null) {
			this.detailProvider = detailProvider;
		}
		// Redraws even when the argument is null and the old provider is kept.
		this.notifyDataSetChanged();
	}

	public final void setSelectedSerials(List<Integer> selectedItems) {
		if (selectedItems != null) {
			this.selectedSerials = selectedItems;
		}
		this.notifyDataSetChanged();
	}

	public final void setDownloadedSerials(List<Integer> downloadedSerials) {
		if (downloadedSerials != null) {
			this.downloadedSerials = downloadedSerials;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null serialList yields an empty grid rather than an exception.
		return detailProvider.serialList == null ? 0 : detailProvider.serialList.size();
	}

	@Override
	public final Object getItem(int position) {
		// The item is just the boxed position; callers read serials from the provider themselves.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		View view = convertView;
		// A fresh view is inflated and given a holder only when there is none to recycle; recycled
		// views reuse the holder stored in their tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.download_grid_item, null);

			holder = new ViewHolder2(this);
			holder.text = (TextView) view.findViewById(R.id.dl_item_text);
			holder.topImage = (ImageView) view.findViewById(R.id.dl_item_image_top);
			holder.bottomImage = (ImageView) view.findViewById(R.id.dl_item_image_bottom);
			holder.localLabel = (TextView) view.findViewById(R.id.local_media);

			// The top image is hidden once at inflation and never shown again, so recycled views
			// keep it hidden.
			holder.topImage.setVisibility(View.GONE);

			view.setTag(holder);
		} else {
			holder = (ViewHolder2) view.getTag();
		}

		// 布局

		if (position < detailProvider.serialList.size()) {

			final int serial = detailProvider.serialList.get(position);

			holder.text.setText(String.valueOf(serial));
			holder.bottomImage.setVisibility(View.GONE);

			// Downloaded state wins over selection, so a serial in both lists shows only the
			// status label.
			if (downloadedSerials.contains(serial)) {
				holder.text.setTextColor(0xff222222);
				// 剧集已下载
				holder.localLabel.setVisibility(View.VISIBLE);
				for (int i = 0; i < localSerials.size(); i++) {
					// Compares by value, because the Integer from the list is unboxed against the
					// int serial. With localSerials [3, 5] and serial 5, the first pass writes the
					// in-progress text and the second pass overwrites it with the local text and
					// breaks.
					if (localSerials.get(i) == serial) {
						holder.localLabel.setText("本地");
						break;
					}
					holder.localLabel.setText("正在缓存");
				}
			} else if (selectedSerials.contains(serial)) {
				holder.text.setTextColor(0xff222222);
				holder.bottomImage.setVisibility(View.VISIBLE);
				holder.bottomImage.setImageResource(R.mipmap.download_item_selected);
				holder.localLabel.setVisibility(View.GONE);
			} else {
				holder.text.setTextColor(0xff222222);
				holder.bottomImage.setVisibility(View.GONE);
				holder.localLabel.setVisibility(View.GONE);
			}

		}

		return view;
	}

}
