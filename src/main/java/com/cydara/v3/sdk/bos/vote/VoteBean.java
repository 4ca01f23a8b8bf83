/*
 * Serializable entry for one vote item: vote id, media id, title, vote count and ranking.
 */
package com.cydara.v3.sdk.bos.vote;

import java.io.Serializable;

public class VoteBean implements Serializable {
    /*
        投票ID
     */
    public long voteid;
    /*
        剧集ID
     */
    public String mid;
    /*
        标题名称
     */
    public String title;
    /*
        投票次数
     */
    public int vote;
    /*
        排名
     */
    public long votes;

    public VoteBean() {
    }

    /**
     * Leaves votes at zero, so callers that need the ranking must set it separately.
     */
    public VoteBean(long voteid, String mid, String title, int vote) {
        this.voteid = voteid;
        this.mid = mid;
        this.title = title;
        this.vote = vote;
    }
}
