/*
 * Handles a tap on an episode. The listener, if set, receives the position as a decimal string
 * (position 3 gives "3"); then the row becomes selected and the list rebinds.
 */
package com.hk.cydara.anywhere.vod.adapter;

import android.view.View;

final class EpisodeClickListener
  implements View.OnClickListener
{
  final EpisodeAdapter adapter;
  final int position;
  
  EpisodeClickListener(EpisodeAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.adapter.listener != null) {
      this.adapter.listener.onEpisodeSelected("" + this.position);
    }
    this.adapter.selectedPosition = this.position;
    this.adapter.notifyDataSetChanged();
  }
}
