package com.dallevex.niko.livingroom.bean;

import java.util.List;

/**
 * A room's contribution rank: the viewers who gave the most, first first.
 */
public class NikoRankBean {
    public int code;
    public List<Rank> data;

    public static class Rank {
        public int rank;
        public long consumption;
        public long udbUserId;
        public String sNickname;
        public String sAvatarUrl;
    }
}
