/*
 * Rx mapping step that ignores its input and writes the vote direction into the activity's shared
 * voteBean, 1 for up and 0 otherwise. It then submits that same bean with retry and returns the
 * result.
 */
package com.welmetor.eerf;

import com.cydara.v3.sdk.bos.BosManager;
import com.cydara.v3.sdk.bos.vote.VoteBean;

import rx.functions.Func1;

final class VoteSubmitter implements Func1 {
    final DramaActivity activity;
    final boolean voteUp;

    VoteSubmitter(DramaActivity activity, boolean voteUp) {
        this.activity = activity;
        this.voteUp = voteUp;
    }

    public final Object call(Object aObj) {
        VoteBean bean = activity.voteBean;
        if (voteUp) {
            bean.vote = 1;
        } else {
            bean.vote = 0;
        }
        return BosManager.voteWithRetry(activity.voteBean);
    }
}
