/*
 * Finishes a vote submission on the main thread: it clears the loading flag and, on success, moves
 * the count by one in the direction of the submitted vote.
 */
package com.hk.cydara.anywhere.main.hunter;

import com.cydara.v3.sdk.bos.vote.VoteBean;
import com.cydara.v3.sdk.bos.vote.VoteResultBean;

import rx.functions.Action1;

final class VoteToggleHandler implements Action1 {
    final FoodDetailActivity activity;

    VoteToggleHandler(FoodDetailActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public final void call(Object obj) {
        VoteResultBean result = (VoteResultBean) obj;
        activity.loading = false;
        if (result != null && result.success) {
            VoteBean voteBean;
            long votes;
            // The count is adjusted locally rather than fetched again; for example, 12 votes
            // become 13 after a like and 11 after an unlike.
            if (activity.vote.vote == 1) {
                voteBean = activity.vote;
                votes = voteBean.votes + 1L;
            } else {
                voteBean = activity.vote;
                votes = voteBean.votes - 1L;
            }
            voteBean.votes = votes;
        }
        // The like view is refreshed even when the submission failed.
        activity.updateLikeView();
    }
}
