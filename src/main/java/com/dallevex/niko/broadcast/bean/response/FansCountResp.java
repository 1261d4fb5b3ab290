/*
 * Carries a reply code and, in data, the follower count; both fields have getters only.
 */
package com.dallevex.niko.broadcast.bean.response;

/**
 * The anchor's follower count.
 */
public class FansCountResp {
    private int code;
    private long data;

    public int getCode() {
        return code;
    }

    public long getData() {
        return data;
    }
}
