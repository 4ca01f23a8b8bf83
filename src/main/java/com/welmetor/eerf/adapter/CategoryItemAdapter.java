/*
 * Shows a grid of category cells in a RecyclerView, each with a title and an image loaded through
 * Glide. Tapping a cell opens one of four activities based on the cell's CategoryBean, and most
 * routes pass the whole bean as the "bean" extra. The caller hands over the data with setList, and
 * the RecyclerView then calls getItemCount, onCreateViewHolder and onBindViewHolder against that
 * list.
 */
package com.welmetor.eerf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.main.free.SubCategoryActivity;
import com.hk.cydara.anywhere.main.hunter.HunterActivity;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.freeApi.CategoryBean;
import com.welmetor.eerf.CategoryActivity;

import java.util.ArrayList;
import java.util.List;

import news.tvb.hk.news.MainActivity;

public class CategoryItemAdapter extends RecyclerView.Adapter
{

    /**
     * Every activity launched from this adapter, by a cell click or by showDramaList, is started
     * with this context.
     */
    private Context context;
    private List<CategoryBean> list = new ArrayList<>();

    public CategoryItemAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes the caller makes
     * to it show up only after another refresh of the adapter.
     */
    public void setList(List<CategoryBean> list)
    {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating with attachToRoot false lets the layout params come from the parent while
        // leaving the RecyclerView to add the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position)
    {
        /*set data to grid cell*/
        final CategoryBean item = list.get(position);
        // A null entry leaves the recycled cell showing whatever it was last bound to, and no
        // click listener is set on it.
        if (item != null)
        {
            ((MyHolder) viewholder).cat_grid_name.setText(item.title);
            // Glide gets the application context, so the image request follows the application's
            // lifecycle rather than that of the screen showing the grid.
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(item.image_url)
                    .placeholder(R.drawable.place_holder_gray)
                    .into(((MyHolder) viewholder).cat_grid_image);
            ((MyHolder) viewholder).itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The checks run in a fixed order, and the first match wins. A title holding
                    // this substring goes to MainActivity with only the title as an extra.
                    // Otherwise child_type 3 goes to HunterActivity, even when has_subcategory is
                    // 1. Otherwise has_subcategory 1 goes to SubCategoryActivity, and any other
                    // value goes to CategoryActivity.
                    if (item.title.contains("TVB"))
                    {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("title", item.title);
                        context.startActivity(intent);
                    }
                    else
                    {
                        if (item.child_type == 3)
                        {
                            Intent intent = new Intent(context, HunterActivity.class);
                            intent.putExtra("bean", item);
                            context.startActivity(intent);
                        }
                        else
                        {
                            if (item.has_subcategory != 1)
                            {
                                Intent intent = new Intent(context, CategoryActivity.class);
                                intent.putExtra("bean", item);
                                context.startActivity(intent);
                            }
                            else
                            {
                                Intent in = new Intent(context, SubCategoryActivity.class);
                                in.putExtra("bean", item);
                                context.startActivity(in);
                            }
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    /**
     * Looks up the two views once when the holder is built, so binding a cell never has to search
     * the layout again.
     */
    public class MyHolder extends RecyclerView.ViewHolder
    {
        TextView cat_grid_name;
        ImageView cat_grid_image;
        public MyHolder(View itemView)
        {
            super(itemView);
            cat_grid_name = (TextView) itemView.findViewById(R.id.categoryTitle);
            cat_grid_image = (ImageView) itemView.findViewById(R.id.categoryImage);
        }
    }

    /**
     * Opens CategoryActivity with title, key and content_json string extras instead of a
     * serialized bean.
     */
    public void showDramaList(String title, String key, String content_json)
    {
        Intent infoIntent = new Intent(context, CategoryActivity.class);
        infoIntent.putExtra("title", title);
        infoIntent.putExtra("key", key);
        infoIntent.putExtra("content_json", content_json);
        context.startActivity(infoIntent);
    }
}
