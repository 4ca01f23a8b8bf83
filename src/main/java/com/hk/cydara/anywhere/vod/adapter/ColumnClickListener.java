/*
 * Handles a tap on a column tab. The listener, if any, first gets the column at the captured
 * position; then that position becomes selected and all rows rebind so the old highlight clears.
 */
package com.hk.cydara.anywhere.vod.adapter;

import android.view.View;

final class ColumnClickListener
  implements View.OnClickListener
{
  final ColumnAdapter adapter;
  final int position;
  
  ColumnClickListener(ColumnAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.adapter.listener != null) {
      this.adapter.listener.onColumnSelected(this.adapter.columns.get(this.position));
    }
    this.adapter.selectedPosition = this.position;
    this.adapter.notifyDataSetChanged();
  }
}
