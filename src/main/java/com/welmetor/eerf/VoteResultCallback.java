/*
 * Copies the vote count and the user's vote from a successful result into the activity's vote bean
 * and refreshes the like view; null or failed results change nothing.
 */
package com.welmetor.eerf;

import com.cydara.v3.sdk.bos.vote.VoteResultBean;

import rx.functions.Action1;

final class VoteResultCallback
  implements Action1
{
  final DramaActivity activity;
  
  VoteResultCallback(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final void call(Object paramObject)
  {
    VoteResultBean localVoteResultBean = (VoteResultBean)paramObject;
    if ((localVoteResultBean != null) && (localVoteResultBean.success))
    {
      this.activity.voteBean.votes = localVoteResultBean.voteBean.votes;
      this.activity.voteBean.vote = localVoteResultBean.voteBean.vote;
      this.activity.updateLikeView();
    }
  }
}
