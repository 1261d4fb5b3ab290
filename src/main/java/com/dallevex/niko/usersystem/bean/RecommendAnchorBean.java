/*
 * A server reply with code, message and the recommended anchors as follow-info beans.
 */
package com.dallevex.niko.usersystem.bean;

import java.util.List;

/**
 * Anchors recommended to follow.
 */
public class RecommendAnchorBean {
    public int code;
    public String message;
    public List<NikoAnchorFollowInfoBean> data;
}
