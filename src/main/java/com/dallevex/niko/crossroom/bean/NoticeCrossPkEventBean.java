package com.dallevex.niko.crossroom.bean;

/**
 * The JSON a cross-room PK event carries: the red and blue sides, who left, the PK duration in
 * seconds and the punishment text.
 */
public class NoticeCrossPkEventBean {
    public PkUser red;
    public PkUser blue;
    public PkUser leaver;
    public long durtime;
    public String comment;

    public PkUser getRed() {
        return red;
    }

    public PkUser getLeaver() {
        return leaver;
    }

    public static class PkUser {
        public long lRoomId;
        public long lUid;
        public long sStreamKey;
        public String sName;
        public String sImageUrl;

        public long getlRoomId() {
            return lRoomId;
        }
    }
}
