/*
 * Builds a new vote record from the loaded gourmet's title, vote id and id, stores it on the
 * activity, and fetches its current status with the SDK's retrying call off the main thread.
 */
package com.hk.cydara.anywhere.main.hunter;

import com.cydara.v3.sdk.bos.BosManager;
import com.cydara.v3.sdk.bos.vote.VoteBean;

import rx.functions.Func1;

final class VoteRequestFunc implements Func1 {
    final FoodDetailActivity activity;

    VoteRequestFunc(FoodDetailActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public final Object call(Object input) {
        activity.vote = new VoteBean();
        activity.vote.title = activity.gourmet.title;
        activity.vote.voteid = activity.gourmet.vote_id;
        activity.vote.mid = activity.gourmet.id;
        return BosManager.getVoteStatusWithRetry(activity.vote);
    }
}
