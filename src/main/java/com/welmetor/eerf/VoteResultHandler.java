/*
 * Handles a vote request's result. It always clears voteRunning, so another vote can start, and
 * always refreshes the like view.
 */
package com.welmetor.eerf;

import com.cydara.v3.sdk.bos.vote.VoteResultBean;

import rx.functions.Action1;

final class VoteResultHandler implements Action1 {
    final DramaActivity activity;

    VoteResultHandler(DramaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object object) {
        VoteResultBean result = (VoteResultBean) object;
        activity.voteRunning = false;
        // Only a non-null, successful result changes the count: vote 1 adds one vote, and any
        // other value removes one.
        if (result != null && result.success) {
            if (activity.voteBean.vote == 1) {
                activity.voteBean.votes++;
            } else {
                activity.voteBean.votes--;
            }
        }
        activity.updateLikeView();
    }
}
