/*
 * Shows search results as full-width rows, each with a thumbnail, title and episode status, and
 * opens the product when the row is tapped. setList replaces the results and addList appends the
 * next page; both add the given items into the adapter's own list and signal a full refresh. Every
 * click opens the product with a null ad rule.
 */
package com.hk.cydara.anywhere.main.vodSearch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil;
import com.cydara.v3.sdk.parameter.Parameter;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {


    private Context context;

    private List<ProductBean> list = new ArrayList<>();

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input clears the results.
     */
    public void setList(List<ProductBean> list) {
        this.list.clear();
        if (list != null && list.size() > 0)
            this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input still triggers a refresh, with the list unchanged.
     */
    public void addList(List<ProductBean> list) {
        if (list != null && list.size() > 0)
            this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.free_search_result_item, viewGroup, false);
        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int width = ScreenUtils.getScreenWidth(context);
        // In landscape the row width comes from the screen height instead of the width.
        if (!Parameter.isPortrait) {
            width = ScreenUtils.getScreenHeight(context);
        }
        // Rows are a third as tall as wide, e.g. 1080 px gives 360 px rows.
        int height = width / 3;
        ((Holder) viewHolder).root.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        final ProductBean itemBean = list.get(i);

        // A null item leaves the row's views as the recycled holder had them.
        if (itemBean != null) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(itemBean.thumnail)
                    .placeholder(R.drawable.placeholder_drama)
                    .into(((SearchResultAdapter.Holder) viewHolder).imageView);

            // All episodes out with a total of 1 uses home_drama_update_all_i, a larger total uses
            // home_drama_update_all, and any gap between cur_serial and total_serial shows
            // cur_serial through home_drama_update_to; e.g. 12 of 20 shows 12.
            if (itemBean.total_serial == itemBean.cur_serial) {
                if(itemBean.total_serial == 1){
                    ((SearchResultAdapter.Holder) viewHolder).subTitle.setText(String.format(context.getResources().getString(R.string.home_drama_update_all_i), itemBean.total_serial));
                }else{
                    ((SearchResultAdapter.Holder) viewHolder).subTitle.setText(String.format(context.getResources().getString(R.string.home_drama_update_all), itemBean.total_serial));
                }
            } else {
                ((SearchResultAdapter.Holder) viewHolder).subTitle.setText(String.format(context.getResources().getString(R.string.home_drama_update_to), itemBean.cur_serial));
            }
            ((SearchResultAdapter.Holder) viewHolder).textView.setText(itemBean.getTitle());

            ((Holder) viewHolder).root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the itemBean captured at this bind; no ad rule is passed here.
                    ProductDataUtil.launchProduct(context, itemBean, null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView subTitle;
        ImageView imageView;
        View root;
        TextView textView;

        public Holder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            imageView = itemView.findViewById(com.joker.api.R.id.image);
            textView = itemView.findViewById(com.joker.api.R.id.title);
            subTitle = itemView.findViewById(R.id.descrp);

        }
    }

}
