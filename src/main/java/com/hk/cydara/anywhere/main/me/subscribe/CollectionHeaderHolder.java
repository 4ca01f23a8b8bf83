/*
 * Holds the views of one expandable group header and switches them as the list reports the group's
 * loading and expansion state. The constructor looks up the title, arrow, progress bar, buy button
 * and root, points the arrow down and hides the buy button. While a group loads, the spinner takes
 * the arrow's place; once the group expands or collapses the arrow comes back, pointing up or
 * down. The adapter sets the root's size and the title text when it binds a header.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ericliu.asyncexpandablelist.async.AsyncExpandableListView;
import com.cydara.anywhere.otto.R;

public final class CollectionHeaderHolder extends com.ericliu.asyncexpandablelist.async.AsyncHeaderViewHolder implements com.ericliu.asyncexpandablelist.async.AsyncExpandableListView.OnGroupStateChangeListener {
    private ImageView expansionIndicator;
    private final ProgressBar progressBar;
    //标题
    private final TextView title;
    private Button buyButton;
    /**
     * Package-visible so the adapter can resize it to a screen-wide strip when binding.
     */
    View root;

    public CollectionHeaderHolder(View itemView, int groupOrdinal, AsyncExpandableListView expandableListView) {
        super(itemView, groupOrdinal, expandableListView);

        title = (TextView) itemView.findViewById(R.id.title);
        expansionIndicator = (ImageView) itemView.findViewById(R.id.ivExpansionIndicator);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        buyButton = (Button) itemView.findViewById(R.id.buy);
        buyButton.setVisibility(View.GONE);
        root = itemView.findViewById(R.id.root);
        expansionIndicator.setImageResource(R.drawable.live_black_down);
        root.setBackgroundResource(R.drawable.title_bar_2);
        //设置按钮
        buyButton.setOnClickListener(new BuyClickListener(this, groupOrdinal));
        expansionIndicator = (ImageView) itemView.findViewById(R.id.ivExpansionIndicator);
    }

    @Override
    public void onGroupExpanded() {
        progressBar.setVisibility(View.GONE);
        expansionIndicator.setVisibility(View.VISIBLE);
        expansionIndicator.setImageResource(R.drawable.live_black_up);
    }

    @Override
    public void onGroupCollapsed() {
        progressBar.setVisibility(View.GONE);
        expansionIndicator.setVisibility(View.VISIBLE);
        expansionIndicator.setImageResource(R.drawable.live_black_down);

    }

    @Override
    public void onGroupStartExpending() {
        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the arrow's space, so the header layout does not shift
        // while the spinner shows.
        expansionIndicator.setVisibility(View.INVISIBLE);
    }
    //标题
    public final TextView getTitle() {
        return title;
    }
}
