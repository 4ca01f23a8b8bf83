/*
 * Builds a fresh vote request on the activity from the drama's title, vote id and id, then fetches
 * its vote status with retries.
 */
package com.welmetor.eerf;

import com.cydara.v3.sdk.bos.BosManager;
import com.cydara.v3.sdk.bos.vote.VoteBean;

import rx.functions.Func1;

final class VoteFetchFunc
  implements Func1
{
  final DramaActivity activity;
  
  VoteFetchFunc(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final Object call(Object paramObject)
  {
    this.activity.voteBean = new VoteBean();
    this.activity.voteBean.title = this.activity.dramaBean.title;
    this.activity.voteBean.voteid = this.activity.dramaBean.vote_id;
    this.activity.voteBean.mid = this.activity.dramaBean.id;
    return BosManager.getVoteStatusWithRetry(this.activity.voteBean);
  }
}
