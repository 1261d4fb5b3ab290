/*
 * A server reply: code and message, and in data the total number of fans plus one page of them as
 * follow-info beans.
 */
package com.dallevex.niko.usersystem.bean;

import java.util.List;

/**
 * A page of an anchor's fans.
 */
public class FanListResponse {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public int totalCount;
        public List<NikoAnchorFollowInfoBean> content;
    }
}
