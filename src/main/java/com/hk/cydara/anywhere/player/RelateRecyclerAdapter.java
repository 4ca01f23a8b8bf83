/*
 * Shows ProductBean items as rows with a thumbnail sized from screen width, a title, an
 * episode-progress line and a free badge. Tapping a row posts PlayerStopEvent, loads the product's
 * detail on an IO thread, then posts VodPlayEvent on the main thread with episode index 0. setData
 * replaces the rows; the adapter keeps its own list, so later changes to the passed list are not
 * shown.
 */
package com.hk.cydara.anywhere.player;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.event.PlayerStopEvent;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;
import com.cydara.v3.sdk.events.VodPlayEvent;
import com.cydara.v3.sdk.parameter.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RelateRecyclerAdapter extends RecyclerView.Adapter {


    private List<ProductBean> list = new ArrayList<>();

    public RelateRecyclerAdapter(Context context) {
        super();
        this.context = context;
    }


    private Context context;


    /**
     * A null argument leaves the current rows unchanged; otherwise the items are copied in and the
     * whole list is redrawn.
     */
    public void setData(List<ProductBean> data) {

        if (data != null) {
            this.list.clear();
            this.list.addAll(data);
            notifyDataSetChanged();
        }
    }


    /**
     * Episode index sent with VodPlayEvent; the click handler always sets it to 0 before posting.
     */
    int dramaSelect = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_normal_content_item2, parent, false);
        return new RelateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProductBean productBean = list.get(position);
        if (productBean != null && holder instanceof RelateViewHolder) {

            // Thumbnail width is a third of screen width on phones, a fifth on pads in portrait
            // and a tenth on pads in landscape. Height keeps a 44:64 ratio in integer math; for
            // example, a 1080 px phone screen gives 360 by 523.
            int footers = ScreenUtils.getScreenWidth(context);
            int width = footers / 3;
            if (Parameter.isPad) {
                width = footers / 5;
                if (!Parameter.isPortrait) {
                    width = footers / 10;
                }
            }
            int hight = width * 64 / 44;

            ViewGroup.LayoutParams para;
            para = ((RelateViewHolder) holder).imageview.getLayoutParams();
            para.width = width;
            para.height = hight;

            ((RelateViewHolder) holder).title.setText(productBean.getTitle());

            // Episode text is set only when media_type is 2; in other cases it is cleared so
            // recycled rows don't keep it.
            if(productBean.media_type==2){
                // When every episode is out, the line shows the total, with a separate string for
                // a single episode; otherwise it shows the current episode number.
                if(productBean.total_serial == productBean.cur_serial){
                    if(productBean.total_serial==1){
                        ((RelateViewHolder) holder).descp.setText(String.format(context.getResources().getString(R.string.home_drama_update_all_i),productBean.total_serial));
                    }else {
                        ((RelateViewHolder) holder).descp.setText(String.format(context.getResources().getString(R.string.home_drama_update_all),productBean.total_serial));
                    }
                }else {
                    ((RelateViewHolder) holder).descp.setText(String.format(context.getResources().getString(R.string.home_drama_update_to),productBean.cur_serial));
                }
            }else {
                ((RelateViewHolder) holder).descp.setText("");
            }
            // Tier 0 shows the free badge; any other tier clears the image so a recycled row does
            // not keep the badge.
            if(!(productBean.pay_goo_vod_tier == 0)){
                ((RelateViewHolder) holder).tip.setImageDrawable(null);
            }else {
                ((RelateViewHolder) holder).tip.setImageResource(R.drawable.free);
            }

            Glide.with(MyApplication.getInstance().getApplicationContext()).load(productBean.thumnail).into(((RelateViewHolder) holder).imageview);
            ((RelateViewHolder) holder).containt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The stop event is posted at once, before the detail lookup starts.
                    EventBus.getDefault().post(new PlayerStopEvent());

                    // observeOn(Schedulers.io()) moves the map step, and so the detail lookup, off
                    // the main thread; the result is switched back to the main thread before
                    // posting.
                    Observable.just(0).observeOn(Schedulers.io()).map(new Func1<Integer, ProductBean>() {
                        @Override
                        public ProductBean call(Integer integer) {
                            return productBean != null ? ProductDataUtil2.getProductDetail(productBean) : null;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ProductBean>() {
                        @Override
                        public void call(ProductBean productBean) {
                            // A null detail means no VodPlayEvent is posted, though the stop event
                            // has already gone out.
                            if (productBean != null) {
                                dramaSelect = 0;
                                EventBus.getDefault().post(new VodPlayEvent(dramaSelect, productBean));
                            }
                        }
                    });
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class RelateViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageview,tip;
        public TextView title,descp;
        public View containt;

        public RelateViewHolder(View itemView) {
            super(itemView);

            // The image and title ids come from com.joker.api.R, while the other ids come from the
            // app's own R.
            imageview = (ImageView) itemView.findViewById(com.joker.api.R.id.image);
            title = (TextView) itemView.findViewById(com.joker.api.R.id.title);
            containt = itemView.findViewById(R.id.containt);
            descp = (TextView) itemView.findViewById(R.id.descrp);
            tip = (ImageView) itemView.findViewById(R.id.tip);
        }
    }

}
