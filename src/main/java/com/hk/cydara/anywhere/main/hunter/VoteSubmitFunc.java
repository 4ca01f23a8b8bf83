/*
 * Sets the activity's shared vote record to 1 for an upvote and 0 otherwise, then submits it with
 * the SDK's retrying call on a background thread. VoteToggleHandler later reads that same vote
 * value to adjust the count.
 */
package com.hk.cydara.anywhere.main.hunter;

import com.cydara.v3.sdk.bos.BosManager;
import com.cydara.v3.sdk.bos.vote.VoteBean;

import rx.functions.Func1;

final class VoteSubmitFunc implements Func1 {
    final FoodDetailActivity activity;
    final boolean upvote;

    VoteSubmitFunc(FoodDetailActivity activity1, boolean flag) {
        super();
        activity = activity1;
        upvote = flag;
    }

    @Override
    public final Object call(Object input) {
        VoteBean voteBean;
        if (upvote) {
            voteBean = activity.vote;
            voteBean.vote = 1;
        } else {
            voteBean = activity.vote;
            voteBean.vote = 0;
        }
        return BosManager.voteWithRetry(activity.vote);
    }
}
