/*
 * Fills the drama detail screen once its play items arrive: titles, description, headline, tag
 * groups, banner ad and like controls. It then announces the first play item on the default
 * EventBus and gives all items to the list adapter. Nothing happens if the list or the drama bean
 * is null.
 */
package com.welmetor.eerf;

import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.base.TagList;
import com.cydara.v3.sdk.bps.freeApi.FreePlayItemBean;
import com.cydara.v3.sdk.wrapper.FreePlayWrapper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

final class FreeItemBindCallback
  implements Action1
{
  final DramaActivity activity;
  
  FreeItemBindCallback(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final void call(Object paramObject)
  {
    List localList = (List)paramObject;
    if ((localList != null) && (this.activity.dramaBean != null))
    {
      this.activity.titleView.setText(this.activity.dramaBean.title);
      this.activity.titleNameView.setText(this.activity.dramaBean.title);
      this.activity.descrpText.setText(this.activity.dramaBean.short_description);
      ArrayList localArrayList = new ArrayList();
      // A group is added only when its source list is non-empty, so the label view gets zero, one
      // or two groups, with the category group first.
      if ((this.activity.dramaBean.tags != null) && (this.activity.dramaBean.tags.size() > 0)) {
        localArrayList.add(new TagList(this.activity.context.getString(R.string.free_category), this.activity.dramaBean.tags));
      }
      if ((this.activity.dramaBean.main_actors != null) && (this.activity.dramaBean.main_actors.size() > 0)) {
        localArrayList.add(new TagList(this.activity.context.getString(R.string.free_actor), this.activity.dramaBean.main_actors));
      }
      this.activity.labelGroupView.setLabels(localArrayList);
      this.activity.indicatorImage.setVisibility(0);
      this.activity.titleDescrpView.setText(this.activity.dramaBean.headline);
      this.activity.showBannerAd();
      // Likes are shown and the vote status queried only when likeable is exactly 1; any other
      // value hides both views.
      if (this.activity.dramaBean.likeable == 1)
      {
        this.activity.likeCountView.setVisibility(0);
        this.activity.likeImage.setVisibility(0);
        this.activity.queryVote();
      }
      else
      {
        this.activity.likeCountView.setVisibility(8);
        this.activity.likeImage.setVisibility(8);
      }
      // An empty list still binds the details but posts no play event.
      if (localList.size() > 0) {
        EventBus.getDefault().post(new FreePlayWrapper((FreePlayItemBean)localList.get(0), 1));
      }
      this.activity.freeAdapter.setItems(localList);
    }
  }
}
