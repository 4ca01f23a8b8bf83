/*
 * Group header holder for an AsyncExpandableListView. The constructor finds the title, progress
 * bar, buy button and expansion indicator once. The buy button starts hidden but already has a
 * BuyClickListener bound to the group position. The three overridden callbacks switch between a
 * loading look and two idle looks that differ only in the indicator image.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ericliu.asyncexpandablelist.async.AsyncExpandableListView;
import com.cydara.anywhere.otto.R;

public final class ExpandableHeaderHolder extends com.ericliu.asyncexpandablelist.async.d
    implements com.ericliu.asyncexpandablelist.async.b
{
    private final TextView titleView;
    private final ProgressBar progressBar;
    private Button buyButton;
    private ImageView expandIndicator;

    public ExpandableHeaderHolder(View view, final int groupPosition, AsyncExpandableListView asyncExpandableListView)
    {
        super(view, groupPosition, asyncExpandableListView);
        titleView = (TextView)view.findViewById(R.id.title);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        buyButton = (Button)view.findViewById(R.id.buy);
        // 4 is INVISIBLE, so the button is hidden but still takes its space in the layout.
        buyButton.setVisibility(4);
        buyButton.setOnClickListener(new BuyClickListener(this, groupPosition));
        expandIndicator = (ImageView)view.findViewById(R.id.ivExpansionIndicator);
        expandIndicator.setImageResource(R.drawable.tri_down_white);
    }

    @Override
    public final void b()
    {
        // Hides the progress bar as GONE and shows the indicator with the ic_arrow_down image.
        progressBar.setVisibility(8);
        expandIndicator.setVisibility(0);
        expandIndicator.setImageResource(R.drawable.ic_arrow_down);
    }

    @Override
    public final void c()
    {
        // Same as b, except it uses tri_down_white, the image the constructor also sets.
        progressBar.setVisibility(8);
        expandIndicator.setVisibility(0);
        expandIndicator.setImageResource(R.drawable.tri_down_white);
    }

    @Override
    public final void d_()
    {
        // Loading look: progress bar VISIBLE, indicator INVISIBLE so its space in the header stays
        // reserved.
        progressBar.setVisibility(0);
        expandIndicator.setVisibility(4);
    }

    public final TextView getTitleView()
    {
        return titleView;
    }
}
