/*
 * Holds one expandable row. The constructor finds the title, progress bar, buy button, root and
 * indicator views once, hides the buy button and shows the live_black_down image. The three
 * overridden callbacks then switch the progress bar and the indicator image. b() and d_() change
 * the progress bar by posting HideProgressTask or ShowProgressTask through ChannelAdapter's static
 * activity, while c() hides it directly on the calling thread. b() sets the indicator to
 * live_black_up and c() sets it back to live_black_down.
 */
package com.hk.cydara.anywhere.channel.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ericliu.asyncexpandablelist.async.AsyncExpandableListView;
import com.ericliu.asyncexpandablelist.async.b;
import com.ericliu.asyncexpandablelist.async.d;
import com.cydara.anywhere.otto.R;

public final class ExpandableProductHolder extends d implements b {
    private final TextView title;
    final ProgressBar progressBar;
    View root;
    private ImageView expandIndicator;
    private Button buyButton;

    public ExpandableProductHolder(View view, int viewType, AsyncExpandableListView listView) {
        super(view, viewType, listView);
        title = (TextView) view.findViewById(R.id.title);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        buyButton = (Button) view.findViewById(R.id.buy);
        root = view.findViewById(R.id.root);
        // INVISIBLE rather than GONE keeps the button's space in the row layout.
        buyButton.setVisibility(View.INVISIBLE);
        buyButton.setOnClickListener(new BuyClickListener(this));
        expandIndicator = (ImageView) view.findViewById(R.id.ivExpansionIndicator);
        expandIndicator.setImageResource(R.drawable.live_black_down);
    }

    @Override
    public final void b() {
        ChannelAdapter.activity.runOnUiThread(new HideProgressTask(this));
        expandIndicator.setVisibility(View.VISIBLE);
        expandIndicator.setImageResource(R.drawable.live_black_up);
    }

    @Override
    public final void c() {
        progressBar.setVisibility(View.GONE);
        expandIndicator.setVisibility(View.VISIBLE);
        expandIndicator.setImageResource(R.drawable.live_black_down);
    }

    @Override
    public final void d_() {
        // Posting is skipped when no activity is set or it is finishing, but the indicator is
        // still hidden below, so the row can end up with neither indicator nor spinner showing.
        if (ChannelAdapter.activity != null && !ChannelAdapter.activity.isFinishing()) {
            ChannelAdapter.activity.runOnUiThread(new ShowProgressTask(this));
        }
        expandIndicator.setVisibility(View.INVISIBLE);
    }

    public final TextView getTitle() {
        return title;
    }
}
