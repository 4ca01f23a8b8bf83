/*
 * Row holder for one product inside an expanded plan group. It caches the title view that
 * PlanListDialog fills with the product description.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class PlanInfoHolder extends RecyclerView.ViewHolder {
   private final View background;
   private final TextView title;

   public PlanInfoHolder(View itemView) {
      super(itemView);
      this.title = (TextView)itemView.findViewById(R.id.title);
      this.background = itemView.findViewById(R.id.tv_bg);
   }

   public final TextView getTitle() {
      return this.title;
   }
}
