/*
 * Shows products in a RecyclerView, one thumbnail card per item. setProducts copies the given list
 * into the adapter's own list and refreshes every row; onBindViewHolder then sizes each thumbnail
 * from screen width and device type, fills title, episode text and a free badge, loads the image
 * with Glide, and attaches a ProductClickListener bound to that product. currentSerial is shared
 * with the click path, which resets it to 0 before posting the chosen product.
 */
package com.hk.cydara.anywhere.player;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.parameter.Parameter;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.ArrayList;
import java.util.List;

public final class ProductAdapter extends RecyclerView.Adapter {

    /**
     * Used for screen width and string resources during binding.
     */
    private Context context;
    /**
     * The adapter's own list; setProducts refills it in place, so the caller's list object is not
     * kept.
     */
    private List<ProductBean> products = new ArrayList<>();
    /**
     * Series index posted with a clicked product; ProductClickObserver sets it to 0 before each
     * post.
     */
    int currentSerial = 0;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return products.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
        View v = LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.new_normal_content_item2, viewGroup, false);
        ProductViewHolder vh = new ProductViewHolder(this, v);
        return vh;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int picWidth;
        int picHeighttemp;
        // A null entry skips all binding, so no view on the holder is touched for it.
        ProductBean product = products.get(i);
        if (product != null) {
            if (viewHolder instanceof ProductViewHolder) {

                final ProductViewHolder holder = (ProductViewHolder) viewHolder;
                int screenWidth = ScreenUtils.getScreenWidth(this.context);
                // Thumbnail width is a share of screen width: a third on phones, a fifth on
                // tablets in portrait, a tenth on tablets in landscape. Example: a 1080 px phone
                // gives 360.
                picWidth = screenWidth / 3;
                if (ParameterManager.isTablet) {
                    picWidth = screenWidth / 5;
                    if (!Parameter.isPortrait) {
                        picWidth = screenWidth / 10;
                    }
                }
                // Height keeps a 44:64 width-to-height ratio in integer math; 360 wide gives 23040
                // / 44 = 523 tall.
                picHeighttemp = picWidth * 64 / 44;
                ViewGroup.LayoutParams layoutParams = holder.thumbnail.getLayoutParams();
                layoutParams.width = picWidth;
                layoutParams.height = picHeighttemp;

                holder.title.setText(product.getTitle());
                // Episode text is set only for media_type 2; other types clear it.
                if (product.media_type == 2) {
                    // When current equals total episodes, the text shows the total, with a
                    // separate string for a one-episode series; otherwise it shows the current
                    // episode number.
                    if ((product.total_serial) == product.cur_serial) {
                        if ((product.total_serial) == 1) {
                            holder.description.setText(String.format(context.getResources().getString(R.string.home_drama_update_all_i), product.total_serial));
                        } else {
                            holder.description.setText(String.format(context.getResources().getString(R.string.home_drama_update_all), product.total_serial));
                        }
                    } else {
                        holder.description.setText(String.format(context.getResources().getString(R.string.home_drama_update_to), product.cur_serial));
                    }
                } else {
                    holder.description.setText("");
                }
                // A zero pay tier shows the free badge; any other tier clears the icon, which also
                // resets recycled holders.
                if (product.pay_goo_vod_tier != 0) {
                    holder.tipIcon.setImageDrawable(null);
                } else {
                    holder.tipIcon.setImageResource(R.drawable.free);
                }
                // Glide gets the application context, so loads are not tied to an Activity's
                // lifecycle.
                Glide.with(MyApplication.getInstance().getApplicationContext())
                        .load(product.thumnail)
                        .into(holder.thumbnail);

                // A new listener per bind captures this exact product, so a recycled holder clicks
                // through to its current item.
                holder.container.setOnClickListener(new ProductClickListener(this, product));
            }
        }
    }

    /**
     * Null input is ignored and keeps the current list; an empty list clears it.
     */
    public final void setProducts(List<ProductBean> products) {
        if (products == null) {
            return;
        }
        this.products.clear();
        this.products.addAll(products);

        notifyDataSetChanged();

    }


}
