/*
 * Binds products into RecyclerView rows, each with a thumbnail, a title, a free badge when the pay
 * tier is 0 and, for media type 2, an episode line. setData replaces the rows and the column, and
 * addData appends more rows; both then redraw everything. Tapping a thumbnail builds a query
 * suffix from the current column and passes it with the product to ProductDataUtil.launchProduct.
 * The adapter keeps its own list, so later changes to a list passed in do not show until it is
 * passed in again.
 */
package com.hk.cydara.anywhere.adapter.vodAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil;

import java.util.ArrayList;
import java.util.List;

public class VodContentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for string resources while binding and as the launch context when a thumbnail is
     * tapped.
     */
    private Context context;
    /**
     * Owned copy of the rows; setData and addData copy elements in rather than keeping the
     * caller's list.
     */
    private List<ProductBean> list = new ArrayList<>();
    public int pageIndex = 1;
    /**
     * Read when a thumbnail is clicked, not when the row is bound, so a later setData changes the
     * rule for rows already on screen.
     */
    private ColumnBean columnBean = null;

    public VodContentItemAdapter(Context context , ColumnBean columnBean) {
        this.context = context ;
        this.columnBean = columnBean ;
    }

    /**
     * A null list is ignored as a whole, so the column is not updated either; an empty list clears
     * every row.
     */
    public void setData(List<ProductBean> list , ColumnBean columnBean) {
        if (list != null) {
            this.columnBean = columnBean ;
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends without touching the column; a null list is ignored.
     */
    public void addData(List<ProductBean> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_adapter, parent, false);
            holder = new MyaddViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_content_item, parent, false);
            holder = new MyViewHolder(view);
        }

        return holder ;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 2 for every position, which makes onCreateViewHolder build a product row each
        // time.
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A null element binds nothing, leaving the holder as it was.
        final ProductBean productBean = list.get(position);

        if (productBean != null) {
            if (holder instanceof MyViewHolder) {
                ((MyViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rule stays null when there is no column, so launchProduct receives a null
                        // adrule.
                        String adrule  = null ;
                        // Example: column id 7 with subcolumn "3" gives
                        // "&rule=player&columnid=7&subcolumnid=3"; a subcolumn of null or "-1"
                        // leaves off the subcolumn part.
                        if (columnBean != null) {
                            adrule = "&rule=player&columnid=" + columnBean.id;
                            if (columnBean.vod_subcolumnid != null
                                    && !columnBean.vod_subcolumnid.equals("-1")) {
                                adrule += "&subcolumnid=" + columnBean.vod_subcolumnid;
                            }
                        }
                        ProductDataUtil.launchProduct(context,productBean,adrule);
                    }
                });

                ScreenUtils.getScreenWidth(context);

                ((MyViewHolder) holder).tilte.setText(productBean.getTitle());
                // Loaded through the application instance; the drama placeholder shows until the
                // thumbnail arrives.
                Glide.with(MyApplication.getInstance()).load(productBean.thumnail)
                        .placeholder(R.drawable.placeholder_drama).into(((MyViewHolder) holder).imageView);
                // Both branches set the badge because holders are reused, so a paid product must
                // clear a free badge left by an earlier row.
                if (productBean.pay_goo_vod_tier != 0) {
                    ((MyViewHolder) holder).tip.setImageDrawable(null);
                } else {
                    ((MyViewHolder) holder).tip.setImageResource(R.drawable.free);
                }
                // Only media type 2 shows the episode line; other types hide it, which again
                // overrides whatever the reused holder showed.
                if (productBean.media_type == 2) {
                    ((MyViewHolder) holder).sub_content.setVisibility(View.VISIBLE);
                    // Example: total 20 and current 20 uses home_drama_update_all with 20; total 1
                    // and current 1 uses home_drama_update_all_i; total 20 and current 12 uses
                    // home_drama_update_to with 12.
                    if (productBean.total_serial == productBean.cur_serial) {
                        if (productBean.total_serial == 1) {
                            ((MyViewHolder) holder).descp.setText(String.format(context.getResources().getString(R.string.home_drama_update_all_i), productBean.total_serial));
                        } else {
                            ((MyViewHolder) holder).descp.setText(String.format(context.getResources().getString(R.string.home_drama_update_all), productBean.total_serial));
                        }
                    } else {
                        ((MyViewHolder) holder).descp.setText(String.format(context.getResources().getString(R.string.home_drama_update_to), productBean.cur_serial));
                    }
                } else {
                    ((MyViewHolder) holder).sub_content.setVisibility(View.GONE);
                }
            } else if (holder instanceof MyaddViewHolder) {

            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holder for the ad_adapter layout, keeping its root LinearLayout.
     */
    public class MyaddViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout root;

        public MyaddViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
        }
    }

    /**
     * Looks up the product row's views once so that binding can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View containt;
        public ImageView imageView;
        public TextView tilte;
        public TextView descp;
        public ImageView tip;
        public View sub_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            containt = itemView.findViewById(R.id.containt);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            tilte = (TextView) itemView.findViewById(R.id.title);
            descp = (TextView) itemView.findViewById(R.id.descrp);
            tip = (ImageView) itemView.findViewById(R.id.tip);
            sub_content = itemView.findViewById(R.id.sub_content);
        }
    }
}
