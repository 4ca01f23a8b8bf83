/*
 * Recycler view holder for one grid cell. Its annotated views are filled in by ButterKnife from
 * the cell layout as soon as the holder is constructed.
 */
package com.hk.cydara.anywhere.main.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydara.anywhere.otto.R;

class MeRecyclerViewAdapter$Holder extends RecyclerView.ViewHolder {


    @Bind({R.id.tvName})
    TextView tvName;
    @Bind({R.id.tvNumber})
    TextView tvNumber;
    @Bind({R.id.rlMovieCover})
    RelativeLayout rlMovieCover;
    @Bind({R.id.tvValidPeriod})
    TextView tvValidPeriod;
    @Bind({R.id.imageView})
    ImageView imageView;
    /**
     * Owning adapter, set once at construction.
     */
    final MeRecyclerViewAdapter adapter;

    MeRecyclerViewAdapter$Holder(MeRecyclerViewAdapter pramHaveBoughtViewAdapter, View pramView) {
        super(pramView);
        // Binding runs before the adapter field is set. All five views are ready when the
        // constructor returns.
        ButterKnife.bind(this, pramView);
        this.adapter = pramHaveBoughtViewAdapter;
    }
}
