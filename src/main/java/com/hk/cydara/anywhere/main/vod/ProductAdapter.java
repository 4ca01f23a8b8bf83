/*
 * Feeds a grid RecyclerView with ProductBean cells. setProducts replaces the list and records the
 * ad tag that ProductItemClickListener sends when launching a product, and appendProducts adds a
 * further page. Each bind sizes the cell from the screen width, using the same tablet rules as
 * RecreationChildActivity's span count. It then fills the title and episode text by media type,
 * marks free items, and loads the thumbnail with Glide.
 */
package com.hk.cydara.anywhere.main.vod;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.ArrayList;
import java.util.List;

public final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Ad tag from the latest setProducts, read by ProductItemClickListener at click time.
     */
    String tag = null;
    Context context;
    /**
     * Never null; null results passed to setProducts or appendProducts are ignored and the list
     * stays as it was.
     */
    private List<ProductBean> products = new ArrayList<>();

    public ProductAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return products.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int position) {
        return new ProductViewHolder(this, LayoutInflater.from(container.getContext()).inflate(R.layout.new_normal_content_item, container, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductBean product = products.get(position);
        // A null entry leaves the recycled holder showing its previous content.
        if (holder instanceof ProductViewHolder && product != null) {
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // Cell width matches the span count: screen/3 on phones, and screen/4 or screen/6.4 on
            // tablets. Example: a 1080-pixel phone gives 360.
            int width = screenWidth / 3;
            if (ParameterManager.isTablet) {
                if (ParameterManager.enabledFlag)
                    width = screenWidth / 4;
                else
                    width = (int) ((double) screenWidth / 6.4);
            }
            ProductViewHolder viewHolder = (ProductViewHolder) holder;
            // Height keeps a 44:64 ratio with integer division: a width of 360 gives 64*360/44 =
            // 523.
            viewHolder.containerView.setLayoutParams(new FrameLayout.LayoutParams(width, 64 * width / 44));
            // Types 1 and 2 use getTitle and show the description row; other types take the title
            // from package_info by language code and hide the row.
            if (product.media_type == 1 || product.media_type == 2) {
                if (product.getTitle() != null)
                    viewHolder.titleView.setText(product.getTitle());
                // 0 and 8 are View.VISIBLE and View.GONE.
                viewHolder.descriptionContainer.setVisibility(0);
            } else {
                if (product.package_info != null)
                    viewHolder.titleView.setText(product.package_info.get(Integer.valueOf(ParameterManager.language)));
                viewHolder.descriptionContainer.setVisibility(8);
            }
            // The episode text is set only for media_type 2. Other types get an empty text, so a
            // recycled view shows nothing stale.
            viewHolder.descriptionView.setText("");
            // For type 2: when the current episode equals the total, the completed text shows the
            // total, with a singular form when the total is 1. Otherwise the updated-to text shows
            // the current episode, e.g. 5 for 5 of 10.
            if (product.media_type == 2)
                if (product.total_serial == product.cur_serial)
                    if (product.total_serial == 1)
                        viewHolder.descriptionView.setText(String.format(context.getResources().getString(R.string.home_drama_update_all_i), product.total_serial));
                    else
                        viewHolder.descriptionView.setText(String.format(context.getResources().getString(R.string.home_drama_update_all), product.total_serial));
                else
                    viewHolder.descriptionView.setText(String.format(context.getResources().getString(R.string.home_drama_update_to), product.cur_serial));
            // Any nonzero tier clears the badge so a recycled view drops it; tier 0 shows the free
            // badge.
            if (product.pay_goo_vod_tier != 0)
                viewHolder.tipImageView.setImageDrawable(null);
            else
                viewHolder.tipImageView.setImageResource(R.drawable.free);
            // Loading through the application context keeps the request from being tied to this
            // activity's lifecycle.
            Glide.with(MyApplication.getInstance().getApplicationContext()).load(product.thumnail).placeholder(R.drawable.placeholder_drama).into(viewHolder.imageView);
            // A new listener on each bind ties the click to the product now at this position.
            viewHolder.imageView.setOnClickListener(new ProductItemClickListener(this, product));
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row uses the same view type.
        return 1;
    }

    public final void appendProducts(List<ProductBean> result) {
        if (result != null) {
            products.addAll(result);
            notifyDataSetChanged();
        }
    }

    public final void setProducts(List<ProductBean> result, String adTags) {
        if (result != null) {
            products.clear();
            products.addAll(result);
            tag = adTags;
            notifyDataSetChanged();
        }
    }
}
