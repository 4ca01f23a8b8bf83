/*
 * Binds a list of PlayRecord entries to media_layout rows showing title, thumbnail and save date,
 * with an optional checkbox per row. The host feeds in the records, a switch for checkbox
 * visibility and a per-position list of checked flags, each setter refreshing the list, and hears
 * back through MeClickListener when a row or its checkbox is tapped.
 */
package com.hk.cydara.anywhere.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.base.cache.PlayRecord;
import com.base.util.TimeChangeUtil;
import com.bumptech.glide.Glide;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.product.ProductBean;

import java.util.List;

public class MeListAdapterII extends BaseAdapter {
	private static final String TAG = "MeListAdapterII";

	private LayoutInflater inflater;
	private List<PlayRecord> data;
	private Holder holder;
	private List<Boolean> checkFlag;
	private boolean visibilityFlag;
	private Context context;

	/**
	 * Leaves inflater unset, so new rows can only be inflated when the Context constructor was
	 * used.
	 */
	public MeListAdapterII() {

	}

	public MeListAdapterII(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setCheckFlag(List<Boolean> checkFlag) {
		// A null list is ignored and the previous flags stay; the list is kept by reference, so
		// later changes by the caller show up on the next refresh.
		if (checkFlag != null) {
			this.checkFlag = checkFlag;
			notifyDataSetChanged();
		}
	}

	public void setVisibilityFlag(boolean visibilityFlag) {
		this.visibilityFlag = visibilityFlag;
		notifyDataSetChanged();
	}

	public void setData(List<PlayRecord> data) {
		if (data != null) {
			this.data = data;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are not exposed through getItem or getItemId; callers work from the position and
		// their own copy of the records.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.media_layout, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 数据填充
		final PlayRecord dbBean = data.get(position);
		// Rows whose record or product is null skip all binding and keep whatever the inflated or
		// recycled view held.
		if (dbBean != null && dbBean.product != null) {
			holder.tvName.setText(dbBean.product.getTitle());
			Glide.with(MyApplication.getInstance().getApplicationContext())
					.load(dbBean.product.thumnail)
					.placeholder(R.drawable.placeholder_drama)
					.into(holder.ivIcon);
			holder.tvDate.setText(TimeChangeUtil.milliChangeDate(dbBean.saveTime));
			holder.tvViewingTime.setText("");
			holder.check_box.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(meClickListener!=null) {
								// Reports the product's mid rather than the position; the adapter
								// itself never changes checkFlag, so the host must update the list
								// and call setCheckFlag to refresh.
								meClickListener.itemClickIsCheckedListener(dbBean.product.mid);
							}

						}
					}
			);
			// 整条点击进入播放
			holder.llRoot.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(meClickListener!=null) {
								meClickListener.itemClickPlayListener(dbBean.product);
							}
						}
					}
			);
			// 显示和隐藏checkBox
			if (visibilityFlag) {
				holder.check_box.setVisibility(View.VISIBLE);
			} else {
				holder.check_box.setVisibility(View.GONE);
			}
			// 显示和取消CheckBox状态的改变
			if (checkFlag != null && checkFlag.size() > 0) {
				if (checkFlag.get(position)) {
					holder.check_box.setChecked(true);
				} else {
					holder.check_box.setChecked(false);
				}
			}

		}

		return convertView;
	}

	/**内部类*/
	class Holder {
		ImageView ivIcon;
		TextView tvName;
		TextView tvViewingTime;
		TextView tvDate;
		LinearLayout llRoot;
		CheckBox check_box;

		public Holder(View view) {
			view.findViewById(R.id.name);
			ivIcon = (ImageView) view.findViewById(com.joker.api.R.id.icon);
			tvName = (TextView) view.findViewById(R.id.name);
			tvViewingTime = (TextView) view.findViewById(R.id.viewing_time);
			tvDate = (TextView) view.findViewById(R.id.date);
			llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
			check_box = (CheckBox) view.findViewById(R.id.check_box);
		}
	}

	/**
	 * 暴露点击事件接口
	 */
	MeClickListener meClickListener = null;

	public void setMeClickListener(MeClickListener meClickListener){
		this.meClickListener = meClickListener;
	}

	/**
	 *点击事件接口
	 */
	public interface MeClickListener {
		/**
		 * 点击观看数据
		 * @param productBean
		 */
		void itemClickPlayListener(ProductBean productBean);

		/**
		 * checkBox点击事件
		 * @param mId
		 */
		void itemClickIsCheckedListener(String mId);

	}
	/**
	 * 点击事件
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if(meClickListener!=null){
				switch (view.getId()){
					default:
						break;
				}
			}
		}
	};

}
