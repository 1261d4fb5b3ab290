package com.dallevex.niko.common.bean;

/** Push packet "TransDownRankTopRsp": the anchor reached first place in a ranking. */
public class TransDownRankTopRsp {
    public long anchorId;
    public String nickName;
    public String rankName;
}
