package com.dallevex.niko.usersystem.bean;

/**
 * Answer of the follow calls (follow, unfollow, is-follow, status and count).
 */
public class FollowOptionResponse {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public boolean isFollow;
        /** result of a follow or unfollow */
        public boolean follow;
        public int followCount;
    }

    @Override
    public String toString() {
        return "FollowOptionResponse{code=" + code + ", message='" + message + "'}";
    }
}
