/*
 * Subscribe-source strings: empty for normal, a fixed tag for live, and a video prefix joined to
 * an id.
 */
package com.duowan.extension;

public class ModRelationReqEx {
    public static final String SUBSCRIBE_SOURCE_NORMAL = "";
    public static final String SUBSCRIBE_SOURCE_VIDEO_PREFIX = "Video-";
    public static final String SUBSCRIBE_SOURCE_LIVE = "Live";

    /**
     * Joins the prefix and id, so pid 42 gives "Video-42".
     */
    public static final String joinSourceFromVideo(long pid) {
        return SUBSCRIBE_SOURCE_VIDEO_PREFIX + pid;
    }
}
