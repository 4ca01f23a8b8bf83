/*
 * Shows a grid of product cards, each sized from the screen width and device type, with a title,
 * an optional episode line, a free badge and a thumbnail that opens the product when tapped.
 * setData replaces the whole backing list and records the ad rule string that every later click
 * passes to ProductDataUtil.launchProduct, while addData appends the next page. onBindViewHolder
 * reads Parameter.isPad, Parameter.isPortrait and Parameter.lang on every bind, so a change in
 * those shared flags only shows up as cards are bound again.
 */
package com.hk.cydara.anywhere.main.vod;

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

public class RecreationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter; callers' items are added into it, so later changes to the caller's
     * list do not reach the grid until setData or addData is called again.
     */
    private List<ProductBean> list = new ArrayList<>();
    private final static String TAG = "freeRecycleAdapter";
    /**
     * Ad rule sent with every click; null until setData is first called with a non-null list.
     */
    private String adrule = null;

    public RecreationRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored entirely, so the ad rule also stays unchanged in that case; an empty
     * list clears the grid.
     */
    public void setData(List<ProductBean> list, String adrule) {
        if(list != null){
            this.list.clear();
            this.list.addAll(list);
            this.adrule = adrule;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the existing items and leaves adrule as it was; a full refresh is signalled
     * rather than a range insert.
     */
    public void addData(List<ProductBean> list){
        if(list != null){
            this.list.addAll(list);
            notifyDataSetChanged();
        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_normal_content_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProductBean bean = list.get(position);
        // A null item is left unbound, so its holder keeps whatever it showed last.
        if (holder instanceof ViewHolder && null!= bean) {

            // Three items per row on phones; pads fit more depending on orientation
            int width = ScreenUtils.getScreenWidth(context) / 3;
            // Example: a 1080 px phone gives 360; a pad 1536 px wide in portrait gives 384; a pad
            // 1920 px wide in landscape gives 1920 / 6.4 = 300.
            if(Parameter.isPad){

                if(Parameter.isPortrait){
                    width = ScreenUtils.getScreenWidth(context) / 4;

                }else{
                    width = (int) (ScreenUtils.getScreenWidth(context) /6.4);
                }

            }


            int height = width * 145 / 100;
            // Height keeps a 44:64 card ratio with integer truncation, e.g. width 360 gives 23040
            // / 44 = 523, and width 300 gives 436.
            height = width * 64 / 44;
            ((ViewHolder) holder).root.setLayoutParams(new FrameLayout.LayoutParams(width, height));

            // Types 1 and 2 use the bean's own title and show the description row; any other type
            // takes its title from package_info for the current language and hides that row.
            if(bean.media_type == 1 || bean.media_type == 2){
                if(bean.getTitle() != null){
                    ((ViewHolder) holder).title.setText(bean.getTitle());
                }
                ((ViewHolder) holder).des_root.setVisibility(View.VISIBLE);
            } else {
                if(bean.package_info != null){
                    ((ViewHolder) holder).title.setText(bean.package_info.get(Parameter.lang));
                }
                ((ViewHolder) holder).des_root.setVisibility(View.GONE);
            }

            // The episode line is only set for type 2. Other types clear descp so a recycled
            // holder does not keep older text.
            if(bean.media_type == 2){
                // When every episode is out, a total of one uses its own string
                // (home_drama_update_all_i) and larger totals use home_drama_update_all; otherwise
                // the latest episode number goes into home_drama_update_to.
                if(bean.total_serial == bean.cur_serial){
                    if(bean.total_serial == 1){
                        ((ViewHolder) holder).descp.setText(String.format(context.getResources().getString(R.string.home_drama_update_all_i), bean.total_serial));
                    }else{
                        ((ViewHolder) holder).descp.setText(String.format(context.getResources().getString(R.string.home_drama_update_all), bean.total_serial));
                    }

                } else{
                    ((ViewHolder) holder).descp.setText(String.format(context.getResources().getString(R.string.home_drama_update_to), bean.cur_serial));
                }
            } else {
                ((ViewHolder) holder).descp.setText("");
            }

            // Any nonzero tier clears the badge, so only tier 0 shows the free image; clearing it
            // matters because holders are reused.
            if(bean.pay_goo_vod_tier != 0){
                ((ViewHolder) holder).tip.setImageDrawable(null);
            }else{
                ((ViewHolder) holder).tip.setImageResource(R.drawable.free);
            }

            // Loads through the application context, so the request is not bound to the hosting
            // screen's lifecycle; the placeholder shows until the thumbnail arrives.
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(bean.thumnail).placeholder(R.drawable.placeholder_drama)
                    .into(((ViewHolder) holder).imageView);
            ((ViewHolder) holder). imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // bean is the final value captured at bind time, so the listener opens the
                    // item this holder showed when last bound.
                    ProductDataUtil.launchProduct(context, bean,adrule);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so the constant type keeps a single recycling pool.
        return 1;
    }

    /**
     * Caches the card's views once per inflation so binds avoid repeated lookups; root is the
     * sized container and des_root wraps the episode line.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView title;
        public ImageView tip;
        private View des_root;
        private TextView descp;
        private View root;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.containt);
            imageView = itemView.findViewById(com.joker.api.R.id.image);
            title = itemView.findViewById(com.joker.api.R.id.title);
            descp = itemView.findViewById(R.id.descrp);
            des_root = itemView.findViewById(R.id.des_content);
            tip = itemView.findViewById(R.id.tip);

        }
    }


}
