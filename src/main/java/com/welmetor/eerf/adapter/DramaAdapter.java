/*
 * Backs a list or grid of CategoryBean rows on the platform's ArrayAdapter. It reads counts and
 * items from its own dramaList, so the data has to arrive through setData or the CategoryBean
 * overload of add. getView recycles rows through a tagged holder, shows the title and image, and
 * makes the image open a category screen.
 */
package com.welmetor.eerf.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.main.free.SubCategoryActivity;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.freeApi.CategoryBean;
import com.welmetor.eerf.CategoryActivity;

import java.util.ArrayList;
import java.util.List;

public class DramaAdapter extends ArrayAdapter {

    private Context context;
    /**
     * This list is the store that getCount, getItem and getView read from, so the superclass's own
     * storage does not decide what is shown.
     */
    List<CategoryBean> dramaList = new ArrayList<>();

    public DramaAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
    }

    /**
     * This method overloads add rather than overriding it. Only calls whose argument is typed as
     * CategoryBean reach it and append to both stores.
     */
    public void add(CategoryBean object) {
        super.add(object);
        dramaList.add(object);
    }

    /**
     * A null list is ignored, so the current rows and their count stay as they were.
     */
    public void setData(List<CategoryBean> list) {
        if (list != null) {
            dramaList.clear();
            dramaList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dramaList.size();
    }

    @Override
    public Object getItem(int position) {
        return dramaList.get(position);
    }

    @Override
    public View getView(final int position, View row, ViewGroup viewGroup) {
        final ItemHolder mHolder;

        // A new row is inflated and its views are cached in a tag only when there is no recycled
        // row. A recycled row reuses the holder built when that row was first inflated.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.item_drama, viewGroup, false);
            // View elevation exists only from API 21, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                row.setElevation(5);
            }

            mHolder = new ItemHolder();
            mHolder.drama_title = (TextView) row.findViewById(R.id.dramaName);
            mHolder.drama_status = (TextView) row.findViewById(R.id.dramaStatus);
            mHolder.drama_image = (ImageView) row.findViewById(R.id.dramaImage);
            row.setTag(mHolder);
        } else {
            mHolder = (ItemHolder) row.getTag();
        }

        final CategoryBean categoryBean = dramaList.get(position);
        mHolder.drama_title.setText(categoryBean.title);

        if (categoryBean.image_url != null) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(categoryBean.image_url)
                    .placeholder(R.drawable.placeholder_drama)
                    .into(mHolder.drama_image);
        }

        // Only the image takes clicks. The listener is reattached on every bind, so it always
        // refers to the bean now shown in the row.
        mHolder.drama_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // has_subcategory equal to 1 opens SubCategoryActivity; 0 or any other value opens
                // CategoryActivity, both with the bean as an extra.
                if(categoryBean.has_subcategory==1){
                    Intent intent = new Intent(context, SubCategoryActivity.class);
                    intent.putExtra("bean", categoryBean);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, CategoryActivity.class);
                    intent.putExtra("bean", categoryBean);
                    context.startActivity(intent);
                }
            }
        });
        return row;
    }

    private class ItemHolder {
        TextView drama_title;
        TextView drama_status;
        ImageView drama_image;
    }
}
