/*
 * A server reply with code, message and the whole follow list as follow-info beans.
 */
package com.dallevex.niko.usersystem.bean;

import java.util.List;

/**
 * A fresh follow list.
 */
public class RefreshFollowListBean {
    public int code;
    public String message;
    public List<NikoAnchorFollowInfoBean> data;
}
