/*
 * Opens the freezone search screen when a label is selected, passing the label text under the
 * "free_zone_search_word" extra.
 */
package com.welmetor.eerf;

import android.content.Intent;

import com.hk.cydara.anywhere.main.free.search.FreezoneSearchActivity;
import com.hk.cydara.anywhere.view.LabelSelectListener;

final class SearchOpenListener
  implements LabelSelectListener
{
  final DramaActivity activity;
  
  SearchOpenListener(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final void onLabelSelected(String paramString)
  {
    Intent localIntent = new Intent(this.activity.context, FreezoneSearchActivity.class);
    localIntent.putExtra("free_zone_search_word", paramString);
    this.activity.startActivity(localIntent);
  }
}
