/*
 * Holds the header views for one plan group in the async expandable list: a title, a progress bar
 * and an expansion arrow. It swaps between the spinner and the arrow as the list reports group
 * state changes. While a group's children load, only the spinner shows. Once the group is expanded
 * or collapsed, the spinner hides and the arrow returns with a different image.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ericliu.asyncexpandablelist.async.AsyncExpandableListView;
import com.cydara.anywhere.otto.R;

public final class PlanHeaderHolder extends com.ericliu.asyncexpandablelist.async.AsyncHeaderViewHolder implements com.ericliu.asyncexpandablelist.async.AsyncExpandableListView.OnGroupStateChangeListener {
   private final ProgressBar progressBar;
   private final TextView title;
   View rootView;
   private ImageView expansionIndicator;

   public PlanHeaderHolder(View itemView, int groupOrdinal, AsyncExpandableListView listView) {
      super(itemView, groupOrdinal, listView);
      this.title = (TextView)itemView.findViewById(R.id.title);
      this.progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
      // rootView is package-visible so that PlanListDialog can set the header background directly.
      this.rootView = itemView.findViewById(R.id.root);
      this.expansionIndicator = (ImageView)itemView.findViewById(R.id.ivExpansionIndicator);
   }

   public final void onGroupExpanded() {
      // GONE (8) takes the spinner out of the layout, and VISIBLE (0) brings back the arrow that
      // onGroupStartExpending hid.
      this.progressBar.setVisibility(8);
      this.expansionIndicator.setVisibility(0);
      this.expansionIndicator.setImageResource(R.drawable.ic_arrow_down);
   }

   public final void onGroupCollapsed() {
      this.progressBar.setVisibility(8);
      this.expansionIndicator.setVisibility(0);
      this.expansionIndicator.setImageResource(R.drawable.tri_down_white);
   }

   public final void onGroupStartExpending() {
      this.progressBar.setVisibility(0);
      // INVISIBLE (4) keeps the arrow's space, so the title does not shift while the group loads.
      this.expansionIndicator.setVisibility(4);
   }

   public final TextView getTitle() {
      return this.title;
   }
}
