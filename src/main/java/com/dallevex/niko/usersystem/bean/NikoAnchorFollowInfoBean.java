/*
 * One anchor's entry in a follow or fans list: ids, name, avatar and live state, all read-only,
 * plus two values the app changes itself. isFollow can be flipped with setIsFollow after a follow
 * or unfollow so the row shows the new state. statPosition holds a position the app sets, and
 * extra carries a stats info bean from the common library.
 */
package com.dallevex.niko.usersystem.bean;

import huya.com.libcommon.datastats.NikoResourceEvent;

/**
 * An anchor in a follow or fans list.
 */
public class NikoAnchorFollowInfoBean {
    private long anchorID;
    private long roomID;
    private String nickname;
    private String avatarUrl;
    private boolean onLive;
    private boolean isFollow;
    private int statPosition;
    private NikoResourceEvent.SinfoBean extra;

    public long getAnchorID() {
        return anchorID;
    }

    public long getRoomID() {
        return roomID;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isOnLive() {
        return onLive;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public int getStatPosition() {
        return statPosition;
    }

    public void setStatPosition(int statPosition) {
        this.statPosition = statPosition;
    }

    public NikoResourceEvent.SinfoBean getExtra() {
        return extra;
    }
}
