/*
 * Copies the fetched vote count and the user's own vote into the activity's vote record, then
 * refreshes the like view; a null or unsuccessful result leaves everything as it was.
 */
package com.hk.cydara.anywhere.main.hunter;

import com.cydara.v3.sdk.bos.vote.VoteResultBean;

import rx.functions.Action1;

final class VoteResultHandler implements Action1 {
    final FoodDetailActivity activity;

    VoteResultHandler(FoodDetailActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public final void call(Object obj) {
        VoteResultBean result = (VoteResultBean) obj;
        if (result != null && result.success) {
            activity.vote.votes = result.voteBean.votes;
            activity.vote.vote = result.voteBean.vote;
            activity.updateLikeView();
        }
    }
}
