package com.dallevex.niko.usersystem.bean;

import java.util.List;

/**
 * Live room info of the next followed anchors.
 */
public class FillLoadMoreFollowListBean {
    public int code;
    public String message;
    public List<NikoAnchorFollowInfoBean> data;
}
