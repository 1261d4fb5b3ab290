package com.dallevex.niko.usersystem.event;

/**
 * A click on the follow list's empty page: TYPE_EXPLORE (0) goes exploring, TYPE_START_LIVE (1)
 * starts a live.
 */
public class FollowListPageClickEvent {
    public static final int TYPE_EXPLORE = 0;
    public static final int TYPE_START_LIVE = 1;

    public final int mType;

    public FollowListPageClickEvent(int type) {
        mType = type;
    }
}
