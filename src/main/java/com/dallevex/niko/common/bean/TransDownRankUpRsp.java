package com.dallevex.niko.common.bean;

/** Push packet "TransDownRankUpRsp": the anchor rose at least ten places in a ranking. */
public class TransDownRankUpRsp {
    public long anchorId;
    public String nickName;
    public int rank;
    public int upRank;
}
