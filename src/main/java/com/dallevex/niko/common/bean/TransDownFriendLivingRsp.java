package com.dallevex.niko.common.bean;

/** Push packet "TransDownFriendLivingRsp": a friend anchor started a live. */
public class TransDownFriendLivingRsp {
    public long anchorId;
    public long roomId;
    public String nickName;
    public String avatarUrl;
}
